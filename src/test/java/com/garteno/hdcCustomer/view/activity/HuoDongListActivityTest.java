/*
 * Checks the hot-activity list: item 0 is a banner without the row title view, later items are
 * rows, and opening the banner starts JiangXueJinDetailActivity with the item's id and title "1",
 * which that screen treats as activity mode.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J25, the current activities: the first as the banner, the others as rows; each opens the detail in activity mode. */
@RunWith(RobolectricTestRunner.class)
public class HuoDongListActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void activitiesListedAndTheBannerOpensTheFirst() {
        ContentDriver.signedIn();
        HuoDongListActivity screen = AppDriver.start(HuoDongListActivity.class);
        assertEquals("热门活动", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_huodong_list);
        assertTrue(ContentDriver.rows(list, 2));
        // Rows must be laid out before their holders are looked up, or
        // findViewHolderForAdapterPosition returns null.
        ContentDriver.layout(list);
        // Position 0 is the banner, whose layout has no tv_huodong_title.
        assertNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_huodong_title));
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_huodong_title);
        assertEquals("英国院校宣讲会", second.getText().toString());

        Intent detail = ContentDriver.openRow(list, 0);
        assertEquals(JiangXueJinDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Id "4" belongs to the banner's item, and title "1" selects activity mode on the detail
        // screen.
        assertEquals("4", detail.getStringExtra("scholarshipId"));
        assertEquals("1", detail.getStringExtra("title"));
    }
}
