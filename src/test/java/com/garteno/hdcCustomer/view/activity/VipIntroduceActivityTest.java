/*
 * Drives the VIP benefits screen against the class-wide SERVER. benefits() signs in, starts the
 * screen and waits for a non-empty fee, and click() taps a view by id and idles the main looper so
 * a later tap still registers. One test picks plans and checks three things: the fee shown, the
 * WebView content taken from the store's vipMsg summary, and the extras of the checkout intent.
 * The other sets Constant.isVip to "1" and checks that buying is refused with a toast and no
 * screen is started.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J51: the VIP benefits, a plan of 1, 3 or 6 months and its price on to checkout. */
@RunWith(RobolectricTestRunner.class)
public class VipIntroduceActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private static VipIntroduceActivity benefits() {
        ContentDriver.signedIn();
        VipIntroduceActivity screen = AppDriver.start(VipIntroduceActivity.class);
        // The fee text is empty until the screen has loaded, so a non-empty fee marks it ready.
        // Asserting the wait stops later reads from seeing a blank value.
        assertTrue(AppDriver.waitFor(() -> fee(screen).length() > 0));
        return screen;
    }

    private static String fee(VipIntroduceActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_fee)).getText().toString();
    }

    /** A tap, and the main looper run so the next tap is taken too (ButterKnife ignores taps until it has run). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenPlanGoesToCheckoutWithItsPrice() {
        VipIntroduceActivity screen = benefits();
        assertEquals("30.00", fee(screen));
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.web_detail));
        // The HTML handed to the WebView must equal the vipSummary field of the stored vipMsg
        // object exactly.
        assertEquals(Store.str(SERVER.store().obj("vipMsg"), "vipSummary"), web.getLastLoadDataWithBaseURL().data);

        click(screen, R.id.checkbox3);
        assertEquals("150.00", fee(screen));
        // Going from checkbox3 (150.00) to checkbox2 (80.00) shows the fee follows the latest
        // choice. Checkout later carries 80.00 with vipMonths "3", which ties checkbox2 to the
        // 3-month plan.
        click(screen, R.id.checkbox2);
        assertEquals("80.00", fee(screen));
        click(screen, R.id.tv_buy);
        Intent checkout = AppDriver.nextStarted();
        assertEquals(JieSuanCenterActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("80.00", checkout.getStringExtra("payAmount"));
        assertEquals("3", checkout.getStringExtra("vipMonths"));
        // No type extra is sent for this purchase, whereas the live detail's checkout sets type
        // "1".
        assertNull(checkout.getStringExtra("type"));
    }

    @Test
    public void aMemberIsToldNotToBuyAgain() {
        VipIntroduceActivity screen = benefits();
        // isVip is set only after the screen has loaded, so the test relies on the screen reading
        // it when the buy button is tapped.
        Constant.isVip = "1";
        click(screen, R.id.tv_buy);
        assertEquals("您已经是会员了,不要重复购买", AppDriver.lastToast());
        assertNull(AppDriver.nextStarted());
    }
}
