/*
 * Requires implementers to supply an Android Context and to look up the GroupItem found under a
 * given x, y point.
 */
package com.garteno.hdcCustomer.group;

import android.content.Context;

public interface IGroupItemDecoration {
    Context getContext();
    GroupItem findGroupItemUnder(int x, int y);
}
