/*
 * Tests the Channels tab and the screens it leads to. These are the grid of subscribed channels
 * with edit, delete and long-press drag, and a category's paged video list with reload after a
 * failure. They also include a category's channel list with liking, and a channel's page with its
 * two video tabs and like toggle. Subscriptions live in the app's local KJDB store, which tests
 * seed before opening the tab and query afterwards. Videos, categories and like counts come from
 * the local API server started per test. Two tests call DownloadHelper.subscribe and
 * CategoryCallback directly to check the retry and the row grouping.
 */
package com.vallarex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallarex.app.TestServer;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.ui.extendviews.ViewPagerCompat;
import com.vallarex.app.adapter.ChannelPagerAdapter;
import com.vallarex.service.store.db.Subscribe;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.aframe.database.KJDB;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import java.time.Duration;
import java.util.List;

/** Issue 6: my channels, a category's videos, a category's channels and a channel's page. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private ApiServer server;
    /**
     * The app's own local database; subscriptions saved or read through it are the ones the tab
     * shows.
     */
    private KJDB db;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        db = KJDB.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String texts(View view) {
        // Collects the visible text depth first, each piece followed by a bar, so two channel
        // tiles give "name|name|". A hidden view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The titles of the videos a list holds, in order. */
    static String titles(View list) {
        StringBuilder titles = new StringBuilder();
        ListAdapter adapter = ((ListView) list).getAdapter();
        // Items that are not Video are skipped. A list with no adapter yet gives an empty string,
        // which callers wait past.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Video) {
                titles.append(((Video) adapter.getItem(i)).getTitle()).append('|');
            }
        }
        return titles.toString();
    }

    private List<Subscribe> subscribes(int cid) {
        // Matches subscriptions on bussinessId, which the tests set to the channel's id, passed as
        // a string argument to the where clause.
        return db.findAllByWhere(Subscribe.class, "bussinessId=?", String.valueOf(cid));
    }

    /** The Channels tab with channels 1 and 2 subscribed, once its categories have arrived. */
    private MainActivity channelsTab() throws Exception {
        // Seeds subscriptions for channels 1 and 2 before the activity starts, so the tab reads
        // them on its first load.
        for (int cid = 1; cid <= 2; cid++) {
            Subscribe subscribe = new Subscribe();
            subscribe.setType(1);
            subscribe.setBussinessId(cid);
            subscribe.setName(cid == 1 ? "小美化妆间" : "眼妆研究所");
            db.save(subscribe);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_1).performClick();
        // The tab is ready once the category grid exists and has more than one child, meaning the
        // categories have arrived.
        TestServer.waitFor(() -> main.findViewById(R.id.category_list) != null
                && ((GridView) main.findViewById(R.id.category_list)).getChildCount() > 1);
        return main;
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Checks that the click started the expected screen, then builds that screen from the same
        // Intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void myChannelsAreEditedAndUnsubscribed() throws Exception {
        MainActivity main = channelsTab();
        GridView mine = main.findViewById(R.id.myChannelGridView);
        assertEquals("小美化妆间|眼妆研究所|", texts(mine));
        // Outside edit mode the delete badges are hidden.
        assertEquals(View.GONE, mine.getChildAt(1).findViewById(R.id.channel_del).getVisibility());

        main.findViewById(R.id.channel_edit_layout).performClick();
        assertEquals("完成", ((TextView) main.findViewById(R.id.channel_edit)).getText().toString());
        // Idling the main looper applies what entering edit mode posted before a badge is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        mine.getChildAt(1).findViewById(R.id.channel_del).performClick();
        // The dialog's negative button confirms the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Channel 2 must leave both the grid and the database, while channel 1 keeps its row.
        TestServer.waitFor(() -> mine.getAdapter().getCount() == 1);
        assertTrue(subscribes(2).isEmpty());
        assertEquals(1, subscribes(1).size());

        // The last loved channel stays.
        shadowOf(Looper.getMainLooper()).idle();
        mine.getChildAt(0).findViewById(R.id.channel_del).performClick();
        // Deleting the only channel left shows this toast at once, and the grid still holds one.
        assertEquals("至少保留一个喜欢的频道", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine.getAdapter().getCount());
    }

    @Test
    public void aLongPressedChannelIsDraggedToAnotherPlace() throws Exception {
        GridView mine = channelsTab().findViewById(R.id.myChannelGridView);
        View first = mine.getChildAt(0);
        View second = mine.getChildAt(1);
        // Every event shares one down time, while the move and the up carry later event times.
        long time = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
        // Advancing the main looper's clock by a second lets the long-press timeout fire while the
        // finger is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Moving onto the second tile and lifting there must swap the two channels, both as shown
        // and in adapter order.
        mine.dispatchTouchEvent(MotionEvent.obtain(time, time + 1100, MotionEvent.ACTION_MOVE, second.getLeft() + 5, second.getTop() + 5, 0));
        mine.dispatchTouchEvent(MotionEvent.obtain(time, time + 1200, MotionEvent.ACTION_UP, second.getLeft() + 5, second.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("眼妆研究所|小美化妆间|", texts(mine));
        assertEquals(Integer.valueOf(2), ((Subscribe) mine.getAdapter().getItem(0)).getBussinessId());
    }

    @Test
    public void aCategoryShowsItsVideosSixAPageAndReloads() throws Exception {
        MainActivity main = channelsTab();
        // With the server refusing, the category list shows its reload layout. Tapping the logo
        // once the server answers again loads the first page.
        server.setRefusing(true);
        ((GridView) main.findViewById(R.id.category_list)).getChildAt(0).findViewById(R.id.category_layout).performClick();
        CategoryListActivity list = follow(main, CategoryListActivity.class);
        TestServer.waitFor(() -> list.findViewById(R.id.reload_layout).getVisibility() == View.VISIBLE);

        server.setRefusing(false);
        list.findViewById(R.id.reload_logo).performClick();
        TestServer.waitFor(() -> list.adapter != null);
        assertEquals("美妆", ((TextView) list.findViewById(R.id.category_name)).getText().toString());
        // Six videos to a page; one footer tap adds the seventh.
        assertEquals(6, list.videos.size());
        assertEquals("日常淡妆五分钟", list.videos.get(0).getTitle());

        list.videoListView.getFooterView().performClick();
        TestServer.waitFor(() -> list.videos.size() == 7);
        assertEquals("假睫毛怎么贴", list.videos.get(6).getTitle());
    }

    @Test
    public void aCategorysChannelIsLiked() throws Exception {
        MainActivity main = channelsTab();
        ((GridView) main.findViewById(R.id.category_list)).getChildAt(1).findViewById(R.id.category_memo).performClick();
        CategoryActivity category = follow(main, CategoryActivity.class);
        ListView grid = category.findViewById(R.id.channel_list);
        TestServer.waitFor(() -> category.adapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发型", ((TextView) category.findViewById(R.id.title)).getText().toString());
        // The first love_relativeLayout_1 found belongs to the second channel listed. Liking it
        // must save a subscription for channel 4 under that channel's name.
        assertTrue(texts(grid).startsWith("发型师阿杰|33人喜欢|编发小课堂|43人喜欢|"));

        grid.findViewById(R.id.love_relativeLayout_1).performClick();
        TestServer.waitFor(() -> subscribes(4).size() == 1);
        assertEquals("编发小课堂", subscribes(4).get(0).getName());
    }

    /**
     * Builds the page for channel cid with a Channel extra and type 0; only the id varies between
     * calls.
     */
    private ChannelVideoActivity channelPage(int cid) {
        Channel channel = new Channel();
        channel.setCid(cid);
        channel.setCidName("眼妆研究所");
        channel.setType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelVideoActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("type", 0);
        return Robolectric.buildActivity(ChannelVideoActivity.class, intent).setup().get();
    }

    @Test
    public void aChannelPageShowsItsVideosAndIsLikedAndUnliked() throws Exception {
        ChannelVideoActivity page = channelPage(2);
        // The like count arrives from the server: channel 2 starts at 23 likes and five videos.
        TestServer.waitFor(() -> page.loveNum.getText().toString().endsWith("23"));
        assertEquals("视频：5", page.videoNum.getText().toString());
        ChannelPagerAdapter tabs = (ChannelPagerAdapter) ((ViewPagerCompat) page.findViewById(R.id.pager)).getAdapter();
        View recommended = tabs.getPageItem(0).getView().findViewById(R.id.video_list);
        View newest = tabs.getPageItem(1).getView().findViewById(R.id.video_list);
        // The two tabs list the same five videos in opposite orders.
        TestServer.waitFor(() -> !titles(recommended).isEmpty() && !titles(newest).isEmpty());
        assertEquals("约会妆容教程|职场通勤妆|眼影叠涂技巧|卧蚕画法|假睫毛怎么贴|", titles(recommended));
        assertEquals("假睫毛怎么贴|卧蚕画法|眼影叠涂技巧|职场通勤妆|约会妆容教程|", titles(newest));

        // Liking must save a subscription, after which a new page shows 24 and loved set. Unliking
        // removes it, and another new page shows 23.
        page.findViewById(R.id.love_image).performClick();
        TestServer.waitFor(() -> subscribes(2).size() == 1);
        ChannelVideoActivity again = channelPage(2);
        TestServer.waitFor(() -> again.loveNum.getText().toString().endsWith("24"));
        assertTrue(again.loved);

        again.findViewById(R.id.love_image).performClick();
        TestServer.waitFor(() -> subscribes(2).isEmpty());
        // The last page is only awaited: its count and both tabs must load once the channel is no
        // longer subscribed.
        ChannelVideoActivity last = channelPage(2);
        ChannelPagerAdapter lastTabs = (ChannelPagerAdapter) ((ViewPagerCompat) last.findViewById(R.id.pager)).getAdapter();
        TestServer.waitFor(() -> last.loveNum.getText().toString().endsWith("23")
                && !titles(lastTabs.getPageItem(0).getView().findViewById(R.id.video_list)).isEmpty()
                && !titles(lastTabs.getPageItem(1).getView().findViewById(R.id.video_list)).isEmpty());
    }

    @Test
    public void aSubscribeIsRetriedAfterAFailedAnswer() throws Exception {
        // A bare Activity serves as the context. The callback writes its outcome into a one-slot
        // array, so the lambda can set it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Channel channel = new Channel();
        channel.setCid(3);
        channel.setType(1);
        Boolean[] result = new Boolean[1];
        // While the server refuses, the subscribe must report false and leave no subscription.
        server.setRefusing(true);
        DownloadHelper.subscribe(activity, db, channel, 1, success -> result[0] = success);
        TestServer.waitFor(() -> result[0] != null);
        assertFalse(result[0]);
        assertTrue(subscribes(3).isEmpty());

        // The first answer is refused; the retry that follows it is answered.
        result[0] = null;
        DownloadHelper.subscribe(activity, db, channel, 1, success -> result[0] = success);
        // Spins until the main looper has work queued, then lets the server answer the retry; the
        // spin gives up after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        server.setRefusing(false);
        TestServer.waitFor(() -> result[0] != null);
        // The retried subscribe must succeed and store exactly one row for channel 3.
        assertTrue(result[0]);
        assertEquals(1, subscribes(3).size());
    }

    @Test
    public void channelsAreGroupedInRowsOfFourSkippingNulls() throws Exception {
        MainActivity main = channelsTab();
        ((GridView) main.findViewById(R.id.category_list)).getChildAt(0).findViewById(R.id.category_memo).performClick();
        CategoryActivity category = follow(main, CategoryActivity.class);
        TestServer.waitFor(() -> category.adapter != null);
        // Builds an escaped JSON array for channels 11 to 15 with a null before 13:
        // [{11},{12},null,{13},{14},{15}]. The quotes are escaped because the array sits inside
        // the json string field.
        StringBuilder page = new StringBuilder("[");
        for (int cid = 11; cid <= 15; cid++) {
            page.append(cid == 13 ? "null," : "").append("{\\\"cid\\\":").append(cid).append(cid < 15 ? "}," : "}]");
        }
        // Feeds the page straight to the callback, encrypted with 99, the same value StartTest
        // reads as the app id.
        new CategoryCallback(category).onSuccess(ApiServer.encrypt("{\"respcode\":200,\"json\":\"" + page + "\"}", 99));

        // The null takes no slot. Group 1 holds 11, 12, 13 and 14, so its fourth is 14 and not 13,
        // and 15 is left alone in group 2.
        assertEquals(3, category.channelGroups.size());
        assertEquals(4, category.channelGroups.get(1).size());
        assertEquals(Integer.valueOf(14), category.channelGroups.get(1).get(3).getCid());
        assertEquals(1, category.channelGroups.get(2).size());
    }

    @Test
    public void twoChannelsDeletedBeforeTheFirstAnswerLeaveTheThird() throws Exception {
        // Saved before channelsTab adds channels 1 and 2, and expected to show first in the grid.
        Subscribe third = new Subscribe();
        third.setType(1);
        third.setBussinessId(3);
        third.setName("发型师阿杰");
        db.save(third);
        MainActivity main = channelsTab();
        GridView mine = main.findViewById(R.id.myChannelGridView);
        assertEquals("发型师阿杰|小美化妆间|眼妆研究所|", texts(mine));
        main.findViewById(R.id.channel_edit_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tiles are taken before any delete, so both taps target tiles from the three-tile
        // grid.
        View second = mine.getChildAt(1);
        View last = mine.getChildAt(2);
        // The server answers the first delete before it reads the second.
        synchronized (server.store) {
            second.findViewById(R.id.channel_del).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives the first delete time to be sent before the second is tapped.
            Thread.sleep(500);
            last.findViewById(R.id.channel_del).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both deletes must finish, leaving channel 3 alone in the grid and no rows for channels 1
        // and 2.
        TestServer.waitFor(() -> subscribes(1).isEmpty() && subscribes(2).isEmpty() && mine.getAdapter().getCount() == 1);
        assertEquals(Integer.valueOf(3), ((Subscribe) mine.getAdapter().getItem(0)).getBussinessId());
    }

    @Test
    public void aChannelPageMadeAgainShowsItsVideos() throws Exception {
        ChannelVideoActivity page = channelPage(2);
        Fragment recommended = ((ChannelPagerAdapter) ((ViewPagerCompat) page.findViewById(R.id.pager)).getAdapter()).getPageItem(0);
        TestServer.waitFor(() -> !titles(recommended.getView().findViewById(R.id.video_list)).isEmpty());
        // Detaching and reattaching the recommended tab's fragment recreates its view. The list
        // found afterwards must load the same five titles again.
        page.getSupportFragmentManager().beginTransaction().detach(recommended).commit();
        page.getSupportFragmentManager().executePendingTransactions();
        page.getSupportFragmentManager().beginTransaction().attach(recommended).commit();
        page.getSupportFragmentManager().executePendingTransactions();
        View list = recommended.getView().findViewById(R.id.video_list);
        TestServer.waitFor(() -> !titles(list).isEmpty());
        assertEquals("约会妆容教程|职场通勤妆|眼影叠涂技巧|卧蚕画法|假睫毛怎么贴|", titles(list));
    }
}
