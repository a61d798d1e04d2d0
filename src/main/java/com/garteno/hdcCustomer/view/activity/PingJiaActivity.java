/*
 * Lets the user review the course whose id arrives in the "objectId" intent extra, with tags, text
 * and up to nine images. initialize requests the tag list; UseCaseSubscriber shows the tag names
 * in the LabelsView, and its click listener keeps commentTag and commentTagId in step with what is
 * selected. The image grid shows selectList, which onActivityResult replaces with the picker's
 * result. On submit, onViewClicked copies selectList into image1 to image9, then updateComment
 * checks tags and text before sending addCourseComment. A status of "1" closes the screen.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.util.DevicePermissionHelper;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.GridImageAdapter;
import com.garteno.hdcCustomer.model.CommentTagList;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.request.AddCourseCommentRequest;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.picture.FullyGridLayoutManager;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.donkingliang.labels.LabelsView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * title:课程评价
 */

public class PingJiaActivity extends RestartApp {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.btn_tijiao)
    Button btn_tijiao;
    /**
     * Set in initialize and passed to the picker as its theme.
     */
    private int themeId;
    private String summaryy;//简介
    private String titlee;//标题
    private String SchoolName;
    private String schoolIda;
    /**
     * Both strings are comma-prefixed lists built in click order. For example, picking tags with
     * ids 3 then 7 gives ",3,7". The leading comma is stripped only from the request's copy at submit.
     */
    private String commentTagId = "";
    private String commentTag = "";
    /**
     * Read in createContentView and sent unchanged as request.objectId; it is null if the starting
     * intent lacked the extra.
     */
    private String objectId;

    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Shared by the grid adapter and the picker, which gets it as the preselection.
     * onActivityResult replaces this reference, so the adapter must be given the new list each
     * time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Lets the picker list every media type it supports, not only images.
     */
    private int chooseMode = PictureMimeType.ofAll();
    private final int FIRST_NewCases_SHOOLS_CODE = 12;

    /**
     * Cleared and filled again from selectList positions 0 to 8 on each submit. A slot is assigned
     * only when the list has that many entries.
     */
    private File image1, image2, image3, image4, image5, image6, image7, image8, image9;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pingjia);
        // Read here, before initialize runs, so the value is ready for the first submit.
        objectId = getIntent().getStringExtra("objectId");
    }


    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        tvTitle.setText("评价");

        // Only userId is set; the request is used here just to fetch the tags.
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        // Loading is asynchronous: the labels stay empty, and no tag can be picked, until
        // UseCaseSubscriber.onNext runs.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getCommentTagList(request))
                .execute(new UseCaseSubscriber());
        //添加图片

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        themeId = R.style.picture_default_style;

        recyclerView = findViewById(R.id.recycler);
        // Four columns, matching imageSpanCount(4) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PingJiaActivity.this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // Nine matches maxSelectNum(9) in the picker and the nine image fields filled at submit.
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);

        new RxPermissions(this);
        // Request code 22. When storage access is granted, the picture library's cache folder is
        // cleared; when it is denied, only a message is shown.
        requestDevicePermissions(22, DevicePermissionHelper.PermissionType.READ_EXTERNAL_STORAGE, new DevicePermissionHelper.OnPermissionListener() {
            @Override
            public void onHasPermission(int requestCode) {
                //存储权限申请成功
                PictureFileUtils.deleteCacheDirFile(PingJiaActivity.this);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                showMessage("无法获取到存储权限");
            }
        });
    }

    /**
     * Opens the picker with the current selection preselected. The result comes back through
     * onActivityResult and is handled under PictureConfig.CHOOSE_REQUEST, the request code passed
     * to forResult.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            boolean mode = true;
            if (mode) {
                // 进入相册
                PictureSelector.create(PingJiaActivity.this)
                        .openGallery(chooseMode)
                        .theme(themeId)
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .previewImage(true)
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .synOrAsy(true)//同步true或异步false 压缩
                        .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            } else {
                // 单独拍照
                PictureSelector.create(PingJiaActivity.this)
                        .openCamera(chooseMode)
                        .theme(themeId)
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .glideOverride(160, 160)// int glide 加载宽高
                        .hideBottomControls(false)
                        .isGif(false)// 是否显示gif图片 true or false
                        .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                        .previewEggs(false)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }

        }
    };

    @OnClick({R.id.iv_title_back, R.id.btn_tijiao})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_tijiao:
                // Resetting first keeps a shrunken selection from sending stale files: going from
                // 5 images to 2 leaves image3 to image5 null instead of the old files.
                image1 = image2 = image3 = image4 = image5 = image6 = image7 = image8 = image9 = null;
                if (selectList.size() >= 1) {
                    // Each slot gets a File for the path the picker reported for that entry;
                    // entries past the ninth are never sent.
                    image1 = new File(Uri.fromFile(new File(selectList.get(0).getPath())).getPath());
                }
                if (selectList.size() >= 2) {
                    image2 = new File(Uri.fromFile(new File(selectList.get(1).getPath())).getPath());
                }
                if (selectList.size() >= 3) {
                    image3 = new File(Uri.fromFile(new File(selectList.get(2).getPath())).getPath());
                }
                if (selectList.size() >= 4) {
                    image4 = new File(Uri.fromFile(new File(selectList.get(3).getPath())).getPath());
                }
                if (selectList.size() >= 5) {
                    image5 = new File(Uri.fromFile(new File(selectList.get(4).getPath())).getPath());
                }
                if (selectList.size() >= 6) {
                    image6 = new File(Uri.fromFile(new File(selectList.get(5).getPath())).getPath());
                }
                if (selectList.size() >= 7) {
                    image7 = new File(Uri.fromFile(new File(selectList.get(6).getPath())).getPath());
                }
                if (selectList.size() >= 8) {
                    image8 = new File(Uri.fromFile(new File(selectList.get(7).getPath())).getPath());
                }
                if (selectList.size() >= 9) {
                    image9 = new File(Uri.fromFile(new File(selectList.get(8).getPath())).getPath());
                }

                // Files are assigned before any validation, so a submit that fails the tag or text
                // check still leaves the slots set until the next click.
                updateComment();
                break;
            default:
                break;
        }
    }

    private void updateComment() {
        String comment = et_comment.getText().toString().trim();
        // Empty means no tag is selected, either never or after every selection was undone.
        // Tracing ",3" minus tag 3: ",3," becomes "," and the trailing comma is then stripped,
        // giving "".
        if (TextUtils.isEmpty(commentTagId)) {
            showMessage("请选择标签");
        } else {
            // Turns ",3,7" into "3,7" for the request only, so the fields keep their leading
            // comma when submission stops at the empty-comment message.
            String tagIds = commentTagId.startsWith(",") ? commentTagId.substring(1) : commentTagId;
            // The text check comes after the tag check, so with neither given only the tag message
            // shows.
            if (TextUtils.isEmpty(comment)) {
                showMessage("请输入评价内容");
            } else {
                AddCourseCommentRequest request = new AddCourseCommentRequest();
                request.userId = Constant.userId;
                request.content = comment;
                request.objectId = objectId;
                // The ids go in click order, comma-separated, with no leading comma.
                request.tagIds = tagIds;
                // Slots past the number of chosen images are null, so with three images only
                // image1 to image3 carry files.
                request.image1 = image1;
                request.image2 = image2;
                request.image3 = image3;
                request.image4 = image4;
                request.image5 = image5;
                request.image6 = image6;
                request.image7 = image7;
                request.image8 = image8;
                request.image9 = image9;
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().addCourseComment(request))
                        .execute(new DefaultSubscriber<Result>() {
                            @Override
                            public void onNext(Result result) {
                                super.onNext(result);
                                // Status "1" is success; the message says the review awaits
                                // approval before the screen closes. Any other status shows the
                                // server's msg and keeps the form.
                                if (result.getStatus().equals("1")) {
                                    showMessage("提交成功,请等待审核");
                                    finish();
                                } else {
                                    showMessage(result.getMsg());
                                }
                            }

                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the current selection and grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // The adapter still holds the old list object, so the new one must be handed
                    // over before refreshing.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<CommentTagList> {
        @Override
        public void onNext(final CommentTagList response) {
            super.onNext(response);
            // A null response, a null list or an empty list leaves the labels unset and adds no
            // click listener, so submit then stops at the tag message.
            if (response != null) {
                if (response.getList() != null) {
                    if (response.getList().size() > 0) {
                        // Names keep the server's order, so a label's position indexes straight
                        // back into response.getList() for its tag id.
                        ArrayList<String> tag = new ArrayList<>();
                        for (int i = 0; i < response.getList().size(); i++) {
                            tag.add(response.getList().get(i).getTagName());
                        }
                        labels.setLabels(tag);
                        // The listener captures this response, so tag ids are always looked up in
                        // the list that built the labels.
                        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                            @Override
                            public void onLabelClick(View label, String labelText, int position) {
                                // Selecting a label appends ",name" and ",id". Deselecting removes
                                // those whole entries, e.g. ",3,37" minus tag 3 gives ",37".
                                if (label.isSelected()) {
                                    //标签选中
                                    if (!(commentTag + ",").contains("," + labelText + ",")) {
                                        // Skipped when the name is already there; the extra commas
                                        // make the match cover whole entries, so picking "A" still
                                        // appends when ",AB" is present.
                                        commentTag = commentTag + "," + labelText;
                                        // The id comes from the same position as the name, keeping
                                        // both strings in matching order.
                                        commentTagId = commentTagId + "," + response.getList().get(position).getTagId();
                                    }
                                } else {
                                    //标签取消选择
                                    if ((commentTag + ",").contains("," + labelText + ",")) {
                                        // Removing A from ",A,B": append "," to get ",A,B,",
                                        // replace ",A," with "," to get ",B,", then strip the
                                        // trailing comma to get ",B".
                                        commentTag = (commentTag + ",").replace("," + labelText + ",", ",").replaceAll(",$", "");
                                    }
                                    // Ids are matched and removed separately from names, using the
                                    // same whole-entry rule.
                                    if ((commentTagId + ",").contains("," + response.getList().get(position).getTagId() + ",")) {
                                        commentTagId = (commentTagId + ",").replace("," + response.getList().get(position).getTagId() + ",", ",").replaceAll(",$", "");
                                    }
                                }
                                Log.e("意向国家", commentTag + "===" + commentTagId);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            // Errors go only to DefaultSubscriber's handling; the labels stay empty, so submit
            // cannot get past the tag check.
            super.onError(e);
        }
    }
}
