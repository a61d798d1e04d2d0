/*
 * Opens a country's detail screen with a nation id and name, then checks what it shows once the
 * server answers: the title, the summary, the player URL built from the video base and the
 * nation's path, and either the player or a fallback image. It also checks the school grid, and
 * that opening a row and the search icon start screens with the right extras. A second test edits
 * one nation's record in the shared store so its download path is played, then restores it in a
 * finally block. An unknown id only produces a toast.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21, a country's detail: intro, video and schools; a school opens SchoolActivity. */
@RunWith(RobolectricTestRunner.class)
public class CountryDetailActivityTest {
    /**
     * The store is shared by every test in this class, so any change to a record must be restored.
     */
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /**
     * The screen takes the nation id and title name from its starting intent.
     */
    private static CountryDetailActivity open(String nationId, String name) {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CountryDetailActivity.class)
                .putExtra("nationId", nationId).putExtra("name", name));
    }

    /**
     * The title is filled in from the server's reply, so tests wait for it before checking the
     * rest.
     */
    private static String title(CountryDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void introVideoAndSchoolsAndASchoolOpens() {
        ContentDriver.signedIn();
        CountryDetailActivity screen = open("1", "美国");
        assertTrue(AppDriver.waitFor(() -> title(screen).equals("美国")));
        assertEquals("美国拥有众多世界名校，专业选择丰富。", ((TextView) screen.findViewById(R.id.tv_summary)).getText().toString());
        // The player's URL is the video base followed by the nation's video path.
        assertEquals(Constant.VIDEOURL + "videos/nation1.mp4", ((JCVideoPlayerStandard) screen.findViewById(R.id.country_jieshao)).url);
        // When a video plays, the fallback image stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_img).getVisibility());
        RecyclerView schools = screen.findViewById(R.id.recyclerView_school);
        assertTrue(ContentDriver.rows(schools, 2));
        assertEquals(Arrays.asList("哈佛大学", "斯坦福大学"), ContentDriver.column(schools, R.id.tv_school_grid_name));

        // openRow keeps clicking until a start is seen, because the row ignores a second click
        // within a second.
        Intent school = ContentDriver.openRow(schools, 1);
        assertEquals(SchoolActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("2", school.getStringExtra("schoolId"));
        assertEquals("斯坦福大学", school.getStringExtra("schoolName"));

        ContentDriver.tap(screen.findViewById(R.id.iv_search));
        Intent search = AppDriver.nextStarted();
        assertEquals(SearchHistoryActivity.class.getName(), search.getComponent().getClassName());
        // Search is scoped by type "5", the current nation id and the label "学校".
        assertEquals(Arrays.asList("5", "1", "学校"), Arrays.asList(search.getStringExtra("type"),
                search.getStringExtra("nationId"), search.getStringExtra("typeName")));
    }

    @Test
    public void aCountryWithoutVideoShowsItsImageAndTheDownloadedCopyPlaysFirst() {
        ContentDriver.signedIn();
        CountryDetailActivity noVideo = open("2", "英国");
        assertTrue(AppDriver.waitFor(() -> title(noVideo).equals("英国")));
        // Without a video, the image shows and the player's container is gone.
        assertEquals(View.VISIBLE, noVideo.findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.GONE, noVideo.findViewById(R.id.rl_countryvideo).getVisibility());

        // The record is changed in place; the test expects nation 3's player to use this new path.
        JsonObject nation = SERVER.store().find("nations", "nationId", "3");
        nation.addProperty("downloadUrl", "standin/video-copy.mp4");
        try {
            CountryDetailActivity downloaded = open("3", "澳大利亚");
            assertTrue(AppDriver.waitFor(() -> title(downloaded).equals("澳大利亚")));
            assertEquals(Constant.VIDEOURL + "standin/video-copy.mp4",
                    ((JCVideoPlayerStandard) downloaded.findViewById(R.id.country_jieshao)).url);
        } finally {
            // Restores nation 3's path even if an assertion failed, so later tests in the class
            // see the original.
            nation.addProperty("downloadUrl", "videos/nation3.mp4");
        }
    }

    @Test
    public void anUnknownCountryIsSaid() {
        ContentDriver.signedIn();
        open("9", "");
        // Nation 9 is not in the store; the screen reports it with a toast.
        assertTrue(AppDriver.waitFor(() -> "国家不存在".equals(AppDriver.lastToast())));
    }
}
