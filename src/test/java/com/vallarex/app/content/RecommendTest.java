/*
 * Robolectric tests that build MainActivity against a fresh local ApiServer from TestServer and
 * check its list of recommended videos. They cover the first page, the next page loaded through
 * the list footer, and the reload layout when the server refuses, cannot be reached or answers an
 * empty list. Each test first sets the server's state, then builds the activity. It then waits on
 * a view condition with TestServer.waitFor before asserting, and titles turns the list into one
 * string to compare.
 */
package com.vallarex.app.content;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;

import com.google.gson.JsonArray;
import com.vallarex.app.TestServer;
import com.vallarex.app.activity.MainActivity;
import com.vallarex.app.belles.R;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.store.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The Recommend tab: MainActivity's first tab, filled from the server replacement's recommendations. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // The unreachable-server test stops the server and nulls this field itself, so this check
        // keeps tearDown from stopping it a second time.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Joins the titles of the adapter's Video items, each followed by a comma, so two videos A and
     * B give "A,B,". Items of other types are skipped, and a list with no adapter yet gives an
     * empty string.
     */
    private static String titles(CustomListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Video) {
                titles.append(((Video) item).getTitle()).append(',');
            }
        }
        return titles.toString();
    }

    @Test
    public void opensOnRecommendedVideosAndLoadsMore() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final CustomListView list = (CustomListView) activity.findViewById(R.id.video_list);
        // Waits until the adapter holds more than six items of any kind; the assertion compares
        // only the Video titles that titles extracts.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 6);
        assertEquals("日常淡妆五分钟,约会妆容教程,韩式丸子头,短发造型技巧,春季穿搭指南,一周通勤穿搭,", titles(list));

        // The footer click asks for the next page. Waiting for twelve pieces means the second six
        // titles have arrived, since split drops the empty piece after the trailing comma
        // ("a,...,l," gives 12).
        list.getFooterView().performClick();
        TestServer.waitFor(() -> titles(list).split(",").length == 12);
        // Only the text from the first title of the second page onward is compared, so this checks
        // that the new page came after the first one.
        assertEquals("夜间修护步骤,敏感肌洁面,新手眼线画法,职场通勤妆,三分钟编发,法式慵懒卷发,",
                titles(list).substring(titles(list).indexOf("夜间")));
    }

    @Test
    public void aRefusingServerShowsReloadAndReloadLoads() throws Exception {
        // Refusing is set before the activity exists, so the very first recommend request already
        // gets respcode 500.
        server.setRefusing(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View reload = activity.findViewById(R.id.reload_layout);
        TestServer.waitFor(() -> reload.getVisibility() == View.VISIBLE);

        // Refusing is cleared before tapping reload so that the reload request succeeds.
        server.setRefusing(false);
        reloadShowsTheList(activity);
        assertEquals(View.GONE, reload.getVisibility());
    }

    /** Taps reload and waits for the first recommended videos to show in the list. */
    private static void reloadShowsTheList(MainActivity activity) throws Exception {
        activity.findViewById(R.id.reload_logo).performClick();
        final CustomListView list = (CustomListView) activity.findViewById(R.id.video_list);
        TestServer.waitFor(() -> titles(list).startsWith("日常淡妆五分钟"));
        // Besides the list filling, the recommend page layout itself must be visible again after
        // the reload.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommendPage_layout).getVisibility());
    }

    @Test
    public void anUnreachableServerShowsReloadAndTheNetworkToast() throws Exception {
        // The port is read before stop, while the server is still bound to it.
        String port = String.valueOf(server.port());
        server.stop();
        server = null;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final View reload = activity.findViewById(R.id.reload_layout);
            TestServer.waitFor(() -> reload.getVisibility() == View.VISIBLE);
            // Besides the reload layout, a connection failure must show this network error toast.
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared in finally so that a failed assertion does not leave later tests pointed at
            // the closed port.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void anEmptyFirstAnswerOffersAReload() throws Exception {
        // list gives the store's own array, which the server answers from, so the test edits it in
        // place and keeps a deep copy to restore it.
        JsonArray recommended = server.store.list("recommend");
        JsonArray kept = recommended.deepCopy();
        // Emptied element by element so the store keeps the same array object, now empty, for the
        // first answer.
        while (recommended.size() > 0) {
            recommended.remove(0);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View reload = activity.findViewById(R.id.reload_layout);
        TestServer.waitFor(() -> reload.getVisibility() == View.VISIBLE);

        // Refilled into the same array before the reload so that the reload request finds the
        // videos again.
        recommended.addAll(kept);
        reloadShowsTheList(activity);
    }
}
