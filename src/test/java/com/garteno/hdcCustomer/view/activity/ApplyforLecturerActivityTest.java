/*
 * Tests the lecturer application as reached from the mine tab. A user is signed in with
 * MineDriver, the main screen opens on the mine tab, and its lecturer label is tapped to start the
 * form. The form then gets a certificate photo from the album, an identity from a picker and a
 * school name before it is submitted. A stored application holds the certificate as an upload and
 * sets Constant.verifyStatus to "0"; a fresh main screen then labels the entry "审核中" and makes it
 * unclickable. Missing parts are refused one at a time, and a user already under review gets no
 * stored row.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.fragment.MineFragment;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stub.server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J63: the lecturer application with its certificate photo, stored, and the mine tab then showing the review. */
@RunWith(RobolectricTestRunner.class)
public class ApplyforLecturerActivityTest {
    /**
     * One server for the class. The tests use users 1, 2 and a copied user 7, so their application
     * rows don't overlap.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The mine tab's lecturer label, on the main screen opened anew with the mine tab selected. */
    private static TextView lecturerLabel() {
        // Each call starts a new main screen, so the label reflects the signed-in user's current
        // state rather than an earlier screen's.
        MainActivity main = AppDriver.start(MainActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 2));
        // The mine tab is found by type among the attached fragments, not by position.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment) {
                return tab.getView().findViewById(R.id.tv_applyforLecturer);
            }
        }
        // Fails the test when no MineFragment is attached.
        throw new AssertionError("no mine tab");
    }

    /** The application screen as the mine tab's 申请讲师 opens it. */
    private static ApplyforLecturerActivity apply(String userId) {
        MineDriver.loggedIn(SERVER.store(), userId);
        // Constant.nationId is static state. It is set to "1" before the main screen opens.
        Constant.nationId = "1";
        TextView label = lecturerLabel();
        assertEquals("申请讲师", label.getText().toString());
        label.performClick();
        // MineDriver.opened returns the intent the label's tap started, and that intent is what
        // gets started here.
        ApplyforLecturerActivity screen = AppDriver.start(MineDriver.opened(ApplyforLecturerActivity.class));
        assertEquals("申请讲师", MineDriver.text(screen, R.id.tv_title));
        return screen;
    }

    private static void submitSays(ApplyforLecturerActivity screen, String message) {
        MineDriver.click(screen, R.id.btn_tijiao);
        assertTrue(message, AppDriver.waitFor(() -> message.equals(AppDriver.lastToast())));
    }

    @Test
    public void anApplicationWithItsCertificateIsStoredAndShownUnderReview() throws IOException {
        ApplyforLecturerActivity screen = apply("1");
        MineDriver.click(screen, R.id.iv_image);
        File certificate = MineDriver.photoFromAlbum(screen);
        MineDriver.click(screen, R.id.tv_shenfen);
        // The identity picker offers four choices. Choosing "教授" is stored below as
        // lecturerIdentity "2".
        assertEquals(4, MineDriver.pick("教授").size());
        ((EditText) screen.findViewById(R.id.teacherAtschool)).setText("示例大学");
        submitSays(screen, "提交成功,请等待审核");
        assertTrue(screen.isFinishing());
        // On success the verify status is kept in Constant as "0" as well as in the store.
        assertEquals("0", Constant.verifyStatus);

        JsonObject application = SERVER.store().find("lecturerApplications", "userId", "1");
        assertNotNull(application);
        assertEquals("2", Store.str(application, "lecturerIdentity"));
        assertEquals("示例大学", Store.str(application, "applicationField"));
        // The uploaded certificate must have exactly the bytes of the photo picked from the album.
        assertArrayEquals(Files.readAllBytes(certificate.toPath()), SERVER.store().upload(Store.str(application, "certificate")));

        // Signing in again reloads the user, so the new main screen sees the pending review.
        MineDriver.loggedIn(SERVER.store(), "1");
        TextView label = lecturerLabel();
        assertEquals("审核中", label.getText().toString());
        assertFalse(label.isClickable());
    }

    @Test
    public void eachMissingPartIsNamedInTurn() throws IOException {
        ApplyforLecturerActivity screen = apply("2");
        // The order of refusals is certificate, then identity, then school name.
        submitSays(screen, "请选择相关证书");
        MineDriver.click(screen, R.id.iv_image);
        MineDriver.photoFromAlbum(screen);
        // Once a photo is picked, iv_image is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_image).getVisibility());
        submitSays(screen, "请选择身份");
        MineDriver.click(screen, R.id.tv_shenfen);
        MineDriver.pick("入学官");
        submitSays(screen, "请输入学校名称");
        assertFalse(screen.isFinishing());
        assertEquals(null, SERVER.store().find("lecturerApplications", "userId", "2"));
    }

    @Test
    public void aSecondApplicationUnderReviewIsRefusedAndTheFormStays() throws IOException {
        // A copy of user 2 with verifyStatus "0" acts as a user already under review, so the mine
        // tab shows "审核中" before any form is opened.
        JsonObject user = SERVER.store().find("users", "userId", "2").deepCopy();
        user.addProperty("userId", "7");
        user.addProperty("phoneNo", "13900000007");
        user.addProperty("verifyStatus", "0");
        SERVER.store().add("users", user);
        MineDriver.loggedIn(SERVER.store(), "7");
        Constant.nationId = "1";
        assertEquals("审核中", lecturerLabel().getText().toString());

        // The form is started directly because the label of a user under review is not clickable.
        ApplyforLecturerActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ApplyforLecturerActivity.class));
        MineDriver.click(screen, R.id.iv_image);
        MineDriver.photoFromAlbum(screen);
        MineDriver.click(screen, R.id.tv_shenfen);
        MineDriver.pick("本科在读学长");
        ((EditText) screen.findViewById(R.id.teacherAtschool)).setText("示例大学");
        MineDriver.click(screen, R.id.btn_tijiao);
        // No toast is asserted here. After the wait the form must still be open and no application
        // stored for user 7.
        AppDriver.settle(1000);
        assertFalse(screen.isFinishing());
        assertEquals(null, SERVER.store().find("lecturerApplications", "userId", "7"));
    }
}
