/*
 * Robolectric tests of the play page: they open it with a recommended list of videos, either by
 * tapping the main screen's list or through open, and check the stream segments the player gets.
 * They also check what the next, full-screen, lock, repeat, back, feedback, download and share
 * controls do, and the watch history that gets saved. Every test runs against the server started
 * in setUp, on WiFi unless it says otherwise. Several tests replace the AsyncTask executor so they
 * can count the page parses or hold them back, which lets them act before the player buffers.
 */
package com.vallarex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.vallarex.app.activity.FeedbackActivity;
import com.vallarex.app.activity.MainActivity;
import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.framework.util.AppEnum;
import com.vallarex.app.player.PlayFragment;
import com.vallarex.app.player.extend.ExtendVideoView;
import com.vallarex.service.store.dao.WatchDao;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Issue 5: the play page, the player and watch history. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * The server started before each test; the share test reads its store to see what the app
     * sent.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new download manager before any page opens, because the download test
        // looks up item 1 through DownloadManager.getInstance().
        MyVideoTest.newDownloadManager();
        server = TestServer.start();
        // WiFi is the default here; the mobile-data test replaces the active network itself after
        // this.
        TestServer.useWifi();
    }

    @After
    public void tearDown() {
        server.stop();
        // The share test sets this property to pick the platform, and clearing it keeps that
        // choice out of later tests in the same JVM.
        System.clearProperty("umeng.share.platform");
    }

    /**
     * Builds a list entry with its id, a title of "视频" plus the id, a length of 03:00, channel 1
     * and a page address under /page/. For example, video(2, "2.html") points at .../page/2.html,
     * and the mobile-data test expects that page to play as .../v/2/1.mp4.
     */
    static Video video(long itemId, String page) {
        Video video = new Video();
        video.setItemId(itemId);
        video.setTitle("视频" + itemId);
        video.setSeconds("03:00");
        video.setHtml("http://www.videoapp.example/page/" + page);
        Channel channel = new Channel();
        channel.setCid(1);
        video.setChannel(channel);
        return video;
    }

    /**
     * Starts the play page the way a recommendation does: the extras carry the play type, the
     * position of the item to play first and the whole list as a Serializable ArrayList. setup()
     * takes the activity through its creation and resume before returning it.
     */
    static PlayPageActivity open(int position, Video... videos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayPageActivity.class);
        intent.putExtra("playType", AppEnum.PlayType.recommend);
        intent.putExtra("position", position);
        ArrayList<Video> list = new ArrayList<Video>();
        for (Video video : videos) {
            list.add(video);
        }
        intent.putExtra("playList", list);
        return Robolectric.buildActivity(PlayPageActivity.class, intent).setup().get();
    }

    @Test
    public void aRecommendedVideoPlaysItsParsedStreamNextPlaysTheFollowingOneAndTheWatchesAreSaved() throws Exception {
        // This test follows the real path: it saves a user with id 7, lets the main screen's list
        // load from the server, taps the first row after the headers and builds the page from the
        // intent that tap started.
        User user = new User();
        user.setUserid(7L);
        VallarexApp.userDao.saveUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.video_list);
        // The list fills from the server's answer, so the test waits until more than one child
        // exists before tapping.
        TestServer.waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.image_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlayPageActivity page = Robolectric.buildActivity(PlayPageActivity.class, intent).setup().get();
        final ExtendVideoView video = (ExtendVideoView) page.findViewById(R.id.video_view);
        // Playback begins only once the video's page has been parsed, so the test polls until then
        // instead of asserting at once.
        TestServer.waitFor(() -> video.isPlaying());
        // This first video plays as two mp4 segments in this order.
        assertArrayEquals(new String[] {"http://www.videoapp.example/v/1/1.mp4", "http://www.videoapp.example/v/1/2.mp4"},
                video.getMediaPlayer().getDataSegments());

        page.findViewById(R.id.mediacontroller_play_next).performClick();
        TestServer.waitFor(() -> video.isPlaying());
        assertEquals("http://www.videoapp.example/v/3/1.mp4", video.getMediaPlayer().getDataSegments()[0]);
        // After next, the watch history holds both titles in the order findAll returns them.
        assertEquals("约会妆容教程", new WatchDao(page).findAll().get(0).getTitle());
        assertEquals("日常淡妆五分钟", new WatchDao(page).findAll().get(1).getTitle());
    }

    @Test
    public void onMobileDataTheWarningShowsAndContinuePlays() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected mobile network as the active one, so opening the page asks before it
        // plays anything.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        PlayPageActivity page = open(0, video(2, "2.html"));
        final ExtendVideoView video = (ExtendVideoView) page.findViewById(R.id.video_view);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("当前是2g/3g/4g网络，播放会花费流量！", shadowOf(dialog).getMessage().toString());
        // While the warning is showing, no media player exists, so nothing is loaded before the
        // user answers.
        assertNull(video.getMediaPlayer());

        // In this dialog, continuing to play is the negative button.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServer.waitFor(() -> video.isPlaying());
        assertEquals("http://www.videoapp.example/v/2/1.mp4", video.getMediaPlayer().getDataSegments()[0]);
    }

    @Test
    public void fullScreenLockRepeatAndBack() throws Exception {
        PlayPageActivity page = open(0, video(1, "1.html"), video(2, "2.html"));
        final ExtendVideoView video = (ExtendVideoView) page.findViewById(R.id.video_view);
        TestServer.waitFor(() -> video.isPlaying());

        page.findViewById(R.id.mediacontroller_to_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.GONE, page.findViewById(R.id.play_page_list).getVisibility());
        page.findViewById(R.id.tv_video_lock).performClick();
        // The lock changes the orientation from fixed landscape to sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        page.findViewById(R.id.player_rep).performClick();
        // Repeat makes the current media player loop.
        assertTrue(video.getMediaPlayer().isLooping());

        // The first back leaves full screen and shows the list again without finishing the page;
        // only the second back closes it.
        page.findViewById(R.id.title_left_back).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.play_page_list).getVisibility());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.title_left_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePlayersFeedbackDownloadAndShareReachThePage() throws Exception {
        PlayPageActivity page = open(0, video(1, "1.html"));
        page.findViewById(R.id.player_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.player_download).performClick();
        assertNotNull(DownloadManager.getInstance().getDownload(1L));

        System.setProperty("umeng.share.platform", "WEIXIN");
        // Counts the answers read before sharing, so that one more answer marks the point where
        // the share request was served.
        final int answers = TestServer.answersRead();
        page.findViewById(R.id.player_share).performClick();
        // Until the share record's answer is read.
        TestServer.waitFor(() -> TestServer.answersRead() == answers + 1);
        // The server stores the share record with the chosen platform under shareName.
        assertEquals("WEIXIN", server.store.list("shares").get(0).getAsJsonObject().get("shareName").getAsString());
    }

    @Test
    public void theTypeAsksForM3u8OnlyPastOneHour() {
        // 60:00 is exactly one hour and still gets mp4, while 60:01 gets m3u8, so only lengths
        // strictly above one hour ask for m3u8.
        assertEquals("mp4", VallarexApp.getVideoType("60:00"));
        assertEquals("m3u8", VallarexApp.getVideoType("60:01"));
    }

    @Test
    public void anUnparsablePageIsTriedAgainThenTheErrorShows() throws Exception {
        final AtomicInteger parses = new AtomicInteger();
        // Counts every task handed to AsyncTask and runs each on its own thread.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            parses.incrementAndGet();
            new Thread(task).start();
        });
        PlayPageActivity page = open(0, video(1, "none.html"));
        TestServer.waitFor(() -> "视频地址有误，请重新点击播放".equals(ShadowToast.getTextOfLatestToast()));
        // The failing page leads to three tasks in all before the error toast shows, and no player
        // is ever created.
        assertEquals(3, parses.get());
        assertNull(((ExtendVideoView) page.findViewById(R.id.video_view)).getMediaPlayer());
    }

    @Test
    public void nextOnTheLastItemClosesThePage() throws Exception {
        // Position 1 is the last of the two items, so next has nothing to move to.
        PlayPageActivity page = open(1, video(1, "1.html"), video(2, "2.html"));
        final ExtendVideoView video = (ExtendVideoView) page.findViewById(R.id.video_view);
        TestServer.waitFor(() -> video.isPlaying());
        page.findViewById(R.id.mediacontroller_play_next).performClick();
        assertEquals("视频有误...", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void nextOnTheLastItemWhileItBuffersClosesThePage() throws Exception {
        final ArrayList<Runnable> parses = new ArrayList<Runnable>();
        // Keeps every AsyncTask instead of running it, so the test decides when the first one
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(parses::add);
        PlayPageActivity page = open(1, video(1, "1.html"), video(2, "2.html"));
        final ExtendVideoView video = (ExtendVideoView) page.findViewById(R.id.video_view);
        // Runs the first held task on a thread and waits for it to finish.
        Thread parse = new Thread(parses.get(0));
        parse.start();
        parse.join();
        // Runs the main looper one task at a time and stops as soon as the view buffers, so next
        // is tapped while it is buffering and not after playback has begun; the loop also stops if
        // the looper goes idle.
        while (!video.isBuffering() && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(video.isBuffering());
        page.findViewById(R.id.mediacontroller_play_next).performClick();
        assertEquals("视频有误...", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void repeatTappedBeforeTheVideoBuffersLoopsIt() throws Exception {
        final ArrayList<Runnable> parses = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(parses::add);
        PlayPageActivity page = open(0, video(1, "1.html"));
        final ExtendVideoView video = (ExtendVideoView) page.findViewById(R.id.video_view);
        // Repeat is tapped while the parse is still held and no media player exists yet; the test
        // expects the player created later to loop anyway.
        page.findViewById(R.id.player_rep).performClick();
        new Thread(parses.get(0)).start();
        TestServer.waitFor(() -> video.isPlaying());
        assertTrue(video.getMediaPlayer().isLooping());
    }

    @Test
    public void theRecreatedPlayerViewKeepsThePlayingVideo() throws Exception {
        PlayPageActivity page = open(0, video(1, "1.html"));
        final ExtendVideoView video = (ExtendVideoView) page.findViewById(R.id.video_view);
        TestServer.waitFor(() -> video.isPlaying());
        PlayFragment player = (PlayFragment) page.getSupportFragmentManager().findFragmentById(R.id.play_page_player);
        // Detaching and then attaching the fragment tears its view down and builds it again.
        // executePendingTransactions applies each commit at once, so the detach is finished before
        // the attach starts.
        page.getSupportFragmentManager().beginTransaction().detach(player).commit();
        page.getSupportFragmentManager().executePendingTransactions();
        page.getSupportFragmentManager().beginTransaction().attach(player).commit();
        page.getSupportFragmentManager().executePendingTransactions();

        // The rebuilt view must reuse the same ExtendVideoView, placed inside the new
        // rl_videoview, with the video still playing.
        assertSame(video, player.getVideoView());
        assertSame(player.getView().findViewById(R.id.rl_videoview), video.getParent());
        assertTrue(video.isPlaying());
    }
}
