/*
 * A plain View that fills the largest circle fitting its bounds with one fixed colour, and keeps
 * no other state.
 */
package com.garteno.hdcCustomer.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 签到按钮：绘制一个圆形，点击事件由页面设置
 */
public class HuaweiView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HuaweiView(Context context) {
        this(context, null);
    }

    public HuaweiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is parsed once at construction instead of on every draw.
        mPaint.setColor(Color.parseColor("#0EBF9C"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the shorter side, and padding is ignored. For example, a 200×120 view
        // gets radius 60 centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
