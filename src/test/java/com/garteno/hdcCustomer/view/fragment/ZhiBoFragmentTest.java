/*
 * Starts ZhiBoFragmentHost under Robolectric with user "1" logged in through the Constant globals
 * and the app status set to 2, then waits for the live list to fill from the SERVER rule. It
 * checks the first row's text, that it sits above the second, and that clicking the second row
 * starts ZhiBoDetailActivity with that row's liveId.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.ZhiBoDetailActivity;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J39, the live list tab: the live courses (annoucType "2") from the stand-in, newest first; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ZhiBoFragmentTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void liveListShowsTheLivesAndOpensOne() {
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.userId = "1";
        Constant.isLogin = true;
        ZhiBoFragmentHost host = AppDriver.start(ZhiBoFragmentHost.class);
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Polls until the adapter holds both rows and the second title is on screen, so the text
        // checks below see bound rows rather than only a count.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2
                && AppDriver.screenText(host).contains("美国本科文书写作")));
        String shown = AppDriver.screenText(host);
        // The screen text is also the failure message, so a mismatch prints what was shown; the
        // row's fields must appear one per line in this order.
        assertTrue(shown, shown.contains("剑桥学长带你逛校园\n免费\n剑桥大学\nBrown\n2026-12-17 09:00:00\n56\n0"));
        assertTrue(shown, shown.indexOf("剑桥学长带你逛校园") < shown.indexOf("美国本科文书写作"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(ZhiBoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("liveId"));
    }
}
