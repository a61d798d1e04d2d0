package com.garteno.hdcCustomer.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the content screens' tests: the signed-in user, list rows, the option pickers. */
final class ContentDriver {
    private ContentDriver() {
    }

    /** User 1 as the login sets it (home nation 美国 "1"), the app past its start. */
    static void signedIn() {
        AppStatusManager.getInstance().setAppStatus(2);
        Constant.userId = "1";
        Constant.isLogin = true;
        Constant.nickName = "小明";
        Constant.isVip = "0";
        Constant.phoneNo = "13800000001";
        Constant.nationId = "1";
        Constant.nationName = "美国";
    }

    /** The text of the view with that id in each row the list shows, after a layout. */
    static List<String> column(RecyclerView list, int textId) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null ? null : ((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the view, then lets the main looper run what the click posted (ButterKnife's click handlers take no
     * further click until then).
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row. The list's rows take no second click within a second (bga-adapter's double-click guard). */
    static void clickRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Clicks the row until the screen it opens is started (past the double-click guard), and returns that start. */
    static Intent openRow(RecyclerView list, int position) {
        assertTrue(AppDriver.waitFor(() -> {
            clickRow(list, position);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the list to hold that many rows. */
    static boolean rows(RecyclerView list, int count) {
        return AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /**
     * Presses the filter until its option picker opens (its choices arrive by a request), then presses the choice
     * named; returns the choices offered.
     */
    static List<String> pick(View filter, String choice) {
        assertTrue(AppDriver.waitFor(() -> {
            filter.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing();
        }));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            offered.add(String.valueOf(options.getAdapter().getItem(i)));
        }
        assertTrue(offered + " lacks " + choice, offered.contains(choice));
        shadowOf(dialog).clickOnItem(offered.indexOf(choice));
        shadowOf(Looper.getMainLooper()).idle();
        return offered;
    }

    /** The drawable resource the image view shows. */
    static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Lays the list out tall enough to hold every row. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }
}
