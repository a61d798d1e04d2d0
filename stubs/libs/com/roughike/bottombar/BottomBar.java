// Stand-in for BottomBar (com.roughike:bottom-bar): a row of the tabs named in app:bb_tabXmlResource.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    private final List<TextView> tabs = new ArrayList<>();
    private int selected = -1;
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int xml = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "bb_tabXmlResource", 0);
        if (xml != 0) {
            readTabs(xml);
        }
        if (!tabs.isEmpty()) {
            select(0, false);
        }
    }

    private void readTabs(int xml) {
        // The selected and unselected text colours are fixed here, while the library reads tab
        // colours from the tab XML and the bar's attributes.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.rgb(14, 191, 156), Color.GRAY});
        try (XmlResourceParser parser = getResources().getXml(xml)) {
            for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                // Each tab is a plain TextView with its icon above the text, not the library's
                // BottomBarTab with its animations.
                TextView tab = new TextView(getContext());
                tab.setId(parser.getAttributeResourceValue(null, "id", View.NO_ID));
                int title = parser.getAttributeResourceValue(null, "title", 0);
                tab.setText(title != 0 ? getResources().getString(title) : parser.getAttributeValue(null, "title"));
                int icon = parser.getAttributeResourceValue(null, "icon", 0);
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
                tab.setGravity(Gravity.CENTER);
                tab.setTextColor(colors);
                final int position = tabs.size();
                tab.setOnClickListener(v -> select(position, true));
                tabs.add(tab);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the tab XML", e);
        }
    }

    private void select(int position, boolean notify) {
        TextView tab = tabs.get(position);
        boolean changed = position != selected;
        if (selected >= 0) {
            tabs.get(selected).setSelected(false);
        }
        tab.setSelected(true);
        selected = position;
        if (notify && changed && listener != null) {
            listener.onTabSelected(tab.getId());
        }
    }

    public void selectTabAtPosition(int position) {
        select(position, true);
    }

    /** Reports the tab selected now at once, then every later change. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && selected >= 0) {
            listener.onTabSelected(tabs.get(selected).getId());
        }
    }
}
