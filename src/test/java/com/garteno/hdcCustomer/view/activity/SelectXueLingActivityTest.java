/*
 * Covers the profile form and the country and major pickers against the SERVER rule's store. The
 * form asks for its choices in a fixed order: a level, then a grade, which needs a level first,
 * then a country, then majors. The save button checks them in that order and names the first one
 * missing. Country labels on the form keep a single selection, while major labels, and labels in
 * pickers opened without a "where" extra, toggle and keep the order they were picked in. Saving
 * writes to the user row for Constant.userId, which @Before sets to "2". withLonger adds a row
 * around a single test and removes it afterwards.
 */
package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.click;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.nothingOpened;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.passwordLogin;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.text;
import static com.garteno.hdcCustomer.view.activity.LoginActivityTest.toastAfterClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11, completing the profile (SelectXueLingActivity, opened by SelectShenFenActivity with the user type), and the
 * country and major pickers other forms open (SelectCountryActivity, SelectZhuanYeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectXueLingActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Before
    public void signedIn() {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // Constant.userId decides which row in the store's "users" table the save writes to; the
        // tests then read row "2".
        Constant.userId = "2";
    }

    /** The screen as SelectShenFenActivity opens it, once its labels and level list have arrived. */
    private static SelectXueLingActivity open(String userType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectXueLingActivity.class);
        intent.putExtra("userType", userType);
        SelectXueLingActivity screen = AppDriver.start(intent);
        // Both label groups must hold three children before any click, because they fill in only
        // after the server replies.
        assertTrue(AppDriver.waitFor(() -> labels(screen, R.id.labels_country).getChildCount() == 3
                && labels(screen, R.id.labels_zhuanye).getChildCount() == 3));
        return screen;
    }

    private static ViewGroup labels(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * This needs the labels to exist, so open or a waitFor on the child count must come first.
     */
    private static void clickLabel(Activity screen, int id, int position) {
        labels(screen, id).getChildAt(position).performClick();
    }

    /** Opens the picker behind the row (again while the list has not arrived) and picks the option. */
    private static void pick(Activity screen, int row, int option) {
        // The click is repeated on each poll because the picker can only show once its list has
        // arrived. Polling stops when the latest dialog is a showing AlertDialog.
        assertTrue(AppDriver.waitFor(() -> {
            click(screen, row);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        }));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
        // Idling after the item click lets the chosen text reach the row before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savingTheChoicesStoresThemAndOpensTheMainScreenWithTheChosenCountry() {
        SelectXueLingActivity screen = open("1");
        pick(screen, R.id.ll_xueli, 1);
        assertEquals("研究生", text(screen, R.id.tv_xueli));
        pick(screen, R.id.ll_xueling, 0);
        assertEquals("研一", text(screen, R.id.tv_xueling));
        clickLabel(screen, R.id.labels_country, 0);
        // Clicking 0, then 1, then 1 leaves only label 1 selected: a new country moves the
        // selection, and clicking the selected country again keeps it selected.
        clickLabel(screen, R.id.labels_country, 1);
        clickLabel(screen, R.id.labels_country, 1);
        assertFalse(labels(screen, R.id.labels_country).getChildAt(0).isSelected());
        assertTrue(labels(screen, R.id.labels_country).getChildAt(1).isSelected());
        clickLabel(screen, R.id.labels_zhuanye, 0);
        // Majors 0 and 2 are saved in that order, as ids 1 and 3 in the list asserted below.
        clickLabel(screen, R.id.labels_zhuanye, 2);
        click(screen, R.id.btn_goShouye);

        Intent next = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The country selected at position 1 has id "2" and is named "英国", and both are copied
        // into Constant before MainActivity starts.
        assertEquals("2", Constant.nationId);
        assertEquals("英国", Constant.nationName);
        JsonObject user = SERVER.store().find("users", "userId", "2");
        assertEquals("1", user.get("userType").getAsString());
        assertEquals("研究生", user.get("educationalLevelName").getAsString());
        assertEquals("研一", user.get("schoolAgeName").getAsString());
        assertEquals("[{\"specialityId\":\"1\",\"specialityName\":\"计算机科学\"},{\"specialityId\":\"3\",\"specialityName\":\"艺术设计\"}]",
                user.get("intentSpecialityList").toString());

        // Stored for the user: the next login goes straight to the main screen, with that country.
        Constant.nationName = "";
        // nationName has just been emptied, so the assertion after this login can pass only if the
        // login sets it again from the stored profile.
        assertEquals(MainActivity.class.getName(), passwordLogin("13800000002", "123456").getComponent().getClassName());
        assertEquals("英国", Constant.nationName);
    }

    @Test
    public void eachChoiceIsAskedForInTurn() {
        SelectXueLingActivity screen = open("0");
        // The grade row refuses to open until a level is picked, and the save then reports the
        // level as the first missing choice.
        assertEquals("请先选择学历", toastAfterClick(screen, R.id.ll_xueling));
        assertEquals("请选择学历", toastAfterClick(screen, R.id.btn_goShouye));
        pick(screen, R.id.ll_xueli, 0);
        assertEquals("请选择所在年级", toastAfterClick(screen, R.id.btn_goShouye));
        pick(screen, R.id.ll_xueling, 1);
        assertEquals("大二", text(screen, R.id.tv_xueling));
        assertEquals("请选择意向国家", toastAfterClick(screen, R.id.btn_goShouye));
        clickLabel(screen, R.id.labels_country, 0);
        assertEquals("请选择意向专业", toastAfterClick(screen, R.id.btn_goShouye));
        clickLabel(screen, R.id.labels_zhuanye, 1);
        // Clicking the same major twice deselects it, so the save still asks for a major.
        clickLabel(screen, R.id.labels_zhuanye, 1);
        assertEquals("请选择意向专业", toastAfterClick(screen, R.id.btn_goShouye));
        // Picking another level empties the grade.
        pick(screen, R.id.ll_xueli, 2);
        assertEquals("", text(screen, R.id.tv_xueling));
        // None of the refused saves started a screen.
        assertTrue(nothingOpened());
    }

    @Test
    public void theCountryPickerReturnsTheTappedCountry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCountryActivity.class);
        // With "where" set to "addGuiHua", a single tap finishes the picker with the tapped
        // country and its id, with no confirm step.
        intent.putExtra("where", "addGuiHua");
        SelectCountryActivity picker = AppDriver.start(intent);
        assertTrue(AppDriver.waitFor(() -> labels(picker, R.id.labels_country).getChildCount() == 3));
        assertEquals("澳大利亚", ((TextView) labels(picker, R.id.labels_country).getChildAt(2)).getText().toString());
        clickLabel(picker, R.id.labels_country, 2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("澳大利亚", shadowOf(picker).getResultIntent().getStringExtra("selectCountry"));
        assertEquals("3", shadowOf(picker).getResultIntent().getStringExtra("selectCountryId"));
    }

    @Test
    public void theMajorPickerReturnsTheChosenMajorsOnConfirm() {
        SelectZhuanYeActivity picker = AppDriver.start(SelectZhuanYeActivity.class);
        // The major picker reuses the labels_country id for its labels. Clicks 2, 0, 1, 1 select
        // ids 3, 1 and 2 and then drop 2, so the result is "3,1" in the order they were picked.
        assertTrue(AppDriver.waitFor(() -> labels(picker, R.id.labels_country).getChildCount() == 3));
        clickLabel(picker, R.id.labels_country, 2);
        clickLabel(picker, R.id.labels_country, 0);
        clickLabel(picker, R.id.labels_country, 1);
        clickLabel(picker, R.id.labels_country, 1);
        click(picker, R.id.tv_title_right);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("艺术设计,计算机科学", shadowOf(picker).getResultIntent().getStringExtra("selectZhuanYe"));
        assertEquals("3,1", shadowOf(picker).getResultIntent().getStringExtra("selectZhuanYeId"));
    }

    /** Adds a row whose id and name begin with those of the table's first row (id 1) while the job runs. */
    private static void withLonger(String table, String idField, String nameField, String name, Runnable job) {
        // The deep copy of row 0 keeps every other field the same; the added row gets id "12" and
        // the given name, and it is shown as the last label.
        JsonObject longer = SERVER.store().rows(table).get(0).deepCopy();
        longer.addProperty(idField, "12");
        longer.addProperty(nameField, name);
        SERVER.store().add(table, longer);
        // The removal sits in finally because SERVER is a static class rule whose store every test
        // in the class shares, so a failing job must not leave the extra row behind.
        try {
            job.run();
        } finally {
            SERVER.store().remove(table, longer);
        }
    }

    @Test
    public void majorsWhoseIdAndNameBeginAnothersArePickedAndDroppedApart() {
        withLonger("specialities", "specialityId", "specialityName", "计算机科学与技术", () -> {
            SelectXueLingActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SelectXueLingActivity.class)
                    .putExtra("userType", "1"));
            assertTrue(AppDriver.waitFor(() -> labels(screen, R.id.labels_country).getChildCount() == 3
                    && labels(screen, R.id.labels_zhuanye).getChildCount() == 4));
            pick(screen, R.id.ll_xueli, 1);
            pick(screen, R.id.ll_xueling, 0);
            clickLabel(screen, R.id.labels_country, 0);
            // Clicks 3, 0, 2, 0 select id 12, id 1 and id 3, then drop id 1. The saved list must
            // keep id 12 even though "12" begins with "1" and its name begins with row 0's name.
            for (int position : new int[]{3, 0, 2, 0}) {
                clickLabel(screen, R.id.labels_zhuanye, position);
            }
            click(screen, R.id.btn_goShouye);
            assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
            assertEquals("[{\"specialityId\":\"12\",\"specialityName\":\"计算机科学与技术\"},{\"specialityId\":\"3\",\"specialityName\":\"艺术设计\"}]",
                    SERVER.store().find("users", "userId", "2").get("intentSpecialityList").toString());

            SelectZhuanYeActivity picker = AppDriver.start(SelectZhuanYeActivity.class);
            assertTrue(AppDriver.waitFor(() -> labels(picker, R.id.labels_country).getChildCount() == 4));
            // The same clicks on the major picker must give the same two majors, in the order they
            // were picked.
            for (int position : new int[]{3, 0, 2, 0}) {
                clickLabel(picker, R.id.labels_country, position);
            }
            click(picker, R.id.tv_title_right);
            assertEquals("计算机科学与技术,艺术设计", shadowOf(picker).getResultIntent().getStringExtra("selectZhuanYe"));
            assertEquals("12,3", shadowOf(picker).getResultIntent().getStringExtra("selectZhuanYeId"));
        });
    }

    @Test
    public void countriesWhoseIdAndNameBeginAnothersArePickedAndDroppedApart() {
        withLonger("nations", "nationId", "name", "美国西部", () -> {
            SelectCountryActivity picker = AppDriver.start(SelectCountryActivity.class);
            assertTrue(AppDriver.waitFor(() -> labels(picker, R.id.labels_country).getChildCount() == 4));
            // Clicks 3, 0, 1, 0 select id 12, row 0 and id 2, then drop row 0, giving "12,2".
            for (int position : new int[]{3, 0, 1, 0}) {
                clickLabel(picker, R.id.labels_country, position);
            }
            click(picker, R.id.tv_title_right);
            assertEquals("美国西部,英国", shadowOf(picker).getResultIntent().getStringExtra("selectCountry"));
            assertEquals("12,2", shadowOf(picker).getResultIntent().getStringExtra("selectCountryId"));
        });
    }
}
