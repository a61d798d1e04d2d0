/*
 * Animates a TextView rising and fading out each time the HuaweiView is tapped. The click posts
 * message 1 to a Handler, which starts the animation set built once in initialize.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.HuaweiView;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

public class TestActivity extends RestartApp {

    @BindView(R.id.huaweiview)
    HuaweiView hwv;

    @BindView(R.id.qiandao)
    TextView qdview;

    private AnimationSet animationSet;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);


        // The translate animation shifts Y by 300 pixels upward between its start and end values.
        // Both parts run for 700 ms.
        int left = qdview.getLeft();
        int top = qdview.getTop();
        TranslateAnimation translateAnimation = new TranslateAnimation(left, left, top, top - 300);
        translateAnimation.setDuration(700);
        AlphaAnimation alpha = new AlphaAnimation(1,0);
        alpha.setDuration(700);
        // fillAfter keeps the view transparent after the fade ends.
        alpha.setFillAfter(true);
        // With false, each child animation keeps its own interpolator.
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alpha);

        hwv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // what = 1 matches the only case handleMessage acts on.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Created during construction on the UI thread, so handleMessage runs there and may start view
     * animations.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    qdview.startAnimation(animationSet);
                    break;
            }
        }
    };
}
