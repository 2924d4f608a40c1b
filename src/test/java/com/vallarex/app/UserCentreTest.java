/*
 * Drives the user centre tab of MainActivity and the screens it opens under Robolectric. Each test
 * runs against the local API server, which setUp starts on WiFi and tearDown stops. A user is
 * signed in either through LoginActivity or by saving a User straight into the app's DAO. Each
 * test then checks both the screens and the server's store. A screen started by a click is rebuilt
 * from the captured Intent, and every asynchronous answer is awaited with TestServer.waitFor,
 * which pumps the main looper.
 */
package com.vallarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallarex.app.activity.LoginActivity;
import com.vallarex.app.activity.MainActivity;
import com.vallarex.app.activity.SettingActivity;
import com.vallarex.app.activity.UserGoldActivity;
import com.vallarex.app.activity.UserInfoActivity;
import com.vallarex.app.activity.UserMessageActivity;
import com.vallarex.app.belles.R;
import com.vallarex.service.store.db.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Issue 10: sign in and out, profile, messages and their count, settings, sharing. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * Started fresh for each test. Tests switch it to refusing or stop it to make requests fail,
     * and read its store to see what the app sent.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.useWifi();
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties outlive a test, so the ones the sign-in and share tests set are
        // cleared here. Otherwise they would carry into the next test.
        System.clearProperty("umeng.login.uid");
        System.clearProperty("umeng.share.platform");
    }

    /** The user centre tab, its view, of a started MainActivity. */
    private static View userCentre(ActivityController<MainActivity> main) {
        // Idling the main looper runs the work the tab click posted, so the user centre's views
        // are in place. The decor view is then returned so lookups search the whole window.
        main.get().findViewById(R.id.tab_4).performClick();
        ShadowLooper.idleMainLooper();
        return main.get().getWindow().getDecorView();
    }

    /**
     * Signs in without the login screen by saving user 1 directly. The profile and share tests
     * then read the server's user 1 back from its store, so the two must share the userid.
     */
    private static void signInAsXiaomei() {
        User user = new User();
        user.setUserid(1L);
        user.setUsername("小美");
        user.setUserSource(4);
        VallarexApp.userDao.saveUser(user);
    }

    @Test
    public void signInFromTheUserCentreShowsTheNameAndSignOutRemovesTheUser() throws Exception {
        // With this uid set, the login tap is expected to end with user 1 as the current user.
        System.setProperty("umeng.login.uid", "sina1001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View centre = userCentre(main);
        centre.findViewById(R.id.login_layout).performClick();
        // The click only records the start request. The test builds LoginActivity from that same
        // Intent, so any extras it carries reach the login screen.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.login_sina).performClick();
        // The login screen finishing is the sign that sign-in completed.
        TestServer.waitFor(() -> login.isFinishing());
        // Pausing and resuming the main activity gives the user centre a resume pass, after which
        // the signed-in name is checked.
        main.pause().resume();
        assertEquals("小美", ((TextView) centre.findViewById(R.id.user_name)).getText().toString());
        assertEquals(Long.valueOf(1), VallarexApp.getCurrentUser().getUserid());

        centre.findViewById(R.id.logout_layout).performClick();
        // Sign-out completes asynchronously, so the test waits for the current user to clear
        // before checking that the sign-in image area shows again.
        TestServer.waitFor(() -> VallarexApp.getCurrentUser() == null);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.login_image_layout).getVisibility());
    }

    @Test
    public void aSignInTheServerRefusesOrNeverAnswersLeavesNoUser() throws Exception {
        System.setProperty("umeng.login.uid", "sina1001");
        // The first half covers a refused answer. The second half, after server.stop, covers a
        // request that gets no answer. Both must end with the same failure toast, no current user
        // and the login screen still open.
        server.setRefusing(true);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_sina).performClick();
        TestServer.waitFor(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(VallarexApp.getCurrentUser());
        assertFalse(login.isFinishing());
        // The first toast shown during the attempt must already be cancelled when the failure
        // toast appears.
        assertTrue(shadowOf(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(0)).isCancelled());

        server.stop();
        // Resetting the toast record makes getShownToasts().get(0) refer to the second attempt's
        // first toast.
        ShadowToast.reset();
        login.findViewById(R.id.login_sina).performClick();
        TestServer.waitFor(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(VallarexApp.getCurrentUser());
        assertTrue(shadowOf(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(0)).isCancelled());
    }

    @Test
    public void anEditedProfileIsSavedAndKept() throws Exception {
        signInAsXiaomei();
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ((TextView) info.findViewById(R.id.address_text)).setText("上海市静安区南京西路8号");
        // Saving must close the screen, and the server's user 1 must then hold the typed address.
        info.findViewById(R.id.iv_ok).performClick();
        TestServer.waitFor(() -> info.isFinishing());
        assertEquals("上海市静安区南京西路8号", server.store.find("users", "userid", 1).get("address").getAsString());

        // A new UserInfoActivity must show the saved address, so the value outlives the screen
        // that edited it.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("上海市静安区南京西路8号", ((TextView) again.findViewById(R.id.address_text)).getText().toString());
    }

    @Test
    public void readingTheMessagesClearsTheirCount() throws Exception {
        signInAsXiaomei();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final View centre = userCentre(main);
        // The gold page is opened and its load awaited before the centre is refreshed. The data
        // file is expected to give user 1 two unread messages.
        final UserGoldActivity gold = Robolectric.buildActivity(UserGoldActivity.class).setup().get();
        TestServer.waitFor(() -> gold.findViewById(R.id.page_layout).getVisibility() == View.VISIBLE);
        main.pause().resume();
        assertEquals("2", ((TextView) centre.findViewById(R.id.message_num)).getText().toString());

        // Viewing the message list must mark message 2 read on the server (status 1). After that
        // the refreshed centre hides the count view entirely.
        final UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        TestServer.waitFor(() -> messages.findViewById(R.id.message_list).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store.find("messages", "msgId", 2).get("status").getAsInt());
        main.pause().resume();
        assertEquals(View.GONE, centre.findViewById(R.id.message_num).getVisibility());
    }

    @Test
    public void aRowReusedForASenderWithoutAPictureShowsTheDefaultAvatar() throws Exception {
        signInAsXiaomei();
        // Adds a message with no sender picture field straight to the server's store, so the list
        // gets one row whose sender has no picture.
        JsonObject plain = new JsonObject();
        plain.addProperty("msgId", 4);
        plain.addProperty("userid", 1);
        plain.addProperty("msgType", 0);
        plain.addProperty("status", 1);
        plain.addProperty("fromUserName", "阿杰");
        plain.addProperty("content", "赞了你的帖子");
        plain.addProperty("timeMemo", "2天前");
        server.store.list("messages").add(plain);
        final UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        final ListView list = (ListView) messages.findViewById(R.id.message_list);
        // Avatar views are tagged with a prefix and the picture URL. The test waits for the row
        // showing that picture and for the loaded image to replace the default drawable.
        TestServer.waitFor(() -> list.findViewWithTag("0_http://img.videoapp.example/user/0.png") != null);
        final ImageView avatar = (ImageView) list.findViewWithTag("0_http://img.videoapp.example/user/0.png");
        TestServer.waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_image);
        // Climbs from the avatar to the row view that is a direct child of the list, which is the
        // view the adapter accepts as convertView.
        View row = avatar;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // Reusing that row for position 3, where the added message is expected to sit, must put
        // the default avatar back and clear the tag.
        list.getAdapter().getView(3, row, list);
        assertEquals(R.drawable.default_image, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertNull(avatar.getTag());
    }

    @Test
    public void theRotationSettingIsKept() {
        // A tap on the rotation check box must store false under isxuanzhuan. The default passed
        // is true, so a key that was never written fails the assertion.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rotate_check).performClick();
        assertFalse(setting.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isxuanzhuan", true));
    }

    @Test
    public void sharingTheAppIsRecordedAndEarnsGold() throws Exception {
        signInAsXiaomei();
        // Names the platform the share tap is expected to report; the server records it in the
        // share's shareName.
        System.setProperty("umeng.share.platform", "WEIXIN");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        userCentre(main).findViewById(R.id.share_layout).performClick();
        TestServer.waitFor(() -> "分享成功，获得10美丽币".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject share = server.store.list("shares").get(0).getAsJsonObject();
        assertEquals("WEIXIN", share.get("shareName").getAsString());
        // A 10-coin reward leading to 130 means the data file starts user 1 at 120 gold.
        assertEquals(130, server.store.find("users", "userid", 1).get("gold").getAsInt());
    }
}
