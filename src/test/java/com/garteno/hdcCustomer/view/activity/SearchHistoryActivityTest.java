/*
 * Exercises SearchHistoryActivity against the SERVER rule's data: typing a word and pressing
 * Enter, picking a category from its dialog, reading result rows and opening a row's detail. The
 * static helpers act on the live activity and then either wait with AppDriver.waitFor until the
 * list has bound the expected rows, or return the intent the click started through
 * AppDriver.nextStarted. openSearch comes first in every test, because it sets the static user and
 * nation ids and the app status before the screen is created. With no extras the screen starts on
 * an unfiltered list of three rows.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: search by word and category, from the home page's search icon (no extras). */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    static SearchHistoryActivity openSearch() {
        return openSearch(new Intent(RuntimeEnvironment.getApplication(), SearchHistoryActivity.class));
    }

    /**
     * The Constant fields and the app status are set before AppDriver.start so that they are
     * already in place when the activity is created.
     */
    static SearchHistoryActivity openSearch(Intent intent) {
        Constant.userId = "1";
        Constant.nationId = "1";
        AppStatusManager.getInstance().setAppStatus(2);
        return AppDriver.start(intent);
    }

    /**
     * This throws a NullPointerException when no view holder is bound at that position, so callers
     * wait for binding first, as rows and the waitFor lambdas below do.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The result rows' names as shown, once the list holds the given number of rows. */
    static List<String> rows(SearchHistoryActivity search, int count) {
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Both conditions are needed: the adapter can report the count before the RecyclerView has
        // laid out its last row, and reading an unbound row would fail. For rows(search, 3) it
        // waits for three items and a holder at position 2; with a count of 0 only the adapter is
        // checked, because there is no row to bind.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == count
                && (count == 0 || list.findViewHolderForAdapterPosition(count - 1) != null)));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(rowText(list, i, R.id.tv_history_name));
        }
        return names;
    }

    static void typeAndEnter(SearchHistoryActivity search, String word) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(word);
        // A full key press, down then up, is sent so that a listener watching either action sees
        // the Enter.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static void pickCategory(SearchHistoryActivity search, int index) {
        // Clicking the category label opens the dialog, then the item at that index is clicked in
        // the most recent AlertDialog; index 3 is the category labelled "案例" in the first test.
        search.findViewById(R.id.tv_search_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    static Intent openRow(SearchHistoryActivity search, int position) {
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The holder at that position must already be bound, which rows or a waitFor guarantees
        // beforehand.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppDriver.nextStarted();
    }

    @Test
    public void aWordInACategoryListsItsMatchesAndOpensOne() {
        SearchHistoryActivity search = openSearch();
        assertEquals(3, rows(search, 3).size());
        // The word narrows the three rows to one match; the category picked next leaves a single
        // row that also contains the word.
        typeAndEnter(search, "哈佛");
        assertEquals("[哈佛招生官在线答疑]", rows(search, 1).toString());
        pickCategory(search, 3);
        assertEquals("案例", ((TextView) search.findViewById(R.id.tv_search_type)).getText().toString());
        assertEquals("[从普高到哈佛计算机]", rows(search, 1).toString());
        Intent detail = openRow(search, 0);
        assertEquals(AnLiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The case row's id reaches the detail screen as the "caseId" extra.
        assertEquals("1", detail.getStringExtra("caseId"));
    }

    /** Each category's first row: its name, its date (null: hidden) and the detail it opens with its id. */
    @Test
    public void eachCategoryShowsItsRowsAndOpensItsOwnDetail() {
        SearchHistoryActivity search = openSearch();
        rows(search, 3);
        assertEquals("1", openRow(search, 0).getStringExtra("liveId"));
        // Each entry holds the category index, the expected first-row name, the expected date text
        // or null when the date view must be hidden, the detail activity, and the extra's key and
        // value. The shown dates end with a space, and the school row passes its name rather than
        // an id.
        String[][] expected = {
                {"1", "美国留学申请入门", "2026-03-01 ", KeChengDetailActivity.class.getName(), "courseId", "1"},
                {"2", "美国校园生活指南", "2026-05-10 ", KeChengDetailActivity.class.getName(), "courseId", "6"},
                {"4", "哈佛新生奖学金", null, JiangXueJinDetailActivity.class.getName(), "scholarshipId", "1"},
                {"5", "哈佛大学", null, SchoolActivity.class.getName(), "schoolName", "哈佛大学"},
                {"6", "2027年美国本科申请趋势", "2026-11-01 ", ZiXunDetailActivity.class.getName(), "newsId", "1"},
        };
        RecyclerView list = search.findViewById(R.id.recyclerView);
        for (String[] e : expected) {
            pickCategory(search, Integer.parseInt(e[0]));
            // The wait is on the first row's name and not only on a nonzero count, because the
            // previous category's rows already make the count nonzero before the new reply
            // arrives.
            assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null
                    && rowText(list, 0, R.id.tv_history_name).equals(e[1])));
            View date = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time);
            // The row name is used as the assertion message, so a failure shows which category
            // broke.
            assertEquals(e[1], e[2] != null, date.getVisibility() == View.VISIBLE);
            if (e[2] != null) {
                assertEquals(e[2], rowText(list, 0, R.id.tv_time));
            }
            // The list's row click ignores a second click on the same row within a second.
            AppDriver.settle(1000);
            Intent detail = openRow(search, 0);
            assertEquals(e[3], detail.getComponent().getClassName());
            assertEquals(e[5], detail.getStringExtra(e[4]));
        }
    }

    @Test
    public void aCountrysSchoolSearchListsThatCountrysSchools() {
        // These are the extras the school list's search icon sends; with them the list holds only
        // the two schools of nation 2.
        SearchHistoryActivity search = openSearch(new Intent(RuntimeEnvironment.getApplication(), SearchHistoryActivity.class)
                .putExtra("type", "5").putExtra("nationId", "2").putExtra("typeName", "学校"));
        assertEquals("[牛津大学, 剑桥大学]", rows(search, 2).toString());
    }

    @Test
    public void aWordWithoutMatchesSaysSo() {
        SearchHistoryActivity search = openSearch();
        rows(search, 3);
        typeAndEnter(search, "火星");
        // A word with no matches shows a toast, and rows(search, 0) then confirms that the list is
        // emptied rather than keeping the earlier three rows.
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        assertEquals(0, rows(search, 0).size());
    }
}
