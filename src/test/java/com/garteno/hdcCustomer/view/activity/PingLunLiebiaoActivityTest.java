package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J34, a course's comments: text, reply, tags and pictures, newest first, paged. */
@RunWith(RobolectricTestRunner.class)
public class PingLunLiebiaoActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** Opens the comments of the course as its detail screen does (objectId). */
    static PingLunLiebiaoActivity open(String courseId) {
        ContentDriver.signedIn();
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PingLunLiebiaoActivity.class)
                .putExtra("objectId", courseId));
    }

    /** The tags the row shows. */
    static List<String> tags(RecyclerView list, int position) {
        // Needs the row to be bound. An unbound position has no view holder.
        ViewGroup labels = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.labels);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            tags.add(((TextView) labels.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    static int pictures(RecyclerView list, int position) {
        // Counts the pictures of a row by the size of its nested grid's adapter.
        RecyclerView photos = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recyclerView_photo);
        return photos.getAdapter().getItemCount();
    }

    @Test
    public void theCoursesCommentsShowWithTagsPicturesAndRepliesAndTheRatingScreenOpens() {
        PingLunLiebiaoActivity screen = open("1");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(ContentDriver.rows(list, 2));
        assertEquals("评论列表", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // A commenter with no display name shows a masked phone number.
        assertEquals(Arrays.asList("138****0002", "小明"), ContentDriver.column(list, R.id.tv_name));
        assertEquals(Arrays.asList("内容不错，语速稍快。", "讲得很清楚，受益匪浅。"), ContentDriver.column(list, R.id.tv_liuyan));
        // A comment without a reply shows an empty reply field.
        assertEquals(Arrays.asList("", "谢谢支持！"), ContentDriver.column(list, R.id.tv_huifu));
        assertEquals(Arrays.asList("2026-11-20 21:00:00", "2026-11-05 20:00:00"), ContentDriver.column(list, R.id.tv_time));
        assertEquals(Arrays.asList("节奏太快"), tags(list, 0));
        assertEquals(Arrays.asList("讲解清晰", "内容实用"), tags(list, 1));
        assertEquals(0, pictures(list, 0));
        assertEquals(1, pictures(list, 1));

        // The title bar's right button opens the rating screen for the same course.
        screen.findViewById(R.id.tv_title_right).performClick();
        Intent rate = AppDriver.nextStarted();
        assertEquals(PingJiaActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("1", rate.getStringExtra("objectId"));
    }

    @Test
    public void commentsComeTenToAPageAndACourseWithoutCommentsSaysSo() {
        List<JsonObject> added = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // The eleven copies of comment 2 are moved to course 3. Copy i is dated day i and
            // reads "评论" plus i, so the newest is "评论11".
            JsonObject comment = SERVER.store().find("comments", "commentId", "2").deepCopy();
            comment.addProperty("commentId", "20" + i);
            comment.addProperty("courseId", "3");
            comment.getAsJsonObject("baseInfo").addProperty("content", "评论" + i);
            comment.getAsJsonObject("baseInfo").addProperty("commentTime", String.format("2026-10-%02d 09:00:00", i));
            added.add(SERVER.store().add("comments", comment));
        }
        try {
            PingLunLiebiaoActivity screen = open("3");
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // Ten rows make the first page, and load-more brings the eleventh, the oldest ("评论1").
            assertTrue(ContentDriver.rows(list, 10));
            assertEquals("评论11", ContentDriver.column(list, R.id.tv_liuyan).get(0));
            ((BGARefreshLayout) screen.findViewById(R.id.refreshLayout)).beginLoadingMore();
            assertTrue(ContentDriver.rows(list, 11));
            assertEquals("评论1", ContentDriver.column(list, R.id.tv_liuyan).get(10));
        } finally {
            for (JsonObject comment : added) {
                SERVER.store().remove("comments", comment);
            }
        }

        // Course 5 has no comments, so the list shows the no-more-data toast and stays empty.
        PingLunLiebiaoActivity none = open("5");
        assertTrue(AppDriver.waitFor(() -> "没有更多数据了".equals(AppDriver.lastToast())));
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aCommentWithoutTagsShowsNoneAfterARefresh() {
        PingLunLiebiaoActivity screen = open("1");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(ContentDriver.rows(list, 2));
        JsonObject comment = SERVER.store().find("comments", "commentId", "2").deepCopy();
        comment.addProperty("commentId", "30");
        // The copy stays in course 1 and is dated after both of its comments. A refresh therefore
        // puts it at position 0, where a tagged comment was shown before.
        comment.getAsJsonObject("baseInfo").addProperty("commentTime", "2026-12-01 09:00:00");
        comment.add("tagNameList", new JsonArray());
        SERVER.store().add("comments", comment);
        try {
            ((BGARefreshLayout) screen.findViewById(R.id.refreshLayout)).beginRefreshing();
            assertTrue(ContentDriver.rows(list, 3));
            // Binds the rows after the refresh, so tags() reads what each row now shows.
            ContentDriver.layout(list);
            // A row whose tag list is empty must show no chips, even where the position showed
            // tags before.
            assertEquals(Arrays.asList(), tags(list, 0));
            assertEquals(Arrays.asList("节奏太快"), tags(list, 1));
        } finally {
            SERVER.store().remove("comments", comment);
        }
    }
}
