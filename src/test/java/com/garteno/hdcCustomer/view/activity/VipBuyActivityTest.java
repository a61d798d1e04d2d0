package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52: the VIP buy screen opens with its title and closes on back. */
@RunWith(RobolectricTestRunner.class)
public class VipBuyActivityTest {
    /** A tap, and the main looper run so the next tap is taken too (ButterKnife ignores taps until it has run). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithItsTitleAndBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipBuyActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ContentDriver.signedIn();
        VipBuyActivity screen = AppDriver.start(intent);
        assertEquals("会员购买", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        click(screen, R.id.iv_title_back);
        assertTrue(screen.isFinishing());
    }
}
