/*
 * Lets a user apply to become a lecturer by attaching a certificate image, choosing an identity
 * from a fixed list and entering a school, then submitting all three to the server. The image path
 * runs showTypeDialog, then openAlbum or openCamera, then onActivityResult for the album or camera
 * result, which starts a square crop, then onActivityResult again for the crop result, which
 * rotates and compresses the picture into the image file. profileImageUri is shared across these
 * steps: it is generated before the picker or camera opens, receives the camera photo and the crop
 * output, and is read back when the crop returns. Submitting is refused until that crop step has
 * set image.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.util.DevicePermissionHelper;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.ApplyForLecturer;
import com.garteno.hdcCustomer.model.request.CodeListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.CropUtil;
import com.garteno.hdcCustomer.util.ImageUtil;
import com.garteno.hdcCustomer.util.PickUtil;
import com.garteno.hdcCustomer.util.ResourceHelper;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import java.io.File;

public class ApplyforLecturerActivity extends RestartApp {

    /**
     * Request codes routed by onActivityResult: album and camera results both go on to the crop
     * step, and only the crop result produces the certificate file.
     */
    private static final int REQ_ALBUM = 100;
    private static final int REQ_CAMERA = 200;
    private static final int REQ_CROP = 300;
    private static final int REQ_NICKNAME = 1;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_shenfen)
    TextView tv_shenfen;
    @BindView(R.id.btn_tijiao)
    Button btn_tijiao;
    @BindView(R.id.teacherAtschool)
    EditText et_school;
    /**
     * Created in initialize and used only to generate a fresh profileImageUri each time the album
     * or camera is opened.
     */
    private ResourceHelper mResourceHelper;
    /**
     * Target file for the camera photo and for the crop output; REQ_CROP reads the finished
     * picture back from its path.
     */
    private Uri profileImageUri;
    /**
     * Certificate file sent on submit; it stays null until a crop succeeds, and the submit branch
     * stops with a message while it is null.
     */
    private File image;
    private Bitmap bitmap;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        setContentView(R.layout.activity_applyforlecturer);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("申请讲师");
        mResourceHelper = new ResourceHelper(this);
    }

    @OnClick({R.id.btn_tijiao, R.id.iv_title_back, R.id.iv_image, R.id.tv_shenfen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tijiao:
                // Stays empty if the chosen text matches none of the four labels below.
                String shenfenCode = "";
                String shenfen = tv_shenfen.getText().toString().trim();
                String atSchool = et_school.getText().toString().trim();
                // Checks run in this order and the first failure shows its message and breaks out,
                // so no request is sent; for example, a missing image hides an empty school field.
                if (image == null) {
                    showMessage("请选择相关证书");
                    break;
                }
                if (TextUtils.isEmpty(shenfen)) {
                    showMessage("请选择身份");
                    break;
                }
                if (TextUtils.isEmpty(atSchool)) {
                    showMessage("请输入学校名称");
                    break;
                }
                // Maps the label back to its position in the picker array, so "教授" (third option)
                // becomes "2"; these strings must match the picker labels exactly.
                if ("本科在读学长".equals(shenfen)) {
                    shenfenCode = "0";
                } else if ("研究生在读学长".equals(shenfen)) {
                    shenfenCode = "1";
                } else if ("教授".equals(shenfen)) {
                    shenfenCode = "2";
                } else if ("入学官".equals(shenfen)) {
                    shenfenCode = "3";
                }
                CodeListRequest request = new CodeListRequest();
                request.userId = Constant.userId;
                request.certificate = image;
                request.lecturerIdentity = shenfenCode;
                request.applicationField = atSchool;
                // The server reply is handled by UseCaseSubscriber, which closes the screen on
                // success.
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().applyForLecturer(request)).execute(new UseCaseSubscriber());

                break;
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_image:
                showTypeDialog();
                break;
            case R.id.tv_shenfen:
                // Option order matches the codes 0 to 3 assigned in the submit branch.
                String[] arr = new String[]{"本科在读学长", "研究生在读学长", "教授", "入学官"};
                PickUtil.optionPicker(tv_shenfen, this, arr);
                break;
        }
    }

    /**
     * 选择获取图片方式
     */
    private void showTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is created before the listeners so each one can dismiss it through this final
        // reference.
        final AlertDialog dialog = builder.create();
        View view = View.inflate(this, R.layout.view_image_load_way, null);
        Button tv_select_gallery = (Button) view.findViewById(R.id.tv_select_gallery);
        Button tv_select_camera = (Button) view.findViewById(R.id.tv_select_camera);
        Button btn_cancle = (Button) view.findViewById(R.id.btnCancel);
        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
                dialog.dismiss();
            }
        });
        tv_select_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        // Shows the chooser as a wrap-content sheet at the bottom of the screen on a transparent
        // background.
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so a previously chosen certificate stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ALBUM:
                case REQ_CAMERA: {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // An album pick returns a content Uri, which CropUtil turns into a file path
                    // for the crop input; a camera shot taken with EXTRA_OUTPUT comes back without
                    // data, so the photo already written to profileImageUri is cropped instead.
                    if (data != null && data.getData() != null) {
                        Uri tmpUri = data.getData();
                        String thePath = CropUtil.getPath(this, tmpUri);
                        assert thePath != null;
                        intent.setDataAndType(Uri.fromFile(new File(thePath)), "image/*");
                    } else {
                        intent.setDataAndType(profileImageUri, "image/*");
                    }
                    // Asks for a 1:1 crop, scaled up if needed, written as JPEG into
                    // profileImageUri rather than returned inside the result intent.
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("scale", true);
                    intent.putExtra("scaleUpIfNeeded", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, profileImageUri);
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true); // no face detection
                    startActivityForResult(intent, REQ_CROP);
                }
                break;
                case REQ_CROP:
                    // Decodes the cropped file, then rotates it by the angle ImageUtil reads from
                    // that same file so the preview and upload appear upright.
                    bitmap = BitmapFactory.decodeFile(profileImageUri.getPath());
                    //获取当前图片的旋转角度
                    int degree = ImageUtil.getBitmapDegree(profileImageUri.getPath());
                    bitmap = ImageUtil.rotateBitmapByDegree(bitmap, degree);

                    // image points at the crop output file, which is overwritten with the rotated
                    // bitmap so the uploaded file matches the preview.
                    image = new File(profileImageUri.getPath());
                    ImageUtil.compressImageToFile(bitmap, 100, image);
                    iv_image.setImageBitmap(bitmap);
                    break;
            }
        }
    }

    private void openCamera() {
        requestDevicePermissions(20, DevicePermissionHelper.PermissionType.CAMERA, new DevicePermissionHelper.OnPermissionListener() {
            @Override
            public void onHasPermission(int requestCode) {
                // A new Uri is generated for every capture, and the later crop step writes to the
                // same Uri.
                profileImageUri = mResourceHelper.generateProfileImageUri();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, profileImageUri);
                startActivityForResult(intent, REQ_CAMERA);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                showMessage("无法获取到相机权限");
            }
        });

    }

    private void openAlbum() {
        requestDevicePermissions(10, DevicePermissionHelper.PermissionType.READ_EXTERNAL_STORAGE, new DevicePermissionHelper.OnPermissionListener() {
            @Override
            public void onHasPermission(int requestCode) {
                // Generated before the picker opens so the crop step that follows has an output
                // location.
                profileImageUri = mResourceHelper.generateProfileImageUri();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, profileImageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(intent, REQ_ALBUM);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                showMessage("无法获取到相册权限");
            }
        });

    }

    /**
     * On success it shows a confirmation, stores the returned verification status in Constant and
     * closes the screen; errors are only logged and the user stays on the form.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<ApplyForLecturer> {
        @Override
        public void onNext(ApplyForLecturer response) {
            super.onNext(response);
            showMessage("提交成功,请等待审核");
            Constant.verifyStatus = response.getVerifyStatus();
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常", e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }
}
