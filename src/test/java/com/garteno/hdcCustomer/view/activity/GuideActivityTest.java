/*
 * Checks the first-run guide as a four-page pager: the access button shows only on the last page,
 * and tapping it starts login in a cleared task and finishes the guide. shownAccessButton finds
 * the page in view by matching a child's left edge with the pager's scroll offset, because the
 * pager keeps neighbouring pages attached as children too.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2, the first run's guide, as LaunchActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** The access button on the page in view, when it shows one; else null. */
    private static View shownAccessButton(ViewPager pager) {
        // Every page layout must contain btnAccess; only the child whose left edge equals
        // getScrollX is the page on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            View button = page.findViewById(R.id.btnAccess);
            if (page.getLeft() == pager.getScrollX() && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void pagingToTheLastPageAndLeavingOpensLoginAndEndsTheFirstRun() {
        // The app status is set to normal before the guide starts.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        GuideActivity guide = AppDriver.start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        MagicIndicator dots = guide.findViewById(R.id.view_pager_indicator);
        assertEquals(4, pager.getAdapter().getCount());
        // The indicator holds a single child view, whatever the number of pages.
        assertEquals(1, dots.getChildCount());
        assertNull(shownAccessButton(pager));

        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            // Jumping without smooth scrolling and then idling the main looper lets the pager lay
            // out the new page before the scroll-offset check.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            // Pages 1 and 2 show no button; page 3, the last of the four, does.
            assertEquals(page == 3, shownAccessButton(pager) != null);
        }
        // isFirst is already false after paging through, before the button is tapped.
        assertFalse(SharedPreferenceUtil.getBoolean("isFirst"));

        shownAccessButton(pager).performClick();
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both flags must match exactly, so login starts in a new task with the old stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(guide.isFinishing());
    }
}
