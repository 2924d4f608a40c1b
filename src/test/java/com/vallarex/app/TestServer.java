package com.vallarex.app;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import apiserver.ApiServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/** Starts the server replacement for a test, and waits for the app's answers to arrive. */
public final class TestServer {

    public static ApiServer start() throws IOException {
        // Robolectric's media player plays only sources it was told of: the app's sounds (the gold
        // toast's res/raw/gold) are all playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The path is resolved against the JVM's working directory, so tests must run from the
        // module root.
        return ApiServer.startAsProxy(new File("stubs/apiserver/data.json"));
    }

    /** Puts the device on WiFi (Robolectric's default network is mobile data). */
    public static void useWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are subtype 0, available true and connected, with type WiFi.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** How many server answers the app has read so far: TaskResultHelper logs each one it parses. */
    public static int answersRead() {
        return ShadowLog.getLogsForTag("getResultModel").size();
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms from the first call.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            // Runs the callbacks that worker threads posted to the main thread, where answers
            // reach the views.
            ShadowLooper.idleMainLooper();
            // Gives worker threads time to progress between polls.
            Thread.sleep(10);
        }
    }
}
