package com.vallarex.app;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/** Starts the server replacement for a test, and waits for the app's answers to arrive. */
public final class TestServer {

    public static ApiServer start() throws IOException {
        return ApiServer.startAsProxy(new File("stubs/apiserver/data.json"));
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
