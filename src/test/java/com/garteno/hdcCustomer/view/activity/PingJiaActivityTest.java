package com.garteno.hdcCustomer.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35, rating a course: tags, text and a photo from the picker; the comment then shows in the course's comments. */
@RunWith(RobolectricTestRunner.class)
public class PingJiaActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** Opens the rating screen as the comment list does (objectId), allows storage and waits for the tags. */
    static PingJiaActivity open(String courseId) {
        // The screen is opened the way the comment list opens it, with the course id under
        // "objectId".
        ContentDriver.signedIn();
        PingJiaActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PingJiaActivity.class)
                .putExtra("objectId", courseId));
        AppDriver.allowPermissions(screen);
        assertTrue(AppDriver.waitFor(() -> ((ViewGroup) screen.findViewById(R.id.labels)).getChildCount() == 4));
        return screen;
    }

    /**
     * Taps the index-th chip in the label group. A second tap on the same chip deselects it.
     */
    static void tapTag(Activity screen, int index) {
        ((ViewGroup) screen.findViewById(R.id.labels)).getChildAt(index).performClick();
    }

    static void submit(Activity screen) {
        screen.findViewById(R.id.btn_tijiao).performClick();
        // Runs the main looper until it is idle, so checks done on the main thread have already
        // shown their toast when the caller reads lastToast().
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRatingWithTagsTextAndAPhotoShowsInTheCoursesComments() throws Exception {
        PingJiaActivity screen = open("6");
        tapTag(screen, 0);
        tapTag(screen, 2);
        ((EditText) screen.findViewById(R.id.et_comment)).setText("实用的生活指南");

        // The add cell opens the gallery; the user picks one picture there.
        RecyclerView photos = screen.findViewById(R.id.recycler);
        // Binds the photo grid's first cell, the add cell, so its image view exists for the click
        // below.
        ContentDriver.clickRow(photos, 0);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_grid_image).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The picker result is delivered back under this request code, so the received result
        // below must be matched to it.
        assertEquals(188, gallery.requestCode);
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "campus.png");
        // The picture is copied into the app's external files folder and returned as a file URI,
        // the way a gallery would hand one back.
        byte[] bytes = Files.readAllBytes(new File("stubs/server/data/media/pic.png").toPath());
        Files.write(picture.toPath(), bytes);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // One picked picture leaves the grid with two cells.
        assertEquals(2, photos.getAdapter().getItemCount());

        submit(screen);
        assertTrue(AppDriver.waitFor(() -> "提交成功,请等待审核".equals(AppDriver.lastToast())));
        assertTrue(screen.isFinishing());
        JsonObject comment = SERVER.store().find("comments", "courseId", "6");
        String image = comment.getAsJsonArray("imageList").get(0).getAsJsonObject().get("image").getAsString();
        // The stored comment points at an upload whose bytes must equal the picked file, which
        // proves the picture itself was sent.
        assertArrayEquals(bytes, SERVER.store().upload(image));

        PingLunLiebiaoActivity comments = PingLunLiebiaoActivityTest.open("6");
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        assertTrue(ContentDriver.rows(list, 1));
        assertEquals(Arrays.asList("实用的生活指南"), ContentDriver.column(list, R.id.tv_liuyan));
        // The row shows the signed-in user's display name.
        assertEquals(Arrays.asList("小明"), ContentDriver.column(list, R.id.tv_name));
        assertEquals(Arrays.asList("美国校园生活指南"), ContentDriver.column(list, R.id.tv_question));
        // Tags 0 and 2 were tapped, and the list shows their names in that order.
        assertEquals(Arrays.asList("讲解清晰", "干货满满"), PingLunLiebiaoActivityTest.tags(list, 0));
        assertEquals(1, PingLunLiebiaoActivityTest.pictures(list, 0));
    }

    @Test
    public void aRatingNeedsATagAndText() {
        PingJiaActivity screen = open("7");
        submit(screen);
        assertEquals("请选择标签", AppDriver.lastToast());
        tapTag(screen, 1);
        submit(screen);
        assertEquals("请输入评价内容", AppDriver.lastToast());
        // Both stops happened before any request, so no comment exists for course 7.
        assertEquals(null, SERVER.store().find("comments", "courseId", "7"));
    }

    @Test
    public void aPictureRemovedAfterAStoppedSubmitIsNotSent() throws Exception {
        PingJiaActivity screen = open("8");
        tapTag(screen, 0);
        RecyclerView photos = screen.findViewById(R.id.recycler);
        ContentDriver.clickRow(photos, 0);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_grid_image).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // Two clip items carrying the same file make a multi-pick of two pictures.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(new File("stubs/server/data/media/pic.png").getAbsoluteFile()));
        two.addItem(new ClipData.Item(two.getItemAt(0).getUri()));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        submit(screen);
        // The submit is stopped by the empty text after the pictures were taken.
        assertEquals("请输入评价内容", AppDriver.lastToast());

        // Lays the grid out again so that a view holder exists at position 1 after the picks
        // changed the adapter.
        ContentDriver.layout(photos);
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_grid_image_del).performClick();
        ((EditText) screen.findViewById(R.id.et_comment)).setText("一张就够");
        submit(screen);
        assertTrue(AppDriver.waitFor(() -> "提交成功,请等待审核".equals(AppDriver.lastToast())));
        // One of the two pictures was removed, so exactly one image is sent. The stopped submit
        // must not have kept the earlier list.
        assertEquals(1, SERVER.store().find("comments", "courseId", "8").getAsJsonArray("imageList").size());
    }

    @Test
    public void aTagDeselectedAfterAStoppedSubmitIsNotSent() {
        PingJiaActivity screen = open("9");
        tapTag(screen, 0);
        tapTag(screen, 1);
        submit(screen);
        assertEquals("请输入评价内容", AppDriver.lastToast());
        tapTag(screen, 0);
        ((EditText) screen.findViewById(R.id.et_comment)).setText("内容实用");
        submit(screen);
        assertTrue(AppDriver.waitFor(() -> "提交成功,请等待审核".equals(AppDriver.lastToast())));
        // Tags 0 and 1 were chosen, and then tag 0 was deselected. Only tag 1, whose id is "2", is
        // sent.
        assertEquals("2", SERVER.store().find("comments", "courseId", "9").get("tagIds").getAsString());
    }

    @Test
    public void aTagWhoseIdAndNameBeginAnothersIsPickedAndDroppedApart() {
        // Adds a fifth tag whose id "11" and name each begin with those of tag 0. The finally
        // block removes it so later tests in this class still see four tags.
        JsonObject longer = SERVER.store().add("commentTags", new JsonObject());
        longer.addProperty("tagId", "11");
        longer.addProperty("tagName", "讲解清晰易懂");
        try {
            ContentDriver.signedIn();
            PingJiaActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PingJiaActivity.class)
                    .putExtra("objectId", "10"));
            AppDriver.allowPermissions(screen);
            assertTrue(AppDriver.waitFor(() -> ((ViewGroup) screen.findViewById(R.id.labels)).getChildCount() == 5));
            tapTag(screen, 4);
            tapTag(screen, 0);
            tapTag(screen, 1);
            // The sequence picks 11, 1 and 2 and then drops 1. Removing "1" must leave "11" alone,
            // which gives "11,2".
            tapTag(screen, 0);
            ((EditText) screen.findViewById(R.id.et_comment)).setText("清楚易懂");
            submit(screen);
            assertTrue(AppDriver.waitFor(() -> "提交成功,请等待审核".equals(AppDriver.lastToast())));
            assertEquals("11,2", SERVER.store().find("comments", "courseId", "10").get("tagIds").getAsString());
        } finally {
            SERVER.store().remove("commentTags", longer);
        }
    }
}
