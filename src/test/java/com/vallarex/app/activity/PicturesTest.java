/*
 * Drives the picture chooser, the camera and crop screens and the avatar upload through
 * Robolectric, using a fake media store and a local test API server. setUp starts the server and
 * mounts storage. picture() writes a small PNG below a temporary folder and inserts its path into
 * MediaRows, so the chooser's media query lists it. Each test builds ImageActivity or
 * MainActivity, clicks through its views and idles the main looper so posted work runs. It then
 * checks the result code and result extras; the avatar test also checks the server's user row, the
 * bytes served at the new ico URL and the bitmap shown.
 */
package com.vallarex.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.vallarex.app.TestServer;
import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ContentDecoder;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.imageSelect.ImageFloder;
import com.vallarex.service.store.db.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Issue 9: choosing, taking and cropping pictures, and the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    /** The device's media store of pictures: rows of "_data" paths, newest first. */
    public static class MediaRows extends ContentProvider {
        /**
         * Holds the "_data" paths in reverse order of insertion; a null path is kept as a null
         * entry rather than dropped.
         */
        final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection, arguments and sort order, so every query
            // sees every stored path, null ones included, under the one "_data" column.
            MatrixCursor rows = new MatrixCursor(new String[]{"_data"});
            for (String path : paths) {
                rows.addRow(new Object[]{path});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Index 0 makes the newest insert row 0: inserting a then b yields rows b, a.
            // getAsString gives null for a putNull value, which the no-path test relies on.
            paths.add(0, values.getAsString("_data"));
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            // getType, delete and update do nothing: null type, and zero rows deleted or updated.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Gives each test a fresh root folder that is removed afterwards, so picture files from one
     * test never appear in the next.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        mountStorage();
    }

    /** Mounts the device's storage and gives it a media store of pictures. */
    public static void mountStorage() {
        // Code that checks the external storage state sees MEDIA_MOUNTED; the provider registered
        // under MediaStore.AUTHORITY then receives the resolver's media queries and inserts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Puts a picture into the device's storage below root and into its media store. */
    public static String picture(File root, String name) throws Exception {
        File file = new File(root, name);
        // Creates nested folders such as "dcim" for names like "dcim/a.png"; without them the
        // FileOutputStream could not be opened.
        file.getParentFile().mkdirs();
        // A 60 by 40 bitmap filled with one colour, written as PNG at quality 100.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF4A90E2);
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        ContentValues values = new ContentValues();
        // Stores the same getPath string this method returns, so tests can compare the chooser's
        // paths with it directly.
        values.put("_data", file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /**
     * The grid fragment and its view may appear after setup, so this polls until both exist before
     * looking up the GridView.
     */
    private static GridView grid(ImageActivity activity) throws Exception {
        TestServer.waitFor(() -> activity.imageGridFragment != null && activity.imageGridFragment.getView() != null);
        return (GridView) activity.imageGridFragment.getView().findViewById(R.id.id_gridView);
    }

    private static void tapPicture(GridView grid, int position) {
        // Asks the adapter for a fresh item view for position and clicks its image, then idles the
        // looper so the click's posted work finishes before the next step.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.id_item_image).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void twoPicturesChosenFromAFolderAreReturned() throws Exception {
        // Two pictures go into "dcim" and one into "download", so choosing the "dcim" folder must
        // leave out c.png.
        String a = picture(storage.getRoot(), "dcim/a.png");
        String b = picture(storage.getRoot(), "dcim/b.png");
        picture(storage.getRoot(), "download/c.png");
        Intent intent = new Intent().putExtra("imageType", 3).putExtra("quailty", 75).putExtra("maxCount", 9);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        grid(activity);
        // backImage opens the folder list, shown by folderFragment.
        activity.findViewById(R.id.backImage).performClick();
        ShadowLooper.idleMainLooper();
        ListView folders = (ListView) activity.folderFragment.getView().findViewById(R.id.id_list_dir);
        int dcim = 0;
        // Walks the folder adapter until it finds the folder named "dcim"; its position varies
        // with the folder order.
        while (!"dcim".equals(((ImageFloder) folders.getAdapter().getItem(dcim)).getName())) {
            dcim++;
        }
        // Passes the same value as position and id, then idles so the grid switches to that
        // folder.
        folders.performItemClick(null, dcim, dcim);
        ShadowLooper.idleMainLooper();
        GridView grid = grid(activity);
        assertEquals(2, grid.getAdapter().getCount());
        tapPicture(grid, 0);
        tapPicture(grid, 1);
        activity.imageGridFragment.getView().findViewById(R.id.ok_button).performClick();

        // The chooser in this mode is expected to finish with result code 102.
        assertEquals(102, shadowOf(activity).getResultCode());
        List<String> chosen = JsonUtil.parseList(shadowOf(activity).getResultIntent().getStringExtra("imagePathList"), String.class);
        // imagePathList is a JSON list whose order is not asserted; sorting puts a before b
        // because both share the "dcim/" prefix.
        Collections.sort(chosen);
        assertEquals(Arrays.asList(a, b), chosen);
    }

    @Test
    public void aMediaStoreRowWithNoPathIsPassedOver() throws Exception {
        String a = picture(storage.getRoot(), "dcim/a.png");
        ContentValues values = new ContentValues();
        // Adds a media row whose "_data" is null. As the newest row it comes first, ahead of a.
        values.putNull("_data");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent().putExtra("imageType", 3).putExtra("quailty", 75).putExtra("maxCount", 9);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        GridView grid = grid(activity);
        // The grid holds only a, at position 0, so the null row was skipped rather than shown as
        // an empty cell.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(a, grid.getAdapter().getItem(0));
    }

    @Test
    public void aCroppedPictureBecomesTheAvatarTheUserCentreShows() throws Exception {
        picture(storage.getRoot(), "dcim/me.png");
        // A saved user with id 1 gives the user centre a current user whose avatar can change.
        User user = new User();
        user.setUserid(1L);
        user.setUsername("小美");
        VallarexApp.userDao.saveUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_4).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.user_image).performClick();
        // user_image opens a popup window; btn_pick_photo in its content view starts the chooser
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The chooser is built with MainActivity's own request intent, so it runs with the extras
        // MainActivity chose.
        ImageActivity chooser = Robolectric.buildActivity(ImageActivity.class, pick.intent).setup().get();
        tapPicture(grid(chooser), 0);
        // Tapping a picture leads to cropFragment, whose ok button finishes with result code 101.
        chooser.cropFragment.getView().findViewById(R.id.ok_button).performClick();
        assertEquals(101, shadowOf(chooser).getResultCode());

        // Hands the chooser's result back to MainActivity under the same intent, which starts the
        // upload.
        shadowOf(main).receiveResult(pick.intent, 101, shadowOf(chooser).getResultIntent());
        // Polls the server's stored user until its ico ends in ".jpg", then waits until the app's
        // current user carries that same ico.
        TestServer.waitFor(() -> server.store.find("users", "userid", 1).get("ico").getAsString().endsWith(".jpg"));
        String ico = server.store.find("users", "userid", 1).get("ico").getAsString();
        TestServer.waitFor(() -> ico.equals(VallarexApp.getCurrentUser().getIco()));
        // The "bitmap" extra, once decoded, must equal the bytes the server serves at the ico URL,
        // so the image reached the server byte for byte.
        byte[] sent = ContentDecoder.decode(shadowOf(chooser).getResultIntent().getStringExtra("bitmap"));
        assertArrayEquals(sent, new URL(ico).openStream().readAllBytes());
        // The width of the sent image is what the avatar's BitmapDrawable must reach before the
        // wait ends.
        int side = BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth();
        ImageView avatar = (ImageView) main.findViewById(R.id.user_image);
        TestServer.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == side);
    }

    @Test
    public void aPhotoTakenAgainOnTheCropScreenIsCroppedToo() throws Exception {
        // No maxCount is given, and imageType 0 starts the camera on launch.
        Intent intent = new Intent().putExtra("imageType", 0).putExtra("quailty", 75);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        // The first pass answers the camera started on launch; the second first clicks
        // again_button on the crop screen to start another camera request.
        for (int take = 0; take < 2; take++) {
            if (take == 1) {
                activity.cropFragment.getView().findViewById(R.id.again_button).performClick();
            }
            ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            // The camera request names its output file in EXTRA_OUTPUT; the test writes a picture
            // there, as a camera app would.
            File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            picture(photo.getParentFile(), photo.getName());
            // RESULT_OK comes with a null data intent because the photo is in the output file.
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
            ShadowLooper.idleMainLooper();
            // After each photo the activity stays open and shows the crop title.
            assertFalse(activity.isFinishing());
            assertEquals("移动和裁剪", activity.dirTitle.getText().toString());
        }
        activity.cropFragment.getView().findViewById(R.id.ok_button).performClick();
        assertEquals(101, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCancelledCameraReturnsNothing() throws Exception {
        // With imageType 2 the camera request is started at once, which the ACTION_IMAGE_CAPTURE
        // check confirms.
        Intent intent = new Intent().putExtra("imageType", 2).putExtra("quailty", 75);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled camera finishes the activity without setting any result intent.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
