/*
 * Exercises the profile screen against StandInServer. Each test clones a seeded user with copyOf,
 * so its edits never change the shared seed rows. profile() then opens the screen and waits for
 * the stored profile and the level list. Tests edit fields through text views, pick dialogs and
 * child screens, save, and check both the stored user row and the static Constant fields the app
 * updates. Reopening with profile() shows the saved values coming back from the server. Other
 * tests cover how grades depend on the chosen level, album access with and without permission, an
 * unset sex, a VIP profile and a save that is refused.
 */
package com.garteno.hdcCustomer.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;

import stub.server.Store;

import static com.garteno.hdcCustomer.view.activity.MineDriver.click;
import static com.garteno.hdcCustomer.view.activity.MineDriver.pick;
import static com.garteno.hdcCustomer.view.activity.MineDriver.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57: the profile: shown from the stand-in, each edit saved there and shown again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class MyInfomationActivityTest {
    /**
     * As a ClassRule, one server is started for the whole class, so changes to the store can be
     * seen by later tests.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** A new user with the profile of the user given, logged in, so each test edits its own. */
    private static String copyOf(String userId) {
        // deepCopy lets the copy get a new userId while the seed row keeps its own.
        JsonObject user = SERVER.store().find("users", "userId", userId).deepCopy();
        // nextId supplies a userId not yet used in "users".
        String id = SERVER.store().nextId("users", "userId");
        user.addProperty("userId", id);
        // The phone is built from the id, so each copy gets its own: id "7" gives "13900000007".
        user.addProperty("phoneNo", "1390000000" + id);
        SERVER.store().add("users", user);
        // Logging in as the copy makes the screen load and save that row.
        MineDriver.loggedIn(SERVER.store(), id);
        return id;
    }

    /** The profile as MineFragment's head opens it, once the stored profile and the levels are in. */
    private static MyInfomationActivity profile() {
        // Waits until the phone is shown (the profile has arrived) and the private xuelis field is
        // set (the level list has arrived), since the level and grade pickers read that list.
        MyInfomationActivity screen = AppDriver.start(MyInfomationActivity.class);
        assertTrue(AppDriver.waitFor(() -> !text(screen, R.id.tv_phone).isEmpty()
                && ReflectionHelpers.getField(screen, "xuelis") != null));
        return screen;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(MyInfomationActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The save must both finish the screen and show the success toast, so a refused save fails
     * here; aRefusedSaveKeepsTheScreenOpen clicks the button itself for that reason.
     */
    private static void save(MyInfomationActivity screen) {
        click(screen, R.id.btn_save);
        assertTrue(AppDriver.waitFor(screen::isFinishing));
        assertEquals("保存成功", AppDriver.lastToast());
    }

    @Test
    public void showsTheStoredProfileAndEachEditIsKeptAfterReopening() throws IOException {
        // Copies user 1, whose seeded values are checked next.
        String id = copyOf("1");
        MyInfomationActivity screen = profile();
        assertEquals("小明", text(screen, R.id.et_nickName));
        assertEquals("张明", text(screen, R.id.et_name));
        assertEquals("男", text(screen, R.id.tv_sex));
        assertEquals("2000-01-01", text(screen, R.id.tv_shengRi));
        assertEquals("学生", text(screen, R.id.tv_userType));
        assertEquals("北京", text(screen, R.id.et_city));
        assertEquals("本科", text(screen, R.id.tv_xueli));
        assertEquals("大一", text(screen, R.id.et_xueling));
        assertEquals("美国", text(screen, R.id.tv_yixiang_guojia));
        assertEquals("计算机科学", text(screen, R.id.tv_yixiang_zhuanye));
        assertEquals("demo@example.com", text(screen, R.id.tv_email));

        type(screen, R.id.et_nickName, "阿明");
        type(screen, R.id.et_name, "张小明");
        type(screen, R.id.et_city, "上海");
        type(screen, R.id.et_school, "复旦大学");
        type(screen, R.id.et_zijin, "80");
        click(screen, R.id.tv_sex);
        pick("女");
        click(screen, R.id.tv_userType);
        pick("家长");
        click(screen, R.id.tv_shengRi);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the dialog callback time to write the date into the view.
        AppDriver.settle(50);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH starts at 0, hence the +1; the parts are not zero-padded, so 5 March 2027
        // reads "2027-3-5".
        String birthday = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(birthday, text(screen, R.id.tv_shengRi));
        click(screen, R.id.ll_xueli);
        pick("研究生");
        // Changing the level clears the grade that belonged to the old level.
        assertEquals("", text(screen, R.id.et_xueling));
        click(screen, R.id.ll_xueling);
        // pick returns the options shown, so the new level offers two grades.
        assertEquals(2, pick("研二").size());
        click(screen, R.id.tv_yixiang_guojia);
        MineDriver.choose(screen, MineDriver.opened(SelectCountryActivity.class), null, "英国");
        click(screen, R.id.tv_yixiang_zhuanye);
        // The major screen is passed R.id.tv_title_right where the country screen got null, and
        // two majors are chosen.
        MineDriver.choose(screen, MineDriver.opened(SelectZhuanYeActivity.class), R.id.tv_title_right, "商科", "艺术设计");
        // The chosen majors are joined with a comma.
        assertEquals("商科,艺术设计", text(screen, R.id.tv_yixiang_zhuanye));
        click(screen, R.id.iv_head);
        // photoFromAlbum returns the picture file handed to the screen, which the upload is
        // checked against below.
        File photo = MineDriver.photoFromAlbum(screen);
        save(screen);

        JsonObject user = SERVER.store().find("users", "userId", id);
        // The bytes uploaded under the user's new image name must match the picked file exactly.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), SERVER.store().upload(Store.str(user, "image")));
        // Saving also updates the static Constant fields; isHeadChange is set because a new
        // picture was chosen.
        assertEquals("阿明", Constant.nickName);
        assertEquals("张小明", Constant.userName);
        assertTrue(Constant.isHeadChange);
        assertEquals(Store.str(user, "image"), Constant.headImage);

        MyInfomationActivity again = profile();
        // Waits again because profile() waits only for the phone and the levels, not for every
        // field.
        assertTrue(AppDriver.waitFor(() -> "阿明".equals(text(again, R.id.et_nickName))));
        assertEquals("张小明", text(again, R.id.et_name));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals(birthday, text(again, R.id.tv_shengRi));
        assertEquals("家长", text(again, R.id.tv_userType));
        assertEquals("上海", text(again, R.id.et_city));
        assertEquals("复旦大学", text(again, R.id.et_school));
        assertEquals("80", text(again, R.id.et_zijin));
        assertEquals("研究生", text(again, R.id.tv_xueli));
        assertEquals("研二", text(again, R.id.et_xueling));
        assertEquals("英国", text(again, R.id.tv_yixiang_guojia));
        assertEquals("商科,艺术设计", text(again, R.id.tv_yixiang_zhuanye));
        ImageView head = again.findViewById(R.id.iv_head);
        // The picture loads asynchronously; it counts as arrived once the view has a drawable that
        // is not the default avatar.
        assertTrue("the new picture arrives", AppDriver.waitFor(() -> head.getDrawable() != null && MineDriver.icon(head) != R.drawable.default_user_img));
    }

    @Test
    public void aNewLevelWithoutAGradeKeepsNoGradeAndUntouchedFieldsStay() {
        String id = copyOf("1");
        MyInfomationActivity screen = profile();
        // Only the level is changed, and no grade is picked.
        click(screen, R.id.ll_xueli);
        pick("高中");
        save(screen);
        JsonObject user = SERVER.store().find("users", "userId", id);
        // The stored level is the code "3", the same eduLevelCode the next test looks up, and the
        // grade stays empty.
        assertEquals("3", Store.str(user, "educationalLevel"));
        assertEquals("", Store.str(user, "schoolAge"));
        // Untouched fields keep their seeded values: sex "0", the first intended country and the
        // image "pic.png"; isHeadChange stays false because no picture was chosen.
        assertEquals("0", Store.str(user, "sex"));
        assertEquals("美国", user.getAsJsonArray("intentNationList").get(0).getAsJsonObject().get("nationName").getAsString());
        assertEquals("pic.png", Store.str(user, "image"));
        assertFalse(Constant.isHeadChange);

        MyInfomationActivity again = profile();
        assertTrue(AppDriver.waitFor(() -> "高中".equals(text(again, R.id.tv_xueli))));
        assertEquals("", text(again, R.id.et_xueling));
        click(again, R.id.ll_xueling);
        // The reopened screen offers the grades of the new level.
        assertEquals(2, pick("高三").size());
    }

    @Test
    public void aLevelWithNoGradesOffersNoGradesOfTheLevelBefore() {
        copyOf("1");
        // Removes the grade list from level "3" in the shared store; the finally block puts it
        // back so later tests still see the grades.
        JsonObject level = SERVER.store().find("schoolAges", "eduLevelCode", "3");
        JsonElement grades = level.remove("schoolAgeList");
        try {
            MyInfomationActivity screen = profile();
            click(screen, R.id.ll_xueli);
            pick("高中");
            click(screen, R.id.ll_xueling);
            // With no grades stored, the screen toasts instead of offering the grades of the level
            // chosen before.
            assertEquals("暂无年级列表", AppDriver.lastToast());
        } finally {
            level.add("schoolAgeList", grades);
        }
    }

    @Test
    public void anAlbumPictureWithNoFilePathIsCroppedFromItsAddress() {
        copyOf("1");
        MyInfomationActivity screen = profile();
        click(screen, R.id.iv_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_gallery).performClick();
        // Granting the permissions lets the album request go out.
        AppDriver.allowPermissions(screen);
        // A content address with no file path behind it.
        Uri picked = Uri.parse("content://documents.example/image/8");
        // Returns the address as the album result of the request the screen started.
        shadowOf(screen).receiveResult(MineDriver.nextForResult(screen).intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = MineDriver.nextForResult(screen);
        // The crop request is sent with the picked address itself as its data.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
    }

    @Test
    public void anUnsetSexStaysUnsetWhenOtherFieldsAreSaved() {
        // User 2's seed has no sex, so the view shows it empty.
        String id = copyOf("2");
        MyInfomationActivity screen = profile();
        assertEquals("", text(screen, R.id.tv_sex));
        type(screen, R.id.et_nickName, "小李");
        save(screen);
        // Saving another field stores an empty sex and does not fill in a default.
        assertEquals("", Store.str(SERVER.store().find("users", "userId", id), "sex"));
        MyInfomationActivity again = profile();
        assertTrue(AppDriver.waitFor(() -> "小李".equals(text(again, R.id.et_nickName))));
        assertEquals("", text(again, R.id.tv_sex));
    }

    @Test
    public void aGradeNeedsALevelFirstAndAMemberSeesTheMembershipEnd() {
        String id = copyOf("1");
        JsonObject user = SERVER.store().find("users", "userId", id);
        // Clears level and grade and makes the copy a member with an end date.
        user.addProperty("educationalLevel", "");
        user.addProperty("educationalLevelName", "");
        user.addProperty("schoolAge", "");
        user.addProperty("schoolAgeName", "");
        user.addProperty("isVip", "1");
        user.addProperty("vipExpireTime", "2027-06-30 00:00:00");
        MyInfomationActivity screen = profile();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_vip).getVisibility());
        assertEquals("2027-06-30 00:00:00", text(screen, R.id.tv_vipTime));
        // Loading the profile copies the membership flag into Constant.isVip.
        assertEquals("1", Constant.isVip);
        click(screen, R.id.ll_xueling);
        // With no level, the grade picker does not open and a toast asks for the level first.
        assertEquals("请先选择学历", AppDriver.lastToast());
    }

    @Test
    public void aRefusedSaveKeepsTheScreenOpen() {
        copyOf("1");
        MyInfomationActivity screen = profile();
        // Changed after the profile has loaded, so the save goes out under userId "99" and not the
        // copy's id; the test expects it to be refused.
        Constant.userId = "99";
        type(screen, R.id.et_nickName, "无名");
        click(screen, R.id.btn_save);
        // Gives the response time to arrive; the screen must then still be open with the typed
        // text kept.
        AppDriver.settle(500);
        assertFalse(screen.isFinishing());
        assertEquals("无名", text(screen, R.id.et_nickName));
    }

    @Test
    public void theAlbumWithoutPermissionSaysSo() {
        copyOf("1");
        MyInfomationActivity screen = profile();
        click(screen, R.id.iv_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_gallery).performClick();
        // Answers request code 10 as denied; the screen toasts and starts no album request.
        screen.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("无法获取到相册权限", AppDriver.lastToast());
        assertNull(MineDriver.nextForResult(screen));
    }
}
