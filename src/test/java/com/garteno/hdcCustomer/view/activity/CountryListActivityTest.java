package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21, the countries: the list, searched by name; a country opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * Sets the box text and sends an Enter key-down, which is what starts the search; changing the
     * text alone does not.
     */
    private static void search(CountryListActivity screen, String keyWord) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(keyWord);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchedCountryOpensItsDetail() {
        ContentDriver.signedIn();
        CountryListActivity screen = AppDriver.start(CountryListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Unfiltered, the list holds all three nations in store order.
        assertTrue(ContentDriver.rows(list, 3));
        assertEquals(Arrays.asList("美国", "英国", "澳大利亚"), ContentDriver.column(list, R.id.tv_country_name));

        search(screen, "英");
        // "英" matches only 英国.
        assertTrue(ContentDriver.rows(list, 1));
        assertEquals(Collections.singletonList("英国"), ContentDriver.column(list, R.id.tv_country_name));
        Intent detail = ContentDriver.openRow(list, 0);
        assertEquals(CountryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened with the nation id and the name it shows.
        assertEquals("2", detail.getStringExtra("nationId"));
        assertEquals("英国", detail.getStringExtra("name"));
    }

    @Test
    public void aNameNoCountryHasFindsNone() {
        ContentDriver.signedIn();
        CountryListActivity screen = AppDriver.start(CountryListActivity.class);
        assertTrue(ContentDriver.rows(screen.findViewById(R.id.recyclerView), 3));
        search(screen, "法国");
        // With no match, the toast is the only signal that the search returned.
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        // The earlier three rows are cleared, not left in place.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
