/*
 * Checks usage logs: the app writes log files through LogFileManager, and LogService uploads them
 * to the test API server, which stores each upload under "logs". setUp clears LogFileManager's
 * static file and write count so each test starts a new file, then starts the server and switches
 * to wifi. runStartedServices plays the system's part by running every queued service intent in
 * LogService. received() finds a log by its p18 type and attaches the base info of the upload it
 * came in.
 */
package com.vallarex.app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallarex.app.TestServer;
import com.vallarex.app.activity.MainActivity;
import com.vallarex.app.activity.PlayPageActivity;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.analytics.service.LogService;
import com.vallarex.app.analytics.upload.LogFileManager;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import java.io.File;

/** Usage logs: written while the app is used, uploaded by LogService to the log endpoint. */
@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The log writer's state is static: start each test on a fresh file.
        LogFileManager.currentFile = null;
        LogFileManager.writeCount = 0;
        server = TestServer.start();
        TestServer.useWifi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the services the app started, as the system would. */
    private static void runStartedServices() {
        Intent intent;
        // Each call takes one queued service intent; the loop ends at null, and every intent runs
        // in LogService whatever component it names.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(LogService.class, intent).create().startCommand(0, 1);
        }
    }

    /** The first log of type p18 the server received, with the base info of its upload as "base". */
    private JsonObject received(int p18) {
        // Searches uploads in stored order. The match is deep-copied, so adding "base" leaves the
        // server's store unchanged; null means no such log yet.
        for (JsonElement upload : server.store.list("logs")) {
            for (JsonElement log : upload.getAsJsonObject().getAsJsonArray("log")) {
                if (log.getAsJsonObject().get("p18").getAsInt() == p18) {
                    JsonObject found = log.getAsJsonObject().deepCopy();
                    found.add("base", upload.getAsJsonObject().get("base"));
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingARowAndPlayingItsVideoSendsTheLogsWithTheBaseInfo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> main.findViewById(R.id.image_layout) != null);
        // Tapping image_layout opens the play page, and building that activity writes its own logs
        // before the services run.
        main.findViewById(R.id.image_layout).performClick();
        Robolectric.buildActivity(PlayPageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        runStartedServices();

        // Waits for both the tap log of type 32 and the play log of type 201; each carries p24 of
        // 1.
        TestServer.waitFor(() -> received(32) != null && received(201) != null);
        JsonObject tap = received(32);
        assertEquals(1, tap.get("p24").getAsInt());
        assertEquals(1, received(201).get("p24").getAsInt());
        JsonObject base = tap.getAsJsonObject("base");
        assertEquals("99", base.get("p2").getAsString());
        assertEquals("com.vallarex.app.belles", base.get("p3").getAsString());
        assertEquals(1, base.get("p6").getAsInt());
        // The screens the user opened are logged as pages too, and the files the server took are deleted.
        assertEquals("MainActivity", received(1).get("p35").getAsString());
        // Every log file except the one still being written must be gone from the log directory.
        TestServer.waitFor(() -> new File(FileUtil.getLogDir(main)).listFiles(f -> !f.equals(LogFileManager.currentFile)).length == 0);
    }

    @Test
    public void anEmptyFileIsDeletedNotTheLiveOneAndAStartWithoutFileIsSafe() throws Exception {
        // Writing one event makes LogFileManager open its current file, which is kept as the live
        // one.
        EventLogger.reportEvent(1, 1, 31, 2, null, null, null);
        File live = LogFileManager.currentFile;
        File empty = new File(FileUtil.getLogDir(RuntimeEnvironment.getApplication()), "log_1.txt");
        assertTrue(empty.createNewFile());

        // One start names the empty file in the "file" extra; the second has no extra, and neither
        // may fail.
        Robolectric.buildService(LogService.class, new Intent().putExtra("file", empty)).create().startCommand(0, 1);
        Robolectric.buildService(LogService.class, new Intent()).create().startCommand(0, 2);

        // The empty file is deleted while the live file stays.
        assertFalse(empty.exists());
        assertTrue(live.exists());
    }
}
