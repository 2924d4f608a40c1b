/*
 * Exercises the forum against the local API server, which is started before each test and stopped
 * after it. It covers the community tab's paged feed, a post screen with paged and reorderable
 * replies, and replying with a picture, commenting and deleting. It also covers favouriting and
 * the my-forum page. A post screen is opened from a BbsList parsed out of POST and counts as ready
 * once its first six replies are in replyLists. Tests check the activity's own state (replyLists,
 * favoriteFlag, rows) and the server's store. Some hold the store's lock while issuing two
 * deletes, so both are in flight together.
 */
package com.vallarex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.vallarex.app.TestServer;
import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ContentDecoder;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.BbsList;
import com.vallarex.service.store.model.BbsReplyList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Collections;

/** Issue 8: the board's feed, a post with its replies, and my favourites. */
@RunWith(RobolectricTestRunner.class)
public class BbsTest {
    /**
     * Post 6 by user 1, carried as the bbs extra. The tests rely on its title and on the six
     * replies the server holds for it.
     */
    private static final String POST = "{\"bbs\":{\"bbsid\":6,\"userid\":1,\"title\":\"干皮用什么粉底不卡粉？\"},"
            + "\"bbsStat\":{\"viewCount\":63,\"replyCount\":6},\"video\":{\"itemId\":1}}";
    /**
     * Started per test; its store is read to check what each request changed.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs in by saving the user straight to the DAO, with no server round trip.
     */
    private static void signIn(long userid, String name) {
        User user = new User();
        user.setUserid(userid);
        user.setUsername(name);
        VallarexApp.userDao.saveUser(user);
    }

    private static int rows(ListView list) {
        // Counts data rows only, leaving out footer rows. A list whose adapter is not set yet
        // counts as zero.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
    }

    private ForumItemActivity openPost() throws Exception {
        // The post travels as a serializable extra, the same form the feed test finds on the
        // Intent it captures.
        Intent intent = new Intent().putExtra("bbs", JsonUtil.fromJson(POST, BbsList.class));
        final ForumItemActivity activity = Robolectric.buildActivity(ForumItemActivity.class, intent).setup().get();
        // Six is the first page of replies for post 6, so reaching it means the screen's first
        // request has been answered.
        TestServer.waitFor(() -> activity.replyLists.size() == 6);
        return activity;
    }

    private int storedReplies() {
        // The replies the server holds for post 6, used to confirm that sends and deletes reached
        // it.
        return server.store.findAll("bbsReplies", "bbsid", 6).size();
    }

    @Test
    public void theFeedPagesAndOpensAPost() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 is the forum feed; idling lets the tab switch finish before the list is looked up.
        main.findViewById(R.id.tab_2).performClick();
        ShadowLooper.idleMainLooper();
        final CustomListView list = (CustomListView) main.findViewById(R.id.bbs_list);
        // The first page holds five posts. One footer tap loads the sixth, and with nothing left
        // to load the footer is hidden.
        TestServer.waitFor(() -> rows(list) == 5);
        list.getFooterView().performClick();
        TestServer.waitFor(() -> rows(list) == 6);
        assertEquals(View.GONE, list.getFooterView().getVisibility());

        // Builds row 0 through the adapter instead of reading an on-screen child. Its click must
        // start ForumItemActivity with the tapped post as the bbs extra.
        list.getAdapter().getView(0, null, list).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ForumItemActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("干皮用什么粉底不卡粉？", ((BbsList) started.getSerializableExtra("bbs")).getBbs().getTitle());
    }

    @Test
    public void repliesPageInAndTheOrderToggles() throws Exception {
        ForumItemActivity activity = openPost();
        // In the starting order the second entry has seq 6 and the paged-in seventh has seq 1, so
        // higher seq comes first.
        assertEquals(Integer.valueOf(6), activity.replyLists.get(1).getSeq());
        activity.listView.getFooterView().performClick();
        TestServer.waitFor(() -> activity.replyLists.size() == 7);
        assertEquals(Integer.valueOf(1), activity.replyLists.get(6).getSeq());
        // A second footer tap finds no further page: the footer text changes and the list stays at
        // seven.
        activity.listView.getFooterView().performClick();
        TextView footer = (TextView) activity.listView.getFooterView().findViewById(R.id.footer_text);
        TestServer.waitFor(() -> "没有更多了".equals(footer.getText().toString()));
        assertEquals(7, activity.replyLists.size());

        // Toggling the order reloads from the first page. The list drops back to six, seq 1 is now
        // second, and the order label changes.
        activity.findViewById(R.id.order_layout).performClick();
        TestServer.waitFor(() -> activity.replyLists.size() == 6);
        assertEquals(Integer.valueOf(1), activity.replyLists.get(1).getSeq());
        assertEquals("正序", ((TextView) activity.findViewById(R.id.order_text)).getText().toString());
    }

    @Test
    public void aSignedInUserRepliesWithAPictureCommentsAndDeletes() throws Exception {
        signIn(3, "丽丽");
        ForumItemActivity activity = openPost();
        // Writes a 40x30 PNG to a temp file, so the path returned as the picker's result points at
        // a readable image.
        File picture = File.createTempFile("pic", ".png");
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        activity.findViewById(R.id.reply_add).performClick();
        // The add button opens a popup window, and its pick-photo button starts ImageActivity for
        // a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // The result is delivered with request code 102 and a JSON list of file paths under
        // imagePathList.
        shadowOf(activity).receiveResult(chooser.intent, 102,
                new Intent().putExtra("imagePathList", JsonUtil.toJson(Collections.singletonList(picture.getPath()))));
        // Idling lets the screen handle the picked image before the reply text is typed.
        ShadowLooper.idleMainLooper();
        ((TextView) activity.findViewById(R.id.reply_edit)).setText("我也是干皮，求推荐");
        activity.findViewById(R.id.reply_send).performClick();
        TestServer.waitFor(() -> activity.replyLists.size() == 7);

        BbsReplyList mine = activity.replyLists.get(6);
        // The stored content is encoded, and ContentDecoder must turn it back into the typed text.
        // The picture URL must also serve at least one byte.
        assertEquals("我也是干皮，求推荐", new String(ContentDecoder.decode(mine.getBbsReply().getContent())));
        assertEquals(7, storedReplies());
        assertTrue(new URL(mine.getBbsReply().getPic()).openStream().read() >= 0);

        // A freshly built row for the new reply supplies its comment button. After that tap, the
        // next send must add a comment to that reply instead of a new reply.
        activity.adapter.getView(6, null, activity.listView).findViewById(R.id.reply_comment).performClick();
        ShadowLooper.idleMainLooper();
        ((TextView) activity.findViewById(R.id.reply_edit)).setText("谢谢大家的推荐");
        activity.findViewById(R.id.reply_send).performClick();
        TestServer.waitFor(() -> mine.getReplyComment() != null && mine.getReplyComment().size() == 1);
        assertEquals("丽丽", mine.getReplyComment().get(0).getUserName());
        assertEquals(1, server.store.findAll("bbsComments", "replyId", mine.getBbsReply().getReplyId()).size());

        // The delete is confirmed through the dialog's negative button. It must remove the reply
        // on the server along with the comment stored under it.
        activity.adapter.getView(6, null, activity.listView).findViewById(R.id.reply_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServer.waitFor(() -> activity.replyLists.size() == 6);
        assertEquals(6, storedReplies());
        assertEquals(0, server.store.findAll("bbsComments", "replyId", mine.getBbsReply().getReplyId()).size());
    }

    /** Replies to the open post with a width x height picture and gives the reply's picture view once it shows. */
    private static ImageView replyWithPicture(ForumItemActivity activity, int width, int height, String text) throws Exception {
        // The width and height of the picture decide how the reply's image view is sized.
        File picture = File.createTempFile("pic", ".png");
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        // New replies are appended, so the current count is the index the new reply will take.
        int replies = activity.replyLists.size();
        activity.findViewById(R.id.reply_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, 102,
                new Intent().putExtra("imagePathList", JsonUtil.toJson(Collections.singletonList(picture.getPath()))));
        ShadowLooper.idleMainLooper();
        ((TextView) activity.findViewById(R.id.reply_edit)).setText(text);
        activity.findViewById(R.id.reply_send).performClick();
        TestServer.waitFor(() -> activity.replyLists.size() == replies + 1);
        // Scrolling to the new reply makes the list create its row. Its picture view is then found
        // by a tag equal to the picture URL and awaited until visible.
        activity.listView.setSelection(replies);
        ShadowLooper.idleMainLooper();
        String pic = activity.replyLists.get(replies).getBbsReply().getPic();
        TestServer.waitFor(() -> activity.listView.findViewWithTag(pic) != null
                && activity.listView.findViewWithTag(pic).getVisibility() == View.VISIBLE);
        return (ImageView) activity.listView.findViewWithTag(pic);
    }

    @Test
    public void replyPicturesShowWithTheirLongerSideAt250() throws Exception {
        signIn(3, "丽丽");
        ForumItemActivity activity = openPost();
        // The longer side is scaled to 250 and the other side keeps the ratio. A 600x300 picture
        // becomes 250 by 300*250/600 = 125, and the 300x600 picture becomes 125 by 250.
        ImageView wide = replyWithPicture(activity, 600, 300, "横着拍的粉底对比");
        assertEquals(250, wide.getLayoutParams().width);
        assertEquals(125, wide.getLayoutParams().height);
        ImageView tall = replyWithPicture(activity, 300, 600, "竖着拍的粉底对比");
        assertEquals(125, tall.getLayoutParams().width);
        assertEquals(250, tall.getLayoutParams().height);
    }

    @Test
    public void aReplyWithoutItsWriterShowsWithNoName() throws Exception {
        signIn(3, "丽丽");
        ForumItemActivity activity = openPost();
        // Appends a reply that has no user block straight to replyLists. Only its one comment has
        // a writer.
        activity.replyLists.add(JsonUtil.fromJson("{\"bbsReply\":{\"replyId\":9,\"bbsid\":6,\"content\":\"5aW955So\"},"
                + "\"seq\":7,\"replyTime\":\"2014-06-03 10:00\",\"replyComment\":[{\"commentId\":1,\"replyId\":9,"
                + "\"userid\":2,\"userName\":\"阿杰\",\"content\":\"5aW955So\"}]}", BbsReplyList.class));
        View row = activity.adapter.getView(6, null, activity.listView);
        // Without a writer the name shows as empty rather than failing, the content shows decoded,
        // and the delete button stays hidden.
        assertEquals("", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("好用", ((TextView) row.findViewById(R.id.reply_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.reply_del).getVisibility());
    }

    @Test
    public void aUserWhoSignsInFromThePostThenReplies() throws Exception {
        // Built through the controller so the activity can be taken through stop and restart.
        Intent intent = new Intent().putExtra("bbs", JsonUtil.fromJson(POST, BbsList.class));
        ActivityController<ForumItemActivity> controller = Robolectric.buildActivity(ForumItemActivity.class, intent).setup();
        final ForumItemActivity activity = controller.get();
        TestServer.waitFor(() -> activity.replyLists.size() == 6);
        ((TextView) activity.findViewById(R.id.reply_edit)).setText("我也是干皮，求推荐");
        // Sending while signed out starts LoginActivity instead of posting.
        activity.findViewById(R.id.reply_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A user is saved while the screen is stopped, as happens when the login screen is in
        // front. After the restart, the same send must post the text typed earlier.
        controller.pause().stop();
        signIn(3, "丽丽");
        controller.restart().start().resume();
        activity.findViewById(R.id.reply_send).performClick();
        TestServer.waitFor(() -> activity.replyLists.size() == 7);
        assertEquals(7, storedReplies());
    }

    @Test
    public void aShortReplyIsRefused() throws Exception {
        signIn(3, "丽丽");
        ForumItemActivity activity = openPost();
        ((TextView) activity.findViewById(R.id.reply_edit)).setText("");
        activity.findViewById(R.id.reply_send).performClick();
        assertEquals("回复不能少于5个字", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(6, activity.replyLists.size());
        assertEquals(6, storedReplies());
    }

    @Test
    public void aFailedFavouriteLeavesTheIconAsItWas() throws Exception {
        signIn(3, "丽丽");
        ForumItemActivity activity = openPost();
        ImageView icon = (ImageView) activity.findViewById(R.id.favorite_image);
        // With the server refusing, the tap must switch the icon to selected at once. When the
        // failure arrives, the plain icon and a favoriteFlag of "false" must come back.
        server.setRefusing(true);
        activity.findViewById(R.id.favorite_layout).performClick();
        assertEquals(R.drawable.post_detail_favorite_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        TestServer.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.menu_favorite);
        assertEquals("false", activity.favoriteFlag);

        // Once the server accepts again, a second tap must set the flag to "true", keep the
        // selected icon and store one favourite for user 3.
        server.setRefusing(false);
        activity.findViewById(R.id.favorite_layout).performClick();
        TestServer.waitFor(() -> "true".equals(activity.favoriteFlag));
        assertEquals(R.drawable.post_detail_favorite_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1, server.store.findAll("bbsFavorites", "userid", 3).size());
    }

    @Test
    public void myFavouritesAreListedAndUnfavouritedThere() throws Exception {
        signIn(2, "阿杰");
        // User 2's data is expected to hold post 6 as a favourite and one joined post. The page is
        // reached through the user centre's forum entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_4).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.bbs_layout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        MyBbsActivity mine = Robolectric.buildActivity(MyBbsActivity.class, started).setup().get();
        // The page keeps two fragments, each with its own bbs_list, and both must show one row
        // before the delete.
        ListView favourites = (ListView) mine.favoriteFragment.getView().findViewById(R.id.bbs_list);
        ListView joined = (ListView) mine.joinedFragment.getView().findViewById(R.id.bbs_list);
        TestServer.waitFor(() -> rows(favourites) == 1 && rows(joined) == 1);
        View row = favourites.getAdapter().getView(0, null, favourites);
        assertEquals("干皮用什么粉底不卡粉？", ((TextView) row.findViewById(R.id.forum_title)).getText().toString());

        row.findViewById(R.id.del_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestServer.waitFor(() -> rows(favourites) == 0);
        // Removing the only favourite must leave no bbsFavorites entry for user 2 on the server.
        assertNull(server.store.find("bbsFavorites", "userid", 2));
    }

    /** My favourites page of user 2, who has post 6 and then the posts bbsids as favourites. */
    private ListView myFavourites(long... bbsids) {
        // The extra favourites go straight into the server's store before the page opens, so its
        // first request already sees them.
        signIn(2, "阿杰");
        for (long bbsid : bbsids) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("userid", 2);
            favorite.addProperty("bbsid", bbsid);
            server.store.list("bbsFavorites").add(favorite);
        }
        MyBbsActivity mine = Robolectric.buildActivity(MyBbsActivity.class).setup().get();
        return (ListView) mine.favoriteFragment.getView().findViewById(R.id.bbs_list);
    }

    @Test
    public void twoFavouritesUnfavouritedBeforeTheFirstAnswerLeaveTheThird() throws Exception {
        ListView favourites = myFavourites(5, 4);
        TestServer.waitFor(() -> rows(favourites) == 3);
        // Both rows are built before either delete, so the second tap uses a row made while the
        // list still held three items.
        View first = favourites.getAdapter().getView(0, null, favourites);
        View second = favourites.getAdapter().getView(1, null, favourites);
        // The server answers the first delete before it reads the second.
        synchronized (server.store) {
            first.findViewById(R.id.del_image).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The pause gives the first delete time to be sent before the second is tapped.
            Thread.sleep(500);
            second.findViewById(R.id.del_image).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Each of the two deletes must remove its own favourite, leaving only post 6 both on
        // screen and in the store.
        TestServer.waitFor(() -> rows(favourites) == 1);
        View row = favourites.getAdapter().getView(0, null, favourites);
        assertEquals("干皮用什么粉底不卡粉？", ((TextView) row.findViewById(R.id.forum_title)).getText().toString());
        assertEquals(1, server.store.findAll("bbsFavorites", "userid", 2).size());
    }

    @Test
    public void aSecondTapOnTheFooterWhileThePageLoadsAsksForItOnce() throws Exception {
        // Five extra favourites plus post 6 make six, one more than the first page of five.
        CustomListView favourites = (CustomListView) myFavourites(5, 4, 3, 2, 1);
        TestServer.waitFor(() -> rows(favourites) == 5);
        // Two taps before the page arrives must request it once. After it lands and a pause for
        // any second answer, the count must stay at six rather than seven.
        favourites.getFooterView().performClick();
        favourites.getFooterView().performClick();
        TestServer.waitFor(() -> rows(favourites) == 6);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(6, rows(favourites));
    }

    @Test
    public void theFeedMadeAgainShowsItsPostsFromTheFirstPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_2).performClick();
        ShadowLooper.idleMainLooper();
        TestServer.waitFor(() -> rows((ListView) main.findViewById(R.id.bbs_list)) == 5);
        Fragment feed = main.getSupportFragmentManager().findFragmentByTag("tab2");
        // Detaching and reattaching the feed fragment recreates its view, and the new list must
        // load page one again.
        main.getSupportFragmentManager().beginTransaction().detach(feed).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().beginTransaction().attach(feed).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        // The list is looked up again through the fragment, because the one found earlier belonged
        // to the view that was replaced.
        final CustomListView list = (CustomListView) feed.getView().findViewById(R.id.bbs_list);
        TestServer.waitFor(() -> rows(list) == 5);
        assertEquals("干皮用什么粉底不卡粉？", ((BbsList) list.getAdapter().getItem(0)).getBbs().getTitle());
    }
}
