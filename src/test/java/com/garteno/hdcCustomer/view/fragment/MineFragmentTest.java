package com.garteno.hdcCustomer.view.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.ApplyforLecturerActivity;
import com.garteno.hdcCustomer.view.activity.BuyProjectActivity;
import com.garteno.hdcCustomer.view.activity.DownloadCenterActivity;
import com.garteno.hdcCustomer.view.activity.HistoryRecordActivity;
import com.garteno.hdcCustomer.view.activity.JifenDetailActivity;
import com.garteno.hdcCustomer.view.activity.LiuXueGuiHuaActivity;
import com.garteno.hdcCustomer.view.activity.MainActivity;
import com.garteno.hdcCustomer.view.activity.MineDriver;
import com.garteno.hdcCustomer.view.activity.MyCareActivity;
import com.garteno.hdcCustomer.view.activity.MyCollectionActivity;
import com.garteno.hdcCustomer.view.activity.MyInfomationActivity;
import com.garteno.hdcCustomer.view.activity.MyLiuyanActivity;
import com.garteno.hdcCustomer.view.activity.MyMessageActivity;
import com.garteno.hdcCustomer.view.activity.MyScholarshipActivity;
import com.garteno.hdcCustomer.view.activity.SettingActivity;
import com.garteno.hdcCustomer.view.activity.ShareToFriendActivity;
import com.garteno.hdcCustomer.view.activity.VipIntroduceActivity;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J56: the mine tab: the user's header and the entries to the "mine" screens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The entries of the tab and the screens they open, as the tab's layout lists them. */
    private static final Object[][] ENTRIES = {{R.id.iv_head, MyInfomationActivity.class}, {R.id.iv_message, MyMessageActivity.class},
            {R.id.ll_myJifen, JifenDetailActivity.class}, {R.id.ll_myCollection, MyCollectionActivity.class},
            {R.id.ll_myCare, MyCareActivity.class}, {R.id.ll_scholarship, MyScholarshipActivity.class},
            {R.id.ll_wodeliuyan, MyLiuyanActivity.class}, {R.id.ll_buyProject, BuyProjectActivity.class},
            {R.id.ll_studyPlanning, LiuXueGuiHuaActivity.class}, {R.id.ll_download, DownloadCenterActivity.class},
            {R.id.ll_history, HistoryRecordActivity.class}, {R.id.ll_vipBuy, VipIntroduceActivity.class},
            {R.id.ll_share, ShareToFriendActivity.class}, {R.id.ll_setting, SettingActivity.class}};

    /** The mine tab's view, after the user selected the tab on the main screen. */
    private static View mineTab() {
        Constant.nationId = "1";
        MainActivity main = AppDriver.start(MainActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 0));
        main.findViewById(R.id.tab_mine).performClick();
        // Lets the tab switch run before anything is read.
        AppDriver.settle(50);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static void click(View tab, int id) {
        tab.findViewById(id).performClick();
        // The settle after each click lets the started screen be recorded before MineDriver.opened
        // checks it.
        AppDriver.settle(50);
    }

    @SuppressWarnings("unchecked")
    private static void eachEntryOpensItsScreen(View tab) {
        for (Object[] entry : ENTRIES) {
            click(tab, (Integer) entry[0]);
            MineDriver.opened((Class<? extends Activity>) entry[1]);
        }
    }

    @Test
    public void showsTheUserAndEachEntryOpensItsScreen() {
        MineDriver.loggedIn(SERVER.store(), "1");
        View tab = mineTab();
        assertEquals("小明", text(tab, R.id.tv_name));
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0001", text(tab, R.id.tv_phone));
        assertEquals(View.GONE, tab.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("申请讲师", text(tab, R.id.tv_applyforLecturer));
        View head = tab.findViewById(R.id.iv_head);
        // The head view starts on the default picture and changes only once the user's picture
        // loads.
        assertTrue("the picture arrives", AppDriver.waitFor(() -> MineDriver.icon(head) != R.drawable.default_user_img));

        eachEntryOpensItsScreen(tab);
        click(tab, R.id.tv_applyforLecturer);
        MineDriver.opened(ApplyforLecturerActivity.class);
    }

    @Test
    public void aMemberWithEmailOnlyAndALecturerShowSoAndTheLecturerCannotApply() {
        MineDriver.loggedIn(SERVER.store(), "2");
        // With no phone number, the phone line falls back to the email address.
        Constant.phoneNo = "";
        Constant.email = "li@example.com";
        // An isVip of "1" shows the VIP badge.
        Constant.isVip = "1";
        // A lecturerIdentity of "2" turns the apply entry into a plain label that cannot be
        // clicked.
        Constant.lecturerIdentity = "2";
        View tab = mineTab();
        assertEquals("li@example.com", text(tab, R.id.tv_phone));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_vip).getVisibility());
        TextView lecturer = tab.findViewById(R.id.tv_applyforLecturer);
        assertEquals("讲师", lecturer.getText().toString());
        assertFalse(lecturer.isClickable());
    }

    @Test
    public void loggedOutTheEntriesStillOpenTheirScreensWithNoLogin() {
        // There is no MineDriver login here, only the app status, so the name and phone lines stay
        // empty.
        AppStatusManager.getInstance().setAppStatus(2);
        View tab = mineTab();
        assertEquals("", text(tab, R.id.tv_name));
        assertEquals("", text(tab, R.id.tv_phone));
        eachEntryOpensItsScreen(tab);
    }
}
