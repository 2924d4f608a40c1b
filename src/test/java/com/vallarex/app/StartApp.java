package com.vallarex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallarex.app.activity.MainActivity;
import com.vallarex.app.activity.PicturesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): starts the server replacement on loopback, points the app at it, puts the
 * device on WiFi, runs the app's launcher in Robolectric, lets the first answers arrive, prints the texts on the screen, of a
 * showing dialog and of the toast shown last, and
 * writes target/screen.png, and tells how many usage log uploads the server received. With -Dstart.taps="a,b,..." it first taps, in order, the views named by
 * id (e.g. tab_4) or by the text they show (e.g. text:我的), as a user would, following the screens
 * they open (in a showing popup first, then in a showing dialog); type:ID=TEXT types TEXT into the
 * field with that id. A screen started for a result hands it back when it finishes; the device's
 * camera answers with a picture, and its media store lists three pictures. Not
 * part of the test suite; `mvn -Pstart test` selects it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {
    /**
     * The open screens, with the current one on top. The launcher stays at the bottom and is never
     * popped.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<ActivityController<? extends Activity>>();
    /** The intents of the screens started for a result, to hand the result back when they finish. */
    private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();

    @Test
    public void start() throws Exception {
        ApiServer server = TestServer.start();
        // The server stops in finally, so a failing tap still frees the loopback port.
        try {
            TestServer.useWifi();
            pictures();
            screens.push(Robolectric.buildActivity(MainActivity.class).setup());
            settle();
            String taps = System.getProperty("start.taps", "");
            // An unset property splits into one empty entry, and the check below skips it.
            for (String tap : taps.split(",")) {
                if (!tap.trim().isEmpty()) {
                    System.out.println("Tap " + tap.trim());
                    tap(tap.trim());
                    settle();
                }
            }
            // Lays the screen out at 480x800, which matches the w480dp-h800dp mdpi qualifiers at 1
            // px per dp. The picture and the texts then show a full-size screen.
            View root = screens.peek().get().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // Work posted during layout runs before the texts are read.
            settle();
            System.out.println("Screen " + screens.peek().get().getClass().getSimpleName() + " texts:");
            printTexts(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog texts:");
                printTexts(dialog.getWindow().getDecorView());
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast shown last: " + ShadowToast.getTextOfLatestToast());
            }
            writePng(root, "target/screen.png");
            System.out.println("Wrote target/screen.png");
            System.out.println("Usage log uploads received: " + server.store.list("logs").size());
        } finally {
            server.stop();
        }
    }

    /**
     * Lets answers and images arrive, runs the services the app starts, follows the screens that were
     * opened or closed, and prints what is offered to other apps (e.g. an apk to install).
     */
    private void settle() throws Exception {
        // 30 rounds of 50 ms looper time plus 50 ms real sleep, about 3 s in all. The sleep gives
        // network threads real time to answer, and the idle runs what they post.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // Robolectric only records started services. Each one is built here and given a single
            // start command.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            // Only one started screen is taken per round, and any others are picked up in later
            // rounds.
            ShadowActivity.IntentForResult started = shadowOf(screens.peek().get()).getNextStartedActivityForResult();
            Intent next = started == null ? null : started.intent;
            if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                writePicture(((Uri) next.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
                shadowOf(screens.peek().get()).receiveResult(next, Activity.RESULT_OK, null);
            } else if (next != null && next.getComponent() == null) {
                System.out.println("Offered: " + next.getAction() + " " + next.getData());
            } else if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The screen underneath is paused and stopped like a covered screen before the new
                // one runs through setup.
                screens.peek().pause().stop();
                screens.push(Robolectric.buildActivity(type, next).setup());
                // A negative request code means no result was asked for, so nothing is handed
                // back.
                if (started.requestCode >= 0) {
                    requests.put(screens.peek().get(), next);
                }
            }
            // A finished screen is destroyed, then the one beneath is restarted, handed any
            // result, and resumed, in that order.
            while (screens.size() > 1 && screens.peek().get().isFinishing()) {
                Activity finished = screens.pop().pause().stop().destroy().get();
                screens.peek().restart();
                if (requests.containsKey(finished)) {
                    shadowOf(screens.peek().get()).receiveResult(requests.remove(finished),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                screens.peek().resume();
            }
        }
    }

    /** The device's camera: a small picture file of a plain colour. */
    private static void writePicture(String path) throws Exception {
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF4A90E2);
        FileOutputStream out = new FileOutputStream(path);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Mounts the device's storage and lists three small pictures in its media store. Their paths are
     * lower-case, as the app lower-cases the paths it picks and a phone's shared storage ignores case.
     */
    private static void pictures() throws Exception {
        PicturesTest.mountStorage();
        File storage = Files.createTempDirectory("device").toFile();
        for (String name : new String[]{"img_001.png", "img_002.png", "img_003.png"}) {
            PicturesTest.picture(storage, "dcim/camera/" + name);
        }
    }

    private void tap(String target) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = popup != null && popup.isShowing() ? popup.getContentView()
                : (dialog != null && dialog.isShowing() ? dialog.getWindow() : screens.peek().get().getWindow()).getDecorView();
        if (target.startsWith("type:")) {
            // The split is at the first '=' only, so the text may contain '='. A target without
            // '=' has no text part.
            String[] field = target.substring(5).split("=", 2);
            ((TextView) root.findViewById(root.getResources().getIdentifier(field[0], "id", "com.vallarex.app.belles"))).setText(field[1]);
            return;
        }
        View view = target.startsWith("text:") ? findByText(root, target.substring(5))
                : root.findViewById(root.getResources().getIdentifier(target, "id", "com.vallarex.app.belles"));
        if (view == null) {
            throw new IllegalArgumentException("Nothing to tap: " + target);
        }
        // Walks up to the first ancestor with a click listener, or to a list row, because the
        // matched text is often on a child that doesn't handle clicks.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                // A list row is clicked through its adapter view, as a touch on the row would be.
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Nothing on the way up handled the tap, so the view's own click is used.
        view.performClick();
    }

    private static View findByText(View view, String text) {
        // Hidden subtrees are skipped, so only visible text is tapped. The search is depth-first
        // and the first match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void writePng(View root, String path) throws Exception {
        // The same 480x800 the root was laid out at.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
