/*
 * Drives SelectShenFenActivity: it moves the pager to a page, checks the identity label for that
 * page, then confirms, which finishes the screen and starts the next one with a userType extra.
 * The @Before hook sets the normal app status before each test starts the activity.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.click;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10, choosing the identity after sign-up (opened with no extras by Register, Login, BindThirdLogin and Launch). */
@RunWith(RobolectricTestRunner.class)
public class SelectShenFenActivityTest {

    @Before
    public void signedUp() {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }

    /**
     * Page 0 is the student page and page 1 the parent page; the intent started on confirm is
     * returned for the caller to check.
     */
    private static Intent chooseOnPage(int page) {
        SelectShenFenActivity select = AppDriver.start(SelectShenFenActivity.class);
        ViewPager pager = select.findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        // Idling the main looper runs the work posted by the page change, so the label has been
        // updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page == 0 ? "我是学生" : "我是家长", text(select, R.id.tv_shenfen));
        click(select, R.id.btn_isMe);
        assertTrue(select.isFinishing());
        return AppDriver.nextStarted();
    }

    @Test
    public void aParentGoesOnToTheProfileStepsAsAParent() {
        Intent next = chooseOnPage(1);
        assertEquals(SelectXueLingActivity.class.getName(), next.getComponent().getClassName());
        // The parent page sends userType "1", and the student test below expects "0" from page 0.
        assertEquals("1", next.getStringExtra("userType"));
    }

    @Test
    public void aStudentGoesOnAsAStudentAndBackLeadsToLogin() {
        Intent next = chooseOnPage(0);
        assertEquals("0", next.getStringExtra("userType"));

        // A second instance is started for the back button, because the first one finished when
        // the choice was confirmed.
        SelectShenFenActivity select = AppDriver.start(SelectShenFenActivity.class);
        click(select, R.id.iv_title_back);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
