/*
 * Runs the watch history and offline downloads end to end against a local API server: history rows
 * from WatchDao, downloads started from a channel row, the play page or DownloadHelper, the queue
 * and saved tabs of MyVideoActivity, offline playback with the server stopped, deletion, the
 * engine's state changes and progress throttling, and a file fetch that fails with HTTP 404. setUp
 * clears the DownloadManager singleton by reflection before starting the server, and tearDown
 * stops the server.
 */
package com.vallarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vallarex.app.activity.ChannelVideoActivity;
import com.vallarex.app.activity.MyVideoActivity;
import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.download.OnChangeListener;
import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.player.extend.ExtendVideoView;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.service.store.dao.WatchDao;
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
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Issue 13: watch history and offline downloads. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoTest {
    private ApiServer server;

    /** Each test's app has its own database and files, so it gets a download manager of its own. */
    static void newDownloadManager() throws Exception {
        // Clearing the static instance field drops the previous test's manager, so no state from
        // its database or files carries over.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        newDownloadManager();
        server = TestServer.start();
        TestServer.useWifi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View row(ListView list, int index) {
        // getChildAt counts only laid-out rows, headers included, so index 0 is the first row
        // after the headers; rows scrolled off would not be found.
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static MyVideoActivity myVideos(int tab) {
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        activity.findViewById(tab).performClick();
        // Idling the main looper for one second runs the work the tab click posted, including
        // delayed tasks up to a second away.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** The saved page, the fragment added after the history page. */
    private static ListView savedList(MyVideoActivity activity) {
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.activity_frame).getView().findViewById(R.id.play_list);
    }

    @Test
    public void historyListsTheWatchedVideosPlaysOneAndIsCleared() throws Exception {
        WatchDao watchDao = new WatchDao(RuntimeEnvironment.getApplication());
        // Video 3 is saved after video 1, and the history lists it first.
        watchDao.saveOrupdateWatch(PlayTest.video(1, "1.html"));
        watchDao.saveOrupdateWatch(PlayTest.video(3, "3.html"));
        MyVideoActivity activity = myVideos(R.id.tab_0);
        ListView list = (ListView) activity.findViewById(R.id.play_list);
        assertEquals("视频3", text(row(list, 0), R.id.tv_title));
        assertEquals("视频1", text(row(list, 1), R.id.tv_title));

        row(list, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayPageActivity.class.getName(), intent.getComponent().getClassName());
        // The position extra is the clicked row's index in the history, 1 for the second row.
        assertEquals(1, intent.getIntExtra("position", -1));

        // Clearing empties the database as well as the screen: the empty view shows, the clear
        // button hides and findAll returns nothing.
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_clear).getVisibility());
        assertTrue(watchDao.findAll().isEmpty());
    }

    /** The list of the first channel's page, once its videos show. */
    private static ListView channelPageList() throws Exception {
        Channel channel = new Channel();
        channel.setCid(1);
        channel.setCidName("小美化妆间");
        channel.setType(1);
        // The Channel travels as a Serializable extra; only cid, cidName and type are set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelVideoActivity.class).putExtra("channel", channel);
        ChannelVideoActivity channelPage = Robolectric.buildActivity(ChannelVideoActivity.class, intent).setup().get();
        final ListView list = (ListView) channelPage.findViewById(R.id.video_list);
        // Rows beyond the headers mean the channel's videos arrived; the extra second lets posted
        // row work finish.
        TestServer.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list;
    }

    @Test
    public void aVideoDownloadedFromAChannelRowShowsItsProgressAndIsSaved() throws Exception {
        final ListView list = channelPageList();
        row(list, 0).findViewById(R.id.tv_opt_layout).performClick();
        // The row shows the waiting label at once, before any bytes arrive, then the finished
        // label once the download completes.
        assertEquals("等待", text(row(list, 0), R.id.tv_opt_offline));
        TestServer.waitFor(() -> "已完成".equals(text(row(list, 0), R.id.tv_opt_offline)));
        // The file lands under the video directory, in a folder named after itemId 1.
        assertTrue(new File(FileUtil.getVideoDir() + "1/file/2").isFile());

        MyVideoActivity activity = myVideos(R.id.tab_1);
        ListView saved = savedList(activity);
        assertEquals("日常淡妆五分钟", text(row(saved, 0), R.id.tv_title));
    }

    @Test
    public void aVideoDownloadedFromThePlayPageShowsInTheQueueWithItsProgress() throws Exception {
        PlayPageActivity page = PlayTest.open(0, PlayTest.video(1, "1.html"), PlayTest.video(2, "2.html"));
        ListView list = (ListView) page.findViewById(R.id.play_page_list);
        MyVideoActivity activity;
        // The download waits for the manager while the queue page opens.
        synchronized (DownloadManager.getInstance()) {
            row(list, 1).findViewById(R.id.tv_opt_layout).performClick();
            activity = myVideos(R.id.tab_2);
        }
        final ListView queue = (ListView) activity.findViewById(R.id.offline_list);
        // With the download held back, the title counts none cached and one in progress.
        assertEquals("缓存：0个视频  正在缓存：1个视频", ((TextView) queue.findViewById(R.id.list_title)).getText().toString());
        assertEquals("视频2", text(row(queue, 0), R.id.tv_title));
        TestServer.waitFor(() -> "已完成".equals(text(row(queue, 0), R.id.channel_offname)));
        assertEquals("已完成", text(row(list, 1), R.id.tv_opt_offline));
    }

    @Test
    public void aSavedVideoPlaysFromItsFilesWithTheServerStoppedAndIsDeleted() throws Exception {
        DownloadHelper.addDownload(RuntimeEnvironment.getApplication(), PlayTest.video(2, "2.html"), 1);
        TestServer.waitFor(() -> DownloadHelper.isDownloaded(2L));
        // With the server stopped, playback can only come from the saved files.
        server.stop();
        MyVideoActivity activity = myVideos(R.id.tab_1);
        ListView saved = savedList(activity);
        row(saved, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PlayPageActivity page = Robolectric.buildActivity(PlayPageActivity.class, intent).setup().get();
        final ExtendVideoView video = (ExtendVideoView) page.findViewById(R.id.video_view);
        TestServer.waitFor(() -> video.isPlaying());
        // The player's first data segment is the local file path, not a server URL.
        assertEquals(FileUtil.getVideoDir() + "2/file/1", video.getMediaPlayer().getDataSegments()[0]);

        // Deleting from the saved list asks first; here the dialog's negative button carries out
        // the delete, as the checks after it show.
        row(saved, 0).findViewById(R.id.tv_opt_layout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ((View) saved.getParent()).findViewById(R.id.empty_layout).getVisibility());
        // The video's folder is gone and the manager no longer knows itemId 2.
        assertFalse(new File(FileUtil.getVideoDir() + "2").exists());
        assertNull(DownloadManager.getInstance().getDownload(2L));
    }

    private static int storedState(long itemId) throws Exception {
        // Reads the state from the info JSON in the video's folder, showing what was stored rather
        // than what is held in memory.
        return DownloadInfo.jsonToDownloadInfo(FileUtil.readString(new FileInputStream(FileUtil.getVideoDir() + itemId + "/info"))).getState();
    }

    @Test
    public void theEngineDrivesTheStatesAndThrottlesTheProgress() throws Exception {
        final List<String> changes = new ArrayList<String>();
        // The listener records each callback in order, so the test can check which came last and
        // how many there were.
        DownloadManager.getInstance().setOnChangeListener(new OnChangeListener() {
            public void onSave() {
                changes.add("save");
            }

            public void onChanged(DownloadInfo info) {
                changes.add("changed");
            }

            public void onFinish(DownloadInfo info) {
                changes.add("finish");
            }
        });
        DownloadHelper.addDownload(RuntimeEnvironment.getApplication(), PlayTest.video(1, "1.html"), 0);
        TestServer.waitFor(() -> changes.contains("finish"));
        DownloadInfo info = DownloadManager.getInstance().getDownload(1L);
        // Finishing stores STATE_FINISH but does not put the download on the save list.
        assertEquals(DownloadInfo.STATE_FINISH, storedState(1));
        assertTrue(DownloadManager.getInstance().getSaveList().isEmpty());
        DownloadHelper.saveOffline(RuntimeEnvironment.getApplication(), info);
        // Idling the main looper lets any posted callback run before the last change is read.
        ShadowLooper.idleMainLooper();
        assertEquals("save", changes.get(changes.size() - 1));
        assertEquals(DownloadInfo.STATE_SAVE, storedState(1));
        assertEquals(1, DownloadManager.getInstance().getSaveList().size());

        // Progress is told 2 s after the last change at the soonest, and each change told restarts that time.
        int told = changes.size();
        // 3000 ms back exceeds the 2000 ms gap, so setProgress(50) may be told; setProgress(60)
        // comes within 2 s of it, so the count rises by one, not two.
        info.lastUpdateTime = System.currentTimeMillis() - 3000;
        info.setProgress(50);
        info.setProgress(60);
        ShadowLooper.idleMainLooper();
        assertEquals(told + 1, changes.size());
    }

    @Test
    public void aFailedFileFetchLeavesTheDownloadInItsExceptionState() throws Exception {
        // A second HTTP server on a free port (0) serves the video page: /9.html answers 200 and
        // every other path 404, each with the same body, so the page loads but its /v/9/1.mp4
        // source fails.
        HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", exchange -> {
            byte[] page = "<source src=\"/v/9/1.mp4\" type=\"video/mp4\">".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/9.html") ? 200 : 404, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        pages.start();
        try {
            Video video = PlayTest.video(9, "9.html");
            // The html field points the download at that page instead of the API server.
            video.setHtml("http://127.0.0.1:" + pages.getAddress().getPort() + "/9.html");
            DownloadHelper.addDownload(RuntimeEnvironment.getApplication(), video, 1);
            final DownloadInfo info = DownloadManager.getInstance().getDownload(9L);
            TestServer.waitFor(() -> {
                Thread thread = info.thread; // toString() sets it aside while the download is stored
                // Waiting for the thread to have died as well makes sure every retry has run
                // before the checks.
                return info.getState() == DownloadInfo.STATE_EXCEPTION && thread != null && !thread.isAlive();
            });
        } finally {
            // Stopped in finally so the port is released even if the wait fails.
            pages.stop(0);
        }
        DownloadInfo info = DownloadManager.getInstance().getDownload(9L);
        // The 404 is recorded as HTTP_NOT_FOUND after three retries, the state is stored, and no
        // file was left.
        assertEquals(DownloadInfo.EXCEPTION_HTTP_NOT_FOUND, info.getExceptionId());
        assertEquals(3, info.getRetry());
        assertEquals(DownloadInfo.STATE_EXCEPTION, storedState(9));
        assertFalse(DownloadHelper.isDownloaded(9L));
        assertFalse(new File(FileUtil.getVideoDir() + "9/file/1").exists());
    }

    @Test
    public void aVideoWithNoChannelIsSavedFromAChannelRowAndPlaysFromTheSavedList() throws Exception {
        final ListView list = channelPageList();
        ((Video) list.getAdapter().getItem(list.getHeaderViewsCount())).setChannel(null);
        // The channel was cleared on the adapter's own Video, found at the header count, so the
        // download starts from a video with no channel.
        row(list, 0).findViewById(R.id.tv_opt_layout).performClick();
        assertEquals("等待", text(row(list, 0), R.id.tv_opt_offline));
        TestServer.waitFor(() -> DownloadHelper.isDownloaded(1L));

        MyVideoActivity activity = myVideos(R.id.tab_1);
        row(savedList(activity), 0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayPageActivity.class.getName(), play.getComponent().getClassName());
        // The null channel survives saving and reaches the play page's playList extra.
        assertNull(((Video) ((ArrayList<?>) play.getSerializableExtra("playList")).get(0)).getChannel());
    }
}
