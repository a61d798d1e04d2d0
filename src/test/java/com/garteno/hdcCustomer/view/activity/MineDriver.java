package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the "mine" and plan screens: the logged-in user, list rows, pickers, picked results. */
public final class MineDriver {
    private static long lastRowClick;

    private MineDriver() {
    }

    /** The user of the stand-in's row logged in, as LoginActivity's subscriber sets it, the app past its start. */
    public static void loggedIn(Store store, String userId) {
        JsonObject user = store.find("users", "userId", userId);
        assertNotNull("user " + userId, user);
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.isLogin = true;
        Constant.userId = userId;
        Constant.nickName = Store.str(user, "nickName");
        Constant.userName = Store.str(user, "userName");
        Constant.isVip = Store.str(user, "isVip");
        Constant.phoneNo = Store.str(user, "phoneNo");
        Constant.pushFlag = Store.str(user, "pushFlag");
        Constant.headImage = Store.str(user, "image");
        Constant.lecturerIdentity = Store.str(user, "lecturerIdentity");
        Constant.verifyStatus = Store.str(user, "verifyStatus");
        Constant.email = Store.str(user, "email");
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.settle(50);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the list to hold that many rows. */
    public static boolean rows(RecyclerView list, int count) {
        return AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The text of the view with that id in each row the list shows, after a layout. */
    public static List<String> column(RecyclerView list, int textId) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View view = list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId);
            texts.add(view == null ? null : ((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * A click on the row; the rows of the list adapter ignore a second click within a second on the same row holder
     * (BGAOnNoDoubleClickListener), so a click comes no sooner than a user's would.
     */
    public static void clickRow(RecyclerView list, int position) {
        AppDriver.settle(Math.max(0, lastRowClick + 1100 - System.currentTimeMillis()));
        lastRowClick = System.currentTimeMillis();
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.settle(50);
    }

    /** The next screen the app opens, checked to be of that class. */
    public static Intent opened(Class<? extends Activity> screen) {
        Intent next = AppDriver.nextStarted();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** In the option picker now showing, the choices offered, and a press on the one named. */
    public static List<String> pick(String choice) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ListView options = ((AlertDialog) dialog).getListView();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            offered.add(String.valueOf(options.getAdapter().getItem(i)));
        }
        assertTrue(offered + " lacks " + choice, offered.contains(choice));
        shadowOf((AlertDialog) dialog).clickOnItem(offered.indexOf(choice));
        AppDriver.settle(50);
        return offered;
    }

    /**
     * Runs the picker screen the form opened (SelectCountryActivity, SelectZhuanYeActivity), presses the labels
     * named and, when confirm is given, that button; hands its result back to the form as Android does.
     */
    public static void choose(Activity form, Intent picker, Integer confirm, String... labels) {
        Activity screen = AppDriver.start(picker);
        for (String label : labels) {
            assertTrue(label, AppDriver.waitFor(() -> label(screen, label) != null));
            label(screen, label).performClick();
        }
        if (confirm != null) {
            screen.findViewById(confirm).performClick();
        }
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(picker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.settle(50);
    }

    /**
     * In the showing dialog of view_image_load_way, the album: the system's picker answers with a gallery photo (the
     * stand-in's pic.png) and the system's crop writes it where the app asks. Returns the file the crop wrote.
     */
    public static File photoFromAlbum(Activity form) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_gallery).performClick();
        AppDriver.allowPermissions(form);
        ShadowActivity.IntentForResult album = nextForResult(form);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(form.getContentResolver()).registerInputStream(picked, new FileInputStream("stubs/server/data/media/pic.png"));
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = nextForResult(form);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(new File(crop.intent.getData().getPath()).toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, null);
        AppDriver.settle(50);
        return cropped;
    }

    /** The next screen the form started for a result, past its permission requests; null when none. */
    public static ShadowActivity.IntentForResult nextForResult(Activity form) {
        ShadowActivity.IntentForResult next = shadowOf(form).getNextStartedActivityForResult();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
            next = shadowOf(form).getNextStartedActivityForResult();
        }
        return next;
    }

    /** The drawable resource the image view shows (none for a loaded picture). */
    public static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The label of the screen's LabelsView that shows the text, or null. */
    private static View label(Activity screen, String text) {
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.getParent() instanceof LabelsView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }
}
