/*
 * A RecyclerView row holder that finds child views by id on each call instead of caching them.
 */
package com.garteno.hdcCustomer.view.deleterecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * A row holder that looks its views up by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Searches the row every time. It returns null when no view with this id is in the row.
     */
    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if it is
     * missing.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }
}
