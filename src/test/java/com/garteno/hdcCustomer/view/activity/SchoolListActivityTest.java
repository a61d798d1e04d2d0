/*
 * Drives SchoolListActivity for a signed-in user opened with a country id extra, then checks the
 * rows built from the SERVER rule's data, the intent a row opens and the intent the search icon
 * opens. The single test runs these steps in order on one screen, so the row and icon checks rely
 * on the list having loaded first.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J22, the schools of the home country, as the home page opens the list; a school opens SchoolActivity. */
@RunWith(RobolectricTestRunner.class)
public class SchoolListActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    @Test
    public void schoolsOfTheCountryAndOneOpens() {
        ContentDriver.signedIn();
        // The title is asserted as a country name while the "name" extra holds a different value,
        // so the title is not that extra shown as it stands.
        SchoolListActivity screen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), SchoolListActivity.class)
                .putExtra("nationId", "2").putExtra("name", "dfjksjf"));
        RecyclerView list = screen.findViewById(R.id.schoollist_recyclerView);
        assertTrue(ContentDriver.rows(list, 2));
        assertEquals("英国", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("牛津大学", "剑桥大学"), ContentDriver.column(list, R.id.tv_newschool));
        assertEquals("剑桥大学是一所著名的综合性大学。", ContentDriver.column(list, R.id.tv_school_introduce).get(1));

        // Position 1 is the second school, so its id "4" and its name are the extras
        // SchoolActivity receives.
        Intent school = ContentDriver.openRow(list, 1);
        assertEquals(SchoolActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("4", school.getStringExtra("schoolId"));
        assertEquals("剑桥大学", school.getStringExtra("schoolName"));

        // The icon passes the nationId extra on with type "5" and typeName "学校", the same extras
        // SearchHistoryActivityTest sends to list one country's schools.
        ContentDriver.tap(screen.findViewById(R.id.iv_search_schoollist));
        Intent search = AppDriver.nextStarted();
        assertEquals(SearchHistoryActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Arrays.asList("5", "2", "学校"), Arrays.asList(search.getStringExtra("type"),
                search.getStringExtra("nationId"), search.getStringExtra("typeName")));
    }
}
