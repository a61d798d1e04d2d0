/*
 * Invite screen that shows a QR code of a registration link carrying the current user id, and
 * offers a bottom sheet for sharing that link. initialize encodes the link into a 600 by 600
 * bitmap. The share icon opens the sheet, where each of the four targets passes the same title,
 * text, link and image to its helper and then closes the sheet. The Weibo handler is created when
 * the layout is set and is handed to its helper. Share results return through onNewIntent, which
 * feeds the handler, and the handler calls back into this activity.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SinaShareHelper;
import com.garteno.hdcCustomer.util.TencentHelper;
import com.garteno.hdcCustomer.util.WeChatHelper;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:分享给朋友
 */

public class ShareToFriendActivity extends RestartApp implements WbShareCallback{
    /**
     * Created in createContentView, so it exists before any share starts and before onNewIntent
     * can pass a result to it.
     */
    WbShareHandler mWbShareHandler;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shareto_friend);
        mWbShareHandler = new WbShareHandler(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("分享好友");
        // The QR link is built from the server address and the user id. The shared links use a
        // different constant with the same inviteUserId parameter.
        Bitmap qrImage = generateBitmap(Constant.SERVERURL+"hdcServer/saeh5/shareRegister.html?inviteUserId="+Constant.userId, 600, 600);
        iv_code.setImageBitmap(qrImage);
    }

    @OnClick({R.id.iv_title_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_share:
                shareDialog();
                break;
        }
    }

    @Override
    public void onWbShareSuccess() {
        showMessage("分享成功");
    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The returning intent goes to the handler with this activity as the WbShareCallback,
        // which is how the three methods above get called.
        mWbShareHandler.doResultIntent(intent, this);
        Log.e("微博分享回调","回调");
    }

    private void shareDialog() {

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.pop_share, false)
                .show();

        // A color of 0 is fully transparent, so only the custom layout shows. Bottom gravity and
        // match-parent width turn the dialog into a full-width sheet at the bottom of the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // These views are looked up in the dialog's custom view because their ids are not among
        // the ButterKnife-bound fields of the activity.
        TextView tv_cancle = (TextView) dialog.getCustomView().findViewById(R.id.tv_cancle);
        ImageView iv_qq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qq);
        ImageView iv_wx = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx);
        ImageView iv_wb = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wb);
        ImageView iv_wx_pyq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx_pyq);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is effectively final, so every listener can capture it. Each target
                // dismisses the sheet after calling its helper.
                dialog.dismiss();
            }
        });
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every target sends the same title, text, register link with inviteUserId
                // appended, and image; only the helper and the method differ.
                TencentHelper.getInstance(ShareToFriendActivity.this).shareToQQ(ShareToFriendActivity.this, "看见留学", "欢迎来注册", Constant.SHARE_REGISTER+"?inviteUserId="+Constant.userId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatHelper.getInstance(ShareToFriendActivity.this).shareToFriend(ShareToFriendActivity.this, "看见留学", "欢迎来注册", Constant.SHARE_REGISTER+"?inviteUserId="+Constant.userId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatHelper.getInstance(ShareToFriendActivity.this).shareToTimeline(ShareToFriendActivity.this, "看见留学", "欢迎来注册", Constant.SHARE_REGISTER+"?inviteUserId="+Constant.userId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other helpers, this one also gets mWbShareHandler, whose result comes
                // back through onNewIntent.
                SinaShareHelper.getInstance(ShareToFriendActivity.this, mWbShareHandler).shareToSina(ShareToFriendActivity.this, "看见留学", "欢迎来注册", Constant.SHARE_REGISTER+"?inviteUserId="+Constant.userId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
    }

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_code)
    ImageView iv_code;


    /**
     * Encodes content as a QR matrix of width by height cells and copies it into a bitmap. It
     * returns null if encoding throws.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hts = new HashMap<EncodeHintType, String>();
        // The UTF-8 hint lets non-ASCII characters in the content encode correctly.
        hts.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bm = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hts);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // Pixels are stored row by row, so pixel (x, y) lands at y * width + x. With width
            // 600, the point (5, 2) is index 1205.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (encode.get(x, y)) {
                        // Set cells become 0x00000000 and clear cells 0xffffffff. RGB_565 has no
                        // alpha, so they draw as black and white.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bm = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            return bm;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, and then returns null.
        return bm;
    }

}
