/*
 * Shows one nation's detail page. createContentView reads the nation id from the "nationId" intent
 * extra, and initialize sends it with Constant.userId to getNationDetailInfo. UseCaseSubscriber
 * then fills the title, summary and image, chooses between a still image and the video player, and
 * builds a two-column school grid whose items open SchoolActivity. The search icon opens
 * SearchHistoryActivity with type "5" and the same nation id, and pausing releases any playing
 * video.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.SchoolAdapter;
import com.garteno.hdcCustomer.model.NationDetailInfo;
import com.garteno.hdcCustomer.model.SchoolList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

public class CountryDetailActivity extends RestartApp {
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView_school)
    RecyclerView recyclerView_school;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_summary)
    AlignTextView tv_summary;
    @BindView(R.id.rl_countryvideo)
    RelativeLayout rl_countryvideo;
    private String nationId;
    private JCVideoPlayerStandard player;
    private Bitmap bitmap;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_countrydetail);
        // The id is read once, here; if the extra is missing it is null, and that null goes into
        // both the request and the search intent.
        nationId = getIntent().getStringExtra("nationId");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // The player must be looked up before the request is sent, because onNext writes to its
        // thumbnail and data source.
        player = (JCVideoPlayerStandard) findViewById(R.id.country_jieshao);
        // SAVE_PROGRESS is a static field, so setting it here affects every JCVideoPlayer instance
        // in the process, not just this one.
        JCVideoPlayer.SAVE_PROGRESS = false;
        // The player's own back controls are hidden, which leaves the title-bar back button as the
        // way out.
        player.backButton.setVisibility(View.GONE);
        player.tinyBackImageView.setVisibility(View.GONE);
        GetContentListRequest mRequest = new GetContentListRequest();
        mRequest.nationId = nationId;
        mRequest.userId = Constant.userId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getNationDetailInfo(mRequest))
                .execute(new UseCaseSubscriber());
    }

    @OnClick({R.id.iv_title_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(CountryDetailActivity.this,
                        SearchHistoryActivity.class);
                // SearchHistoryActivity receives the type code "5", this screen's nationId and the
                // label text "学校".
                intent.putExtra("type", "5");
                intent.putExtra("nationId", nationId);
                intent.putExtra("typeName", "学校");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback when another screen, such as
        // SchoolActivity or the search screen, comes to the front.
        JCVideoPlayer.releaseAllVideos();
    }

    private class UseCaseSubscriber extends DefaultSubscriber<NationDetailInfo> {
        @Override
        public void onNext(NationDetailInfo response) {
            super.onNext(response);
            // If the response or its nation info is null, nothing is filled in and the page keeps
            // its initial views.
            if (response != null && response.getNationInfo() != null) {
                GlideApp.with(CountryDetailActivity.this).load(Constant.SERVERURL + response.getNationInfo().getImage())
                        .placeholder(R.drawable.noimage).error(R.drawable.noimage).into(iv_img);
                tvTitle.setText(response.getNationInfo().getName());
                tv_summary.setText(response.getNationInfo().getSummary());
                // With neither a video URL nor a download URL, the still image shows and the video
                // container is hidden. Otherwise the image view is hidden, and the same image
                // becomes the player's thumbnail.
                if(TextUtils.isEmpty(response.getNationInfo().getVideoUrl()) && TextUtils.isEmpty(response.getNationInfo().getDownloadUrl())){
                    iv_img.setVisibility(View.VISIBLE);
                    rl_countryvideo.setVisibility(View.GONE);
                }else{
                    iv_img.setVisibility(View.GONE);
                    GlideApp.with(CountryDetailActivity.this).load(Constant.SERVERURL + response.getNationInfo().getImage())
                            .placeholder(R.drawable.noimage).error(R.drawable.noimage).into(player.thumbImageView);
                }
                //优先播放已下载视频

                if (!TextUtils.isEmpty(response.getNationInfo().getDownloadUrl())) {
                    player.setUp(Constant.VIDEOURL +
                            response.getNationInfo().getDownloadUrl(), 0, "");

                } else if (!TextUtils.isEmpty(response.getNationInfo().getVideoUrl())) {
                    player.setUp(Constant.VIDEOURL +
                            response.getNationInfo().getVideoUrl(), 0, "");
                } else {
                    // This hides only the player itself; in this same case the earlier branch has
                    // already hidden the rl_countryvideo container.
                    player.setVisibility(View.GONE);
                }

                // The list is final so the click listener can index into it: the position the
                // adapter reports maps directly to an entry of schoolInfoList. An empty or null
                // school list leaves the grid without an adapter.
                if (response.getSchoolList() != null && response.getSchoolList().size() > 0) {
                    final List<SchoolList.SchoolInfo> schoolInfoList = response.getSchoolList();
                    recyclerView_school.setLayoutManager(new GridLayoutManager(CountryDetailActivity.this, 2));
                    SchoolAdapter adapter = new SchoolAdapter(schoolInfoList, CountryDetailActivity.this);
                    // With nested scrolling off, the grid does not take part in nested scrolling
                    // with its parent.
                    recyclerView_school.setNestedScrollingEnabled(false);
                    recyclerView_school.setAdapter(adapter);
                    adapter.setOnItemClickListener(new SchoolAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            String schoolId = schoolInfoList.get(position).getSchoolId();
                            Intent intent = new Intent(CountryDetailActivity.this, SchoolActivity.class);
                            intent.putExtra("schoolId", schoolId);
                            intent.putExtra("schoolName", schoolInfoList.get(position).getName());
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            // Errors go only to the base subscriber; the page keeps whatever it showed before.
            super.onError(e);
        }
    }
}
