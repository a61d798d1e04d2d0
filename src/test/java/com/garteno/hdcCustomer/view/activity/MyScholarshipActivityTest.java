/*
 * Checks the scholarships screen, which lists what the logged-in user enrolled in, newest first.
 * enrolIn signs up through the scholarship's own detail screen as a user would, so the rows come
 * from the app's real enrol request. The list is then read through MineDriver. The titles are
 * looked up in the store by title(). A user with no enrolments gets the no-more-data toast and an
 * empty list.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J61: the scholarships and activities the user enrolled in, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyScholarshipActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** Enrols on the scholarship's detail screen as a user does: 报名, name and phone, confirm. */
    private static void enrolIn(String scholarshipId) {
        // Waits until the detail shows the scholarship's title, so the enrol button acts on loaded
        // data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiangXueJinDetailActivity.class).putExtra("scholarshipId", scholarshipId);
        JiangXueJinDetailActivity detail = AppDriver.start(intent);
        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(detail).contains(title(scholarshipId))));
        MineDriver.click(detail, R.id.tv_baoming);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_name)).setText("张明");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        // Confirming the filled form sends the enrolment; the success toast shows the server took
        // it.
        form.findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppDriver.waitFor(() -> "报名成功".equals(AppDriver.lastToast())));
    }

    @Test
    public void whatTheUserEnrolledInIsListedAndOpensItsDetail() {
        MineDriver.loggedIn(SERVER.store(), "1");
        enrolIn("1");
        // Enrolling in 4 after 1 makes 4 the newer row.
        enrolIn("4");
        MyScholarshipActivity screen = AppDriver.start(MyScholarshipActivity.class);
        assertEquals("我的奖学金", MineDriver.text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(MineDriver.rows(list, 2));
        // Scholarship 4 comes first, as the later enrolment.
        assertEquals(Arrays.asList(title("4"), title("1")), MineDriver.column(list, R.id.tv_jiangxuejin_name));
        // The second row, scholarship 1, shows its count as "6人".
        assertEquals("6人", MineDriver.column(list, R.id.tv_count).get(1));
        assertEquals(Arrays.asList("未使用", "未使用"), MineDriver.column(list, R.id.tv_useState));
        // The row opens its detail with the scholarship's id.
        MineDriver.clickRow(list, 1);
        assertEquals("1", MineDriver.opened(JiangXueJinDetailActivity.class).getStringExtra("scholarshipId"));
    }

    @Test
    public void aUserWhoEnrolledInNothingIsToldThereIsNoMore() {
        // User 2 enrolled in nothing, and the other test enrols only user 1, so the list stays
        // empty.
        MineDriver.loggedIn(SERVER.store(), "2");
        MyScholarshipActivity screen = AppDriver.start(MyScholarshipActivity.class);
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * Reads the title from the store so the tests hold whatever the seed data says.
     */
    private static String title(String scholarshipId) {
        return SERVER.store().find("scholarships", "scholarshipId", scholarshipId).get("title").getAsString();
    }
}
