/*
 * Checks switching the home page's country. MainActivityTest.openMain opens the main screen for
 * user 1 with a starting country. homePage() finds the home fragment's view, and openCountries()
 * opens the country list from it. Results are handed back by hand with receiveResult, and the test
 * then reads the reloaded home page, Constant.nationId and the saved preferences.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.fragment.ShouYeFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: switching the home page's country. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceCountryActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static View homePage(MainActivity main) {
        // Returns null when no home fragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShouYeFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** From the loaded home page, opens the country list and waits for its rows. */
    static ReplaceCountryActivity openCountries(View page) {
        // Waits for the home page's first content before tapping, so the list opens from a loaded
        // page.
        assertTrue(AppDriver.waitFor(() -> text(page, R.id.tv_jingpinke1).equals("托福听力精讲")));
        page.findViewById(R.id.replace_country).performClick();
        ReplaceCountryActivity countries = AppDriver.start(AppDriver.nextStarted());
        RecyclerView rows = countries.findViewById(R.id.rv_replace_country);
        // Waits for three rows with the third one bound, so every row can be clicked.
        assertTrue(AppDriver.waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(2) != null));
        return countries;
    }

    @Test
    public void theChosenCountryReloadsTheHomePageWithItsContent() {
        MainActivity main = MainActivityTest.openMain("1", "美国");
        View page = homePage(main);
        assertEquals("美国", text(page, R.id.replace_country));
        ReplaceCountryActivity countries = openCountries(page);
        assertTrue(AppDriver.screenText(countries).contains("澳大利亚"));
        ((RecyclerView) countries.findViewById(R.id.rv_replace_country)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(countries.isFinishing());

        ShadowActivity shadow = shadowOf(countries);
        // Hands the country screen's result code and intent back to the main screen under the
        // request main started it with.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("英国", text(page, R.id.replace_country));
        assertTrue(AppDriver.waitFor(() -> text(page, R.id.tv_jingpinke1).equals("雅思口语速成")));
        String shown = AppDriver.screenText(main);
        assertTrue(shown.contains("牛津面试经验分享"));
        assertTrue(shown.contains("艺术生的牛津之路"));
        assertTrue(shown.contains("英国硕士一年制解析"));
        // The page shown for the new country must hold nothing from the previous country's
        // content.
        assertTrue(!shown.contains("哈佛"));
        assertEquals("2", Constant.nationId);
        // The choice is kept both in Constant.nationId and in preferences, as id "2" and name
        // "英国".
        assertEquals("2", SharedPreferenceUtil.getString("nationId", ""));
        assertEquals("英国", SharedPreferenceUtil.getString("nationName", ""));
    }

    @Test
    public void backFromTheListKeepsTheCountry() {
        MainActivity main = MainActivityTest.openMain("1", "美国");
        View page = homePage(main);
        ReplaceCountryActivity countries = openCountries(page);
        countries.findViewById(R.id.iv_replace_finish).performClick();
        assertTrue(countries.isFinishing());
        // Closing without a choice cancels, so no result reaches the home page.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(countries).getResultCode());
        assertEquals("1", Constant.nationId);
        // The starting country was never written to preferences, so they still hold no id.
        assertEquals("", SharedPreferenceUtil.getString("nationId", ""));
    }
}
