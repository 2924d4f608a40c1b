/*
 * Stand-in for the KJFrame image loader (org.kymjs.aframe.bitmap.KJBitmap), written for this app from
 * its callers, not the library itself. It downloads images with HttpURLConnection on a small shared
 * pool of background threads, decodes them reduced towards the asked size, keeps them in an
 * in-memory LruCache and hands them over on the main thread.
 */
package org.kymjs.aframe.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class KJBitmap {
    /**
     * Images are kept in memory only, up to an eighth of the heap by byte count, so a new process
     * downloads them again; KJFrame also keeps a disk cache.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "KJBitmap");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The url each view was last asked to show, so a late image for an earlier url is not shown. */
    private static final Map<View, String> SHOWING = new WeakHashMap<View, String>();

    private int defaultWidth;
    private int defaultHeight;

    private KJBitmap() {
    }

    public static KJBitmap create() {
        return new KJBitmap();
    }

    /** The size (pixels) to load at when a call gives no positive width or height. */
    public void configDefaultShape(int width, int height) {
        this.defaultWidth = width;
        this.defaultHeight = height;
    }

    /**
     * Loads url at about width x height and shows it: as the image of an ImageView, as the
     * background of any other view. A failed load leaves the view as it is.
     */
    public void display(final View view, final String url, int width, int height) {
        SHOWING.put(view, url);
        loadBmpWithWH(url, width, height, new LoadBitmapCallback() {
            @Override
            public void doSomething(Bitmap bitmap) {
                if (url == null || !url.equals(SHOWING.get(view))) {
                    return;
                }
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                } else {
                    view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                }
            }
        });
    }

    /**
     * Loads url decoded at about width x height (at least that size when the image is larger) and
     * gives it to callback on the main thread; a url that cannot be loaded gives no call.
     */
    public void loadBmpWithWH(final String url, int width, int height, final LoadBitmapCallback callback) {
        if (url == null || url.length() == 0) {
            return;
        }
        final int w = width > 0 ? width : defaultWidth;
        final int h = height > 0 ? height : defaultHeight;
        final String key = url + "#" + w + "x" + h;
        Bitmap cached = CACHE.get(key);
        if (cached != null && Looper.myLooper() == Looper.getMainLooper()) {
            callback.doSomething(cached);
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = CACHE.get(key);
                if (loaded == null) {
                    loaded = load(url, w, h);
                    if (loaded == null) {
                        return;
                    }
                    CACHE.put(key, loaded);
                }
                final Bitmap bitmap = loaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.doSomething(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap load(String url, int width, int height) {
        byte[] data;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                data = out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
