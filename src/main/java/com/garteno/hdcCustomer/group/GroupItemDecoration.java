package com.garteno.hdcCustomer.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws a header above the first row of each group. The callback fills the groups once, and
 * fills the shared header view for each group before it is drawn.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration implements IGroupItemDecoration {
    private Context context;
    private View groupView;
    private DecorationCallback decorationCallback;
    private List<GroupItem> groupList = new ArrayList<>();
    /** Where each header was last drawn, for findGroupItemUnder. */
    private Map<GroupItem, Rect> drawnGroups = new LinkedHashMap<>();

    public interface DecorationCallback {
        void setGroup(List<GroupItem> groupList);

        void buildGroupView(View groupView, GroupItem groupItem);
    }

    public GroupItemDecoration(Context context, View groupView, DecorationCallback decorationCallback) {
        this.context = context;
        this.groupView = groupView;
        // A view inflated without a parent has no layout params, and a TextView refilled after
        // layout needs them.
        if (groupView.getLayoutParams() == null) {
            groupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.decorationCallback = decorationCallback;
        decorationCallback.setGroup(groupList);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GroupItem groupItem = groupAt(parent.getChildAdapterPosition(view));
        if (groupItem != null) {
            outRect.top = measureGroupView(parent, groupItem);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawnGroups.clear();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            GroupItem groupItem = groupAt(parent.getChildAdapterPosition(child));
            if (groupItem != null) {
                int height = measureGroupView(parent, groupItem);
                int top = child.getTop() - height;
                c.save();
                c.translate(0, top);
                groupView.draw(c);
                c.restore();
                drawnGroups.put(groupItem, new Rect(0, top, groupView.getWidth(), child.getTop()));
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public GroupItem findGroupItemUnder(int x, int y) {
        for (Map.Entry<GroupItem, Rect> entry : drawnGroups.entrySet()) {
            if (entry.getValue().contains(x, y)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private GroupItem groupAt(int position) {
        for (GroupItem groupItem : groupList) {
            if (groupItem.getStartPosition() == position) {
                return groupItem;
            }
        }
        return null;
    }

    /**
     * Fills the header view for the group and lays it out at the list's width; returns its height.
     */
    private int measureGroupView(RecyclerView parent, GroupItem groupItem) {
        decorationCallback.buildGroupView(groupView, groupItem);
        // The layout manager knows the list's width already while the list itself is first measured.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getLayoutManager().getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        groupView.measure(widthSpec, heightSpec);
        groupView.layout(0, 0, groupView.getMeasuredWidth(), groupView.getMeasuredHeight());
        return groupView.getMeasuredHeight();
    }
}
