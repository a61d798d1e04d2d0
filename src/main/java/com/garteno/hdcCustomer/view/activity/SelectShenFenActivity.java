/*
 * Lets the user pick an identity by swiping between two image pages in a ViewPager. onPageSelected
 * records currentPage and updates the caption. The confirm button maps currentPage to userType "0"
 * or "1" and opens SelectXueLingActivity. Both the title back button and the system back button go
 * to LoginActivity.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 选择身份
 */

public class SelectShenFenActivity extends RestartApp {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_shenfen)
    TextView tv_shenfen;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_isMe)
    Button btn_isMe;


    private String userType;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.viewPagerContainer)
    LinearLayout viewPagerContainer;
    /**
     * Starts at 0 because onPageSelected is not called for the page shown first, so confirming
     * without swiping selects the first image.
     */
    private int currentPage = 0;
    private int[] images;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectshenfen);

    }


    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        tvTitle.setText("选择身份");

        images = new int[]{R.drawable.s_stu, R.drawable.s_teacher};

        // Touches on the surrounding container are forwarded to the ViewPager, so swipes that
        // start outside the narrowed page still turn it.
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        // There are two pages, one per drawable in images, created on demand as plain ImageViews.
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }


            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                ImageView im = new ImageView(SelectShenFenActivity.this);
                im.setImageResource(images[position]);
                container.addView(im);

                return im;
            }

            @Override
            public float getPageWidth(int position) {
                // Each page takes 96% of the pager width, and setPageMargin adds a 40-pixel gap
                // between pages.
                return 0.96f;//页面宽度比例，留出左右页边
            }
        };
        viewPager.setAdapter(adapter);

        viewPager.setPageMargin(40);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The container is redrawn on every scroll step so its contents follow the pager's
                // position during the swipe.
                if (viewPagerContainer != null)
                    viewPagerContainer.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

                // Page 0 is the student image and page 1 the second identity; the caption follows
                // the selected page.
                if (currentPage == 0) {
                    tv_shenfen.setText("我是学生");

                } else if (currentPage == 1) {
                    tv_shenfen.setText("我是家长");
                }

                Log.e("选择身份", currentPage + "");
            }
        });

    }


    @OnClick({R.id.iv_title_back, R.id.btn_isMe})
    public void onViewClicked(View view) {

        Intent intent;
        switch (view.getId()) {

            case R.id.btn_isMe:
                // The selected page becomes the userType extra: page 0 gives "0" and page 1 gives
                // "1".
                if (currentPage == 0) {
                    userType = "0";//学生
                } else if (currentPage == 1) {
                    userType = "1";//家长
                }

                intent = new Intent(SelectShenFenActivity.this, SelectXueLingActivity.class);
                intent.putExtra("userType", userType);
                startActivity(intent);
                finish();
                break;

            case R.id.iv_title_back:
                startActivity(new Intent(SelectShenFenActivity.this, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }

    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and LoginActivity is then opened in its place,
        // the same as the title back button.
        super.onBackPressed();

        startActivity(new Intent(SelectShenFenActivity.this, LoginActivity.class));
        finish();
    }
}
