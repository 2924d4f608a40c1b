/*
 * Robolectric tests of the update check. One raises the server's version to "2" before
 * MainActivity starts and expects the downloaded app.apk to be offered through an ACTION_VIEW
 * package-archive intent. That file must be byte-equal to the one the server serves, and the saved
 * version file must be in state 2. The other calls UpdateManager.checkAndDownload directly with an
 * equal version, a type 2 version and null.
 */
package com.vallarex.app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.vallarex.app.TestServer;
import com.vallarex.app.activity.MainActivity;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.service.store.model.Version;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

import java.io.File;
import java.nio.file.Files;

/** The update check at start: a newer version is downloaded and offered, others are not. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // stop also clears the JVM proxy properties that the server set.
        server.stop();
        // The manager is a singleton: forget this test's download.
        UpdateManager.getInstance().setCachedVersion(null);
    }

    @Test
    public void aNewerVersionOnTheServerIsDownloadedAndOfferedAtStart() throws Exception {
        // The store's version object is changed before the activity is built, so the check at
        // start already reads version "2".
        server.store.object("version").addProperty("version", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        final ListView recommended = (ListView) main.findViewById(R.id.video_list);
        // peekNextStartedActivity only looks, leaving the intent for getNextStartedActivity below.
        // The list condition also waits for the recommend page to load, not only for the offer.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                && recommended.getAdapter() != null && recommended.getAdapter().getCount() > 6);
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertEquals("application/vnd.android.package-archive", offer.getType());
        File apk = new File(FileUtil.getStorageDir() + "app.apk");
        // The offer must point at the saved file itself, so only the path of its data URI is
        // compared.
        assertEquals(apk.getPath(), offer.getData().getPath());
        // The server answers GET requests with the files under stubs/apiserver/files by URL path,
        // so this is the package it sent.
        assertArrayEquals(Files.readAllBytes(new File("stubs/apiserver/files/apk/vallarex.apk").toPath()), Files.readAllBytes(apk.toPath()));
        // The version saved beside the package is read back as JSON, and its state must be 2.
        assertEquals(2, JsonUtil.fromJson(new String(Files.readAllBytes(new File(FileUtil.getStorageDir() + "version").toPath()), "UTF-8"), Version.class).getState());
    }

    @Test
    public void anEqualVersionIsNotDownloadedAndAMessageVersionOnlyWritten() throws Exception {
        UpdateManager manager = UpdateManager.getInstance();
        // checkAndDownload is called directly, with no activity built, so only these three inputs
        // are checked, and each must return false.
        assertFalse(manager.checkAndDownload(JsonUtil.fromJson("{\"version\":\"1\",\"type\":0,\"url\":\"http://api.videoapp.example/apk/vallarex.apk\"}", Version.class)));
        assertFalse(manager.checkAndDownload(JsonUtil.fromJson("{\"version\":\"3\",\"type\":2}", Version.class)));
        assertFalse(manager.checkAndDownload(null));

        // None of the three calls may have downloaded a package, yet a message file must exist.
        assertFalse(new File(FileUtil.getStorageDir() + "app.apk").exists());
        assertTrue(new File(FileUtil.getStorageDir() + "message").exists());
    }
}
