/*
 * Shows the user's profile header and a menu of entries, each of which opens its own activity. The
 * header is read from static fields in Constant (head image path, nickname, phone or email, VIP
 * flag, lecturer identity), once in initView and again on every onResume, so it reflects whatever
 * those fields hold when the fragment returns to the front. onResume also reloads the avatar
 * without caching when Constant.isHeadChange is set, and then clears that flag. A bottom share
 * dialog builds an invite link from userId and hands it to TencentHelper, WeChatHelper or
 * SinaShareHelper; Weibo results come back through the WbShareCallback methods.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.AppUtil;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SinaShareHelper;
import com.garteno.hdcCustomer.util.TencentHelper;
import com.garteno.hdcCustomer.util.WeChatHelper;
import com.garteno.hdcCustomer.view.activity.ApplyforLecturerActivity;
import com.garteno.hdcCustomer.view.activity.BuyProjectActivity;
import com.garteno.hdcCustomer.view.activity.DownloadCenterActivity;
import com.garteno.hdcCustomer.view.activity.HistoryRecordActivity;
import com.garteno.hdcCustomer.view.activity.JifenDetailActivity;
import com.garteno.hdcCustomer.view.activity.LiuXueGuiHuaActivity;
import com.garteno.hdcCustomer.view.activity.MyCareActivity;
import com.garteno.hdcCustomer.view.activity.MyCollectionActivity;
import com.garteno.hdcCustomer.view.activity.MyInfomationActivity;
import com.garteno.hdcCustomer.view.activity.MyLiuyanActivity;
import com.garteno.hdcCustomer.view.activity.MyMessageActivity;
import com.garteno.hdcCustomer.view.activity.MyScholarshipActivity;
import com.garteno.hdcCustomer.view.activity.SettingActivity;
import com.garteno.hdcCustomer.view.activity.ShareToFriendActivity;
import com.garteno.hdcCustomer.view.activity.VipIntroduceActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import static com.garteno.hdcCustomer.util.Constant.SERVERURL;
import static com.garteno.hdcCustomer.util.Constant.SHARE_IMAGE;
import static com.garteno.hdcCustomer.util.Constant.SHARE_REGISTER;
import static com.garteno.hdcCustomer.util.Constant.email;
import static com.garteno.hdcCustomer.util.Constant.headImage;
import static com.garteno.hdcCustomer.util.Constant.isVip;
import static com.garteno.hdcCustomer.util.Constant.lecturerIdentity;
import static com.garteno.hdcCustomer.util.Constant.nickName;
import static com.garteno.hdcCustomer.util.Constant.phoneNo;
import static com.garteno.hdcCustomer.util.Constant.userId;

/**
 * Implements WbShareCallback so that a Weibo share started through mWbShareHandler reports its
 * success, cancel or failure back to this fragment.
 */
public class MineFragment extends BaseFragment implements WbShareCallback {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * The label's text and clickability are rewritten in every onResume from lecturerIdentity and
     * Constant.verifyStatus, so the layout's own values last only until the first resume.
     */
    @BindView(R.id.tv_applyforLecturer)
    TextView tvApplyforLecturer;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.ll_myJifen)
    LinearLayout llMyJifen;
    @BindView(R.id.ll_myCollection)
    LinearLayout llMyCollection;
    @BindView(R.id.ll_scholarship)
    LinearLayout llScholarship;
    @BindView(R.id.ll_wodeliuyan)
    LinearLayout llWodeliuyan;
    @BindView(R.id.ll_buyProject)
    LinearLayout llBuyProject;
    @BindView(R.id.ll_studyPlanning)
    LinearLayout llStudyPlanning;
    @BindView(R.id.ll_myCare)
    LinearLayout ll_myCare;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_vipBuy)
    LinearLayout llVipBuy;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    /**
     * Created in instantiateView from the host activity, before the view exists, and passed to
     * SinaShareHelper each time the Weibo share button is tapped.
     */
    WbShareHandler mWbShareHandler;

    public static MineFragment newInstance(Intent intent) {
        return new MineFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWbShareHandler = new WbShareHandler(getActivity());
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // Loads SERVERURL + headImage, center-cropped, into the avatar; the default user image
        // shows while the load runs and stays if the load fails.
        GlideApp.with(getActivity()).load(SERVERURL + headImage)
                .transform(new CenterCrop(getActivity()))
                .placeholder(R.drawable.default_user_img)
                .error(R.drawable.default_user_img)
                .into(iv_head);
        tv_name.setText(nickName);
        // Phone takes priority: a non-empty phoneNo is shown after passing through
        // AppUtil.replaceString, and only a null or empty phoneNo falls back to email, which may
        // itself be empty.
        if (!TextUtils.isEmpty(phoneNo)) {
            tv_phone.setText(AppUtil.replaceString(phoneNo));
        } else {
            tv_phone.setText(email);
        }
        // Only the exact string "0" hides the VIP badge; any other value, null included, shows it.
        iv_vip.setVisibility("0".equals(isVip) ? View.GONE : View.VISIBLE);
    }

    /**
     * One handler serves all fifteen bound ids; each id has its own case, and every case starts a
     * single activity with no extras.
     */
    @OnClick({R.id.iv_head, R.id.iv_message, R.id.tv_applyforLecturer, R.id.ll_myJifen,
            R.id.ll_myCollection, R.id.ll_scholarship, R.id.ll_wodeliuyan, R.id.ll_buyProject,
            R.id.ll_myCare, R.id.ll_download, R.id.ll_history, R.id.ll_vipBuy, R.id.ll_share,
            R.id.ll_setting, R.id.ll_studyPlanning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                startActivity(new Intent(getActivity(), MyInfomationActivity.class));
                break;
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            // Reached only while the label is clickable, which onResume allows only for
            // lecturerIdentity "9" with a verifyStatus other than "0".
            case R.id.tv_applyforLecturer:
                startActivity(new Intent(getActivity(), ApplyforLecturerActivity.class));
                break;
            case R.id.ll_myJifen:
                startActivity(new Intent(getActivity(), JifenDetailActivity.class));
                break;
            case R.id.ll_myCollection:
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.ll_scholarship:
                startActivity(new Intent(getActivity(), MyScholarshipActivity.class));
                break;
            case R.id.ll_wodeliuyan:
                startActivity(new Intent(getActivity(), MyLiuyanActivity.class));
                break;
            case R.id.ll_buyProject:
                startActivity(new Intent(getActivity(), BuyProjectActivity.class));
                break;
            case R.id.ll_studyPlanning:
                startActivity(new Intent(getActivity(), LiuXueGuiHuaActivity.class));
                break;
            case R.id.ll_myCare:
                startActivity(new Intent(getActivity(), MyCareActivity.class));
                break;
            case R.id.ll_download:
                startActivity(new Intent(getActivity(), DownloadCenterActivity.class));
                break;
            case R.id.ll_history:
                startActivity(new Intent(getActivity(), HistoryRecordActivity.class));
                break;
            case R.id.ll_vipBuy:
                startActivity(new Intent(getActivity(), VipIntroduceActivity.class));
                break;
            // The share row opens ShareToFriendActivity; it does not open the share dialog built
            // in this class.
            case R.id.ll_share:
                startActivity(new Intent(getActivity(), ShareToFriendActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rest of onResume re-reads the same Constant fields as initView, because they can
        // change while another screen is in front.
        if (Constant.isHeadChange) {
            // Skipping the memory cache and using DiskCacheStrategy.NONE makes Glide fetch the
            // image again; with caching, an unchanged URL would be served the earlier picture.
            GlideApp.with(getActivity()).load(SERVERURL + headImage)
                    .transform(new CenterCrop(getActivity()))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.default_user_img)
                    .error(R.drawable.default_user_img)
                    .into(iv_head);
            // Cleared once the uncached request is issued, so later resumes keep the loaded avatar
            // and do not download it again until the flag is set anew.
            Constant.isHeadChange = false;
        }
        tv_name.setText(nickName);
        if (!TextUtils.isEmpty(phoneNo)) {
            tv_phone.setText(AppUtil.replaceString(phoneNo));
        } else {
            tv_phone.setText(email);
        }
        iv_vip.setVisibility("0".equals(isVip) ? View.GONE : View.VISIBLE);
        // With lecturerIdentity "9", the label shows the pending text while verifyStatus is "0",
        // and the layout's text and clickability otherwise. Any other identity gets a fixed label,
        // and taps on it are turned off.
        if ("9".equals(lecturerIdentity)) {
            // A null verifyStatus also falls to the else branch, which re-enables the apply label.
            if ("0".equals(Constant.verifyStatus)) {
                tvApplyforLecturer.setText("审核中");
                // Turning clickable off stops taps from reaching onViewClicked, even though the
                // bound click listener stays attached.
                tvApplyforLecturer.setClickable(false);
            } else {
                tvApplyforLecturer.setText("申请讲师");
                // Clickability is restored explicitly because an earlier resume may have turned it
                // off.
                tvApplyforLecturer.setClickable(true);
            }
        } else {
            tvApplyforLecturer.setText("讲师");
            tvApplyforLecturer.setClickable(false);
        }
    }

    private void shareDialog() {
        // The custom view is created with the builder, so getCustomView below returns the
        // pop_share layout that the buttons are looked up in.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.pop_share, false)
                .show();
        // After show(), the window gets a transparent background, full width and bottom gravity,
        // so the custom layout sits at the bottom of the screen like a sheet.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_cancle = (TextView) dialog.getCustomView().findViewById(R.id.tv_cancle);
        ImageView iv_qq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qq);
        ImageView iv_wx = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx);
        ImageView iv_wb = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wb);
        ImageView iv_wx_pyq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx_pyq);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every target gets the same title, summary, image and invite link; for userId
                // "42" the link is SHARE_REGISTER followed by ?inviteUserId=42, and a null userId
                // is appended as the text null.
                TencentHelper.getInstance(getActivity())
                        .shareToQQ(getActivity(), "留学直播", "概要", SHARE_REGISTER + "?inviteUserId=" + userId, SHARE_IMAGE);
                // The dialog closes right after the helper call returns, without waiting for any
                // share result.
                dialog.dismiss();
            }
        });
        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatHelper.getInstance(getActivity())
                        .shareToFriend(getActivity(), "留学直播", "概要", SHARE_REGISTER + "?inviteUserId=" + userId, SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatHelper.getInstance(getActivity())
                        .shareToTimeline(getActivity(), "留学直播", "概要", SHARE_REGISTER + "?inviteUserId=" + userId, SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other helpers, the Weibo helper also receives mWbShareHandler, and
                // the outcome of this share is delivered to the callbacks below.
                SinaShareHelper.getInstance(getActivity(),mWbShareHandler)
                        .shareToSina(getActivity(),"留学直播", "概要", SHARE_REGISTER + "?inviteUserId=" + userId, SHARE_IMAGE);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onWbShareSuccess() {
        // Only Weibo shares report here; the message is shown through showMessage, inherited from
        // BaseFragment.
        showMessage("分享成功");
    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {

    }
}
