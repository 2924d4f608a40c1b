/*
 * Exercises the search screen and the video flow tab against the local test API server. follow()
 * turns the activity MainActivity last started into a running SearchActivity, and waitForResults
 * polls until the search header is shown and the loading layout is gone. Video lists are checked
 * with titles from ChannelsTest; the expected strings put a "|" after each title. The flow tests
 * count cells in the first row of the MultiColumnListView and scroll to its end to load more
 * pages. The last test makes the server refuse, then stops it, then restarts it with extra videos,
 * checking that each failed page is requested again.
 */
package com.vallarex.app.activity;

import static com.vallarex.app.activity.ChannelsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallarex.app.TestServer;
import com.vallarex.app.belles.R;
import com.vallarex.app.ui.pla.MultiColumnListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Issue 7: the search and the video flow tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SearchActivity follow(MainActivity main) {
        // Takes the intent MainActivity most recently started and builds SearchActivity from it,
        // so the search sees the same extras, such as a tag's keyword.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void waitForResults(SearchActivity search) throws Exception {
        // Results count as shown only when both hold: the header flag is set and the loading
        // layout is GONE.
        TestServer.waitFor(() -> search.headerShown && search.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    @Test
    public void aKeywordFindsItsChannelsAndVideos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = follow(main);
        // Searching with an empty field shows a toast, leaves keyword null and never shows the
        // loading layout.
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(search.keyword);
        assertEquals(View.GONE, search.findViewById(R.id.loading_layout).getVisibility());

        // Typing alone fetches suggestions; the tip list becomes visible once they arrive, in the
        // order given.
        search.searchEdit.setText("穿搭");
        TestServer.waitFor(() -> search.tipList.getVisibility() == View.VISIBLE);
        assertEquals("[穿搭日记, 春季穿搭指南, 穿搭, 小个子显高穿搭, 一周通勤穿搭]", search.tips.toString());

        // Running the search hides the suggestions and fills the video list and the channel
        // header.
        search.findViewById(R.id.iv_search).performClick();
        waitForResults(search);
        assertEquals(View.GONE, search.tipList.getVisibility());
        assertEquals("春季穿搭指南|小个子显高穿搭|一周通勤穿搭|", titles(search.videoListView));
        assertEquals("穿搭日记", text(search.headerLayout, R.id.channel_name_0));
        // Only one channel matches, so the second channel slot stays empty.
        assertEquals("", text(search.headerLayout, R.id.channel_name_1));

        // A keyword with no matches shows no_data and clears channel slot 0, so no channel from
        // the previous search remains.
        search.searchEdit.setText("火锅");
        search.findViewById(R.id.iv_search).performClick();
        waitForResults(search);
        assertEquals(View.VISIBLE, search.headerLayout.findViewById(R.id.no_data).getVisibility());
        assertEquals("", text(search.headerLayout, R.id.channel_name_0));
    }

    /** The flow's cells, column after column. */
    private static int cells(MultiColumnListView flow) {
        // The flow's first child is a row with two column groups; the count is the sum of their
        // children, so cells outside that first row are not counted.
        ViewGroup row = (ViewGroup) flow.getChildAt(0);
        return ((ViewGroup) row.getChildAt(0)).getChildCount() + ((ViewGroup) row.getChildAt(1)).getChildCount();
    }

    private static MultiColumnListView flowTab(MainActivity main) throws Exception {
        // tab_3 shows the flow list; the wait ends once the list exists and holds at least one
        // cell.
        main.findViewById(R.id.tab_3).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.flow_list) != null
                && cells((MultiColumnListView) main.findViewById(R.id.flow_list)) > 0);
        return main.findViewById(R.id.flow_list);
    }

    @Test
    public void theVideoFlowShowsAPageLoadsTheNextAndPlays() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MultiColumnListView flow = flowTab(main);
        assertEquals(10, cells(flow));

        // Scrolling far past the end triggers the next page: the first page gives 10 cells and the
        // wait expects 19 after the second.
        flow.scrollTo(0, 100000);
        TestServer.waitFor(() -> cells(flow) == 19);

        ((ViewGroup) ((ViewGroup) flow.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayPageActivity.class.getName(), play.getComponent().getClassName());
        // The first cell of the first column opens PlayPageActivity with videoId 1.
        assertEquals(1L, play.getLongExtra("videoId", 0));
    }

    @Test
    public void aTagOpensTheSearchForIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View flow = flowTab(main);
        View tag = null;
        // Searches the flow's touchable views for the TextView whose text is the tag "发型".
        for (View view : flow.getTouchables()) {
            if (view instanceof TextView && "发型".equals(((TextView) view).getText().toString())) {
                tag = view;
                break;
            }
        }
        tag.performClick();
        SearchActivity search = follow(main);
        waitForResults(search);
        // The tag's text becomes the search keyword, and its videos and channel are shown.
        assertEquals("发型", search.searchEdit.getText().toString());
        assertEquals("韩式丸子头|三分钟编发|", titles(search.videoListView));
        assertEquals("发型师阿杰", text(search.headerLayout, R.id.channel_name_0));
    }

    /** Scrolls the flow back to the top and down to its end again. */
    private static void scrollToTheEnd(MultiColumnListView flow) {
        // Going back to the top first makes each call a new scroll down to the end, even when the
        // list is already there.
        flow.scrollTo(0, 0);
        flow.scrollTo(0, 100000);
    }

    @Test
    public void aLaterPageThatFailsOrIsRefusedIsAskedForAgainOnTheNextScroll() throws Exception {
        // The waits scroll only until the page arrives, so no request is left open when the server
        // stops.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MultiColumnListView flow = flowTab(main);
        // While the server refuses, the scroll asks for the next page and that request fails; the
        // sleep and the looper idle let the failure be handled.
        server.setRefusing(true);
        scrollToTheEnd(flow);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        server.setRefusing(false);
        // Once refusing stops, the flow keeps scrolling until the retried page gives 19 cells.
        TestServer.waitFor(() -> {
            if (cells(flow) == 19) {
                return true;
            }
            scrollToTheEnd(flow);
            return false;
        });

        String port = String.valueOf(server.port());
        server.stop();
        // With the server stopped, HTTP goes through a proxy at its old port, so the page request
        // fails and the network error toast appears.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        scrollToTheEnd(flow);
        TestServer.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        server = TestServer.start();
        // Copies of video 1 with itemIds 20 and 21 give the restarted server more videos to return
        // on the next page.
        for (int itemId = 20; itemId <= 21; itemId++) {
            JsonObject video = server.store.find("videos", "itemId", 1).deepCopy();
            video.addProperty("itemId", itemId);
            server.store.list("videos").add(video);
        }
        // Keeps scrolling until the count reaches 20, which shows the page that failed on the
        // network error was asked for again.
        TestServer.waitFor(() -> {
            if (cells(flow) == 20) {
                return true;
            }
            scrollToTheEnd(flow);
            return false;
        });
    }
}
