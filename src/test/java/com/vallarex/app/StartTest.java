/*
 * Starts MainActivity under Robolectric and checks the app id, the version of the local database
 * file, that a User saved through the app's user DAO becomes the current user, and the label of
 * each of the five bottom tabs in order.
 */
package com.vallarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.vallarex.app.activity.MainActivity;
import com.vallarex.app.belles.R;
import com.vallarex.service.store.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensTheDatabaseAndShowsTheTabs() {
        // setup() takes the activity through create, start and resume, so the database and the tab
        // views exist before anything is checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("99", VallarexApp.appId);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("KJLibrary.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(2, db.getVersion());
        db.close();

        // A fresh start has no user; once one is saved, getCurrentUser returns it, so the DAO and
        // the current-user lookup read the same store.
        assertNull(VallarexApp.getCurrentUser());
        User user = new User();
        user.setUserid(7L);
        user.setUsername("amy");
        VallarexApp.userDao.saveUser(user);
        assertEquals(Long.valueOf(7), VallarexApp.getCurrentUser().getUserid());
        assertEquals("amy", VallarexApp.getCurrentUser().getUsername());

        // The two arrays pair by index: tab i must show labels[i].
        int[] tabs = {R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        String[] labels = {"推荐", "频道", "社区", "视频流", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(labels[i], ((TextView) activity.findViewById(tabs[i])).getText().toString());
        }
    }
}
