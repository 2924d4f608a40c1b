package com.vallarex.app.ui.imageSelect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载器：按ImageView的大小缩小解码图片文件，放进内存缓存；
 * loadImage在后台线程解码，最后提交的先解码(LIFO)，解码完成后在主线程显示
 */
public class ImageLoader {

    /** 任务的调度方式 */
    public enum Type {
        /**
         * getInstance ignores the type, because LIFO is the only order.
         */
        LIFO
    }

    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService threadPool;
    private final LinkedList<ImageLoadTask> tasks = new LinkedList<ImageLoadTask>();
    final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount) {
        // An eighth of the memory the app may use.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // This is counted in bytes, to match cacheSize.
                return value.getByteCount();
            }
        };
        threadPool = Executors.newFixedThreadPool(threadCount);
    }

    /** The first call fixes the thread count; LIFO is the one order there is. */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount);
        }
        return instance;
    }

    /**
     * Shows the image file in the view. The view is tagged with the path, so a recycled view
     * shows only the image last asked for it.
     */
    public void loadImage(String path, ImageView imageView) {
        // The tag is set before the cache check, so a pending load for an older path sees the
        // change and is not shown.
        imageView.setTag(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        int[] size = targetSize(imageView);
        synchronized (tasks) {
            tasks.add(new ImageLoadTask(this, path, imageView, size[0], size[1]));
        }
        // Each call queues one task and submits one runner to the pool.
        threadPool.execute(new TaskRunner(this));
    }

    /** Decodes the image file scaled to the view's size, on the calling thread. */
    public Bitmap decodeFile(String path, ImageView imageView) {
        int[] size = targetSize(imageView);
        return decode(path, size[0], size[1]);
    }

    /** Takes the next task: the newest (LIFO), so the rows just scrolled to load first. */
    ImageLoadTask nextTask() {
        synchronized (tasks) {
            if (tasks.isEmpty()) {
                return null;
            }
            return tasks.removeLast();
        }
    }

    Bitmap decodeAndCache(String path, int width, int height) {
        // The cache is checked again, because the same path can be queued more than once.
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = decode(path, width, height);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    private static Bitmap decode(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while both sides stay at least the target. 4000x3000 for 500x400
        // gives 4, decoded as 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The view's size once laid out, else its set size, else the screen's. */
    private static int[] targetSize(ImageView imageView) {
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int width = imageView.getWidth();
        if (width <= 0 && lp != null) {
            // MATCH_PARENT and WRAP_CONTENT are negative, so they fall through to the screen size.
            width = lp.width;
        }
        if (width <= 0) {
            width = metrics.widthPixels;
        }
        int height = imageView.getHeight();
        if (height <= 0 && lp != null) {
            height = lp.height;
        }
        if (height <= 0) {
            height = metrics.heightPixels;
        }
        return new int[]{width, height};
    }
}
