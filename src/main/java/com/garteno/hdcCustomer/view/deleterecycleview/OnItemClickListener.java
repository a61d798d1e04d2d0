package com.garteno.hdcCustomer.view.deleterecycleview;

import android.view.View;

/**
 * 条目点击事件的接口
 *
 */
public interface OnItemClickListener {
    /**
     * item 点击回调
     * @param view
     * @param position
     */
    void onItemClick(View view, int position);

    /**
     * 删除按钮点击回调
     * @param position
     */
    void onDeleteClick(int position);
}
