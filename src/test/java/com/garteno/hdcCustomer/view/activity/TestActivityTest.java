/*
 * Checks the sign-in animation on the demo screen by driving the main looper by hand. A click on
 * the circle view posts work to the looper, so the text has no animation until one task runs;
 * after that the text holds a 700 ms AnimationSet, which idling the looper runs to its end. The
 * same animation object is then sampled at times 0 and 700 into fresh Transformations, to read the
 * vertical move from the matrix and the alpha at each end.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J77, the sign-in animation demo. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void clickingTheCircleMovesTheSignInTextUpAndFadesIt() {
        AppStatusManager.getInstance().setAppStatus(2);
        TestActivity screen = AppDriver.start(TestActivity.class);
        TextView signIn = (TextView) screen.findViewById(R.id.qiandao);
        assertEquals("签到", signIn.getText().toString());
        assertNull(signIn.getAnimation());

        // The click posts a message; the screen starts the animation when it is handled, and it then runs out.
        screen.findViewById(R.id.huaweiview).performClick();
        assertNull(signIn.getAnimation());
        // runOneTask handles only the posted message, which attaches the animation without yet
        // running it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Animation animation = signIn.getAnimation();
        assertTrue(animation instanceof AnimationSet);
        assertEquals(700, animation.getDuration());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(animation.hasEnded());

        // Where the text is at the end of the 700 ms: 300 px higher than it started, and no longer seen.
        Transformation start = new Transformation();
        Transformation end = new Transformation();
        // initialize and setStartTime(0) prepare the finished set so it can be sampled at fixed
        // times: 0 for the start and 700 for the full duration.
        animation.initialize(signIn.getWidth(), signIn.getHeight(), 0, 0);
        animation.setStartTime(0);
        animation.getTransformation(0, start);
        animation.getTransformation(700, end);
        float[] from = new float[9];
        float[] to = new float[9];
        start.getMatrix().getValues(from);
        end.getMatrix().getValues(to);
        // Index 5 of the 3x3 matrix values is the y translation, so to minus from being -300 means
        // the text ended 300 px higher.
        assertEquals(-300f, to[5] - from[5], 0.01f);
        assertEquals(1f, start.getAlpha(), 0.01f);
        assertEquals(0f, end.getAlpha(), 0.01f);
        // The set's second child is the fade.
        assertTrue(((AnimationSet) animation).getAnimations().get(1) instanceof AlphaAnimation);
    }
}
