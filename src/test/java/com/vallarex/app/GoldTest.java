/*
 * Exercises the gold pages against a local API server whose answers can be refused on demand. The
 * sign page shows the balance, sign-in days and three tasks whose rows open their linked screens;
 * a refused load offers a reload; the gold record lists five items; an exchange beyond the balance
 * is refused while an affordable one lowers the server's gold and stock; and a resume after
 * sign-out shows the page without the user.
 */
package com.vallarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallarex.app.activity.FragmentGeneralActivity;
import com.vallarex.app.activity.SignActivity;
import com.vallarex.app.activity.UserGoldActivity;
import com.vallarex.app.activity.WebUrlActivity;
import com.vallarex.app.belles.R;
import com.vallarex.app.content.RecommendFragment;
import com.vallarex.service.store.dao.PrizeDao;
import com.vallarex.service.store.db.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/** Issue 11: tasks and sign-in days, the gold record, prizes and their exchange, the gold toast. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        User user = new User();
        user.setUserid(1L);
        user.setUsername("小美");
        VallarexApp.userDao.saveUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A missing id gives a NullPointerException, and a view that is not a TextView a
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theSignPageSignsInShowsTheTasksAndOpensTheirLinks() throws Exception {
        final SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        final LinearLayout tasks = (LinearLayout) sign.findViewById(R.id.task_list);
        // Both conditions are polled, since the task rows and the gold_number view may appear at
        // different times.
        TestServer.waitFor(() -> tasks.getChildCount() == 3 && sign.findViewById(R.id.gold_number) != null);
        assertEquals("125", text(sign.getWindow().getDecorView(), R.id.gold_num));
        assertEquals("已签到3天", text(tasks.getChildAt(0), R.id.task_limitmax));
        assertEquals("5", text(sign.getWindow().getDecorView(), R.id.gold_number));

        // The second task's link names FragmentGeneralActivity with the fragment class in the
        // "fragment" extra; building it from the same Intent shows the link really opens the list.
        tasks.getChildAt(1).performClick();
        Intent link = shadowOf(sign).getNextStartedActivity();
        assertEquals(FragmentGeneralActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(RecommendFragment.class.getName(), link.getStringExtra("fragment"));
        FragmentGeneralActivity linked = Robolectric.buildActivity(FragmentGeneralActivity.class, link).setup().get();
        final ListView recommended = (ListView) linked.findViewById(R.id.video_list);
        TestServer.waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() > 6);
        linked.onBackPressed();
        assertTrue(linked.isFinishing());

        sign.findViewById(R.id.task_memo).performClick();
        // task_memo opens the rules page in WebUrlActivity; only the URL's start is checked, so
        // anything appended after the page address still passes.
        WebUrlActivity rules = Robolectric.buildActivity(WebUrlActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        assertEquals("美丽币规则说明", text(rules.getWindow().getDecorView(), R.id.title));
        assertTrue(shadowOf((android.webkit.WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl()
                .startsWith("http://www.videoapp.example/app/rule/gold_rule_1.0.htm"));
    }

    @Test
    public void aFailedLoadOffersAReloadThatShowsTheLoadingView() throws Exception {
        // With the server refusing, the first load fails and the reload view appears.
        server.setRefusing(true);
        final SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        TestServer.waitFor(() -> sign.findViewById(R.id.reload_layout).getVisibility() == View.VISIBLE);
        // Refusing is turned off before the click, so the retried load can succeed.
        server.setRefusing(false);
        sign.findViewById(R.id.reload_logo).performClick();
        // Checked straight after the click, before any answer is handled, so the loading view is
        // what the click itself shows.
        assertEquals(View.VISIBLE, sign.findViewById(R.id.loading_layout).getVisibility());
        TestServer.waitFor(() -> sign.findViewById(R.id.page_layout).getVisibility() == View.VISIBLE
                && ((LinearLayout) sign.findViewById(R.id.task_list)).getChildCount() == 3);
    }

    @Test
    public void theGoldRecordListsTheUsersItems() throws Exception {
        final UserGoldActivity gold = Robolectric.buildActivity(UserGoldActivity.class).setup().get();
        TestServer.waitFor(() -> gold.findViewById(R.id.page_layout).getVisibility() == View.VISIBLE);
        // tab_1 opens the gold record; its list view may not exist until that tab's content is
        // built, hence the null check in the wait.
        gold.findViewById(R.id.tab_1).performClick();
        TestServer.waitFor(() -> gold.findViewById(R.id.usergolditem_listView) != null
                && ((ListView) gold.findViewById(R.id.usergolditem_listView)).getCount() == 5);
        ListView items = (ListView) gold.findViewById(R.id.usergolditem_listView);
        // Position 0 without a header offset is the newest item, the daily sign-in worth +5.
        View newest = items.getAdapter().getView(0, null, items);
        assertEquals("每日签到", text(newest, R.id.opt));
        assertEquals("+5", text(newest, R.id.optgold));
    }

    @Test
    public void anExchangeSpendsTheGoldKeepsThePrizeAndOneBeyondTheBalanceIsRefused() throws Exception {
        final UserGoldActivity gold = Robolectric.buildActivity(UserGoldActivity.class).setup().get();
        TestServer.waitFor(() -> gold.findViewById(R.id.page_layout).getVisibility() == View.VISIBLE);
        gold.findViewById(R.id.tab_2).performClick();
        TestServer.waitFor(() -> gold.findViewById(R.id.prizeGridView) != null
                && ((GridView) gold.findViewById(R.id.prizeGridView)).getChildCount() == 4);
        GridView prizes = (GridView) gold.findViewById(R.id.prizeGridView);

        // The second prize is refused with a dialog saying the gold is not enough; the negative
        // button closes it.
        prizes.getChildAt(1).findViewById(R.id.product_button).performClick();
        assertEquals("你的美丽币不够兑换数量", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The first prize is affordable; the wait lasts until the dialog's text starts with the
        // success message.
        prizes.getChildAt(0).findViewById(R.id.product_button).performClick();
        TestServer.waitFor(() -> shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("兑换成功"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work still posted to the main thread before the checks.
        ShadowLooper.idleMainLooper();
        // The server's user now holds 25 gold and the prize's stock is 4, and the local PrizeDao
        // keeps prize 1, so the exchange was applied in both places.
        assertEquals(25, server.store.find("users", "userid", 1).get("gold").getAsInt());
        assertEquals(4, server.store.find("prizes", "prizeActivitiesId", 1).get("leftAccount").getAsInt());
        assertEquals(1, new PrizeDao(gold).findAll().get(0).getPrizeActivitiesId());

        // Back on tab_0 the task page reloads and shows the new balance of 25 with its three
        // tasks.
        gold.findViewById(R.id.tab_0).performClick();
        TestServer.waitFor(() -> gold.findViewById(R.id.gold_num) != null && "25".equals(text(gold.getWindow().getDecorView(), R.id.gold_num))
                && ((LinearLayout) gold.findViewById(R.id.task_list)).getChildCount() == 3);
    }

    @Test
    public void afterASignOutTheTaskPageShowsTheLoginButtonAgain() throws Exception {
        // The controller is kept so the activity can later be paused and resumed.
        ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class).setup();
        final View page = controller.get().getWindow().getDecorView();
        final LinearLayout tasks = (LinearLayout) page.findViewById(R.id.task_list);
        TestServer.waitFor(() -> "125".equals(text(page, R.id.gold_num)) && tasks.getChildCount() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.login_button).getVisibility());

        // The sign-out happens behind the open page, which is then paused and resumed.
        VallarexApp.userDao.logoutUser(VallarexApp.getCurrentUser());
        // The resume asks again for the stats and the gold types.
        final int answers = TestServer.answersRead();
        controller.pause().resume();
        // Waiting for exactly two more answers makes sure both reloads finished before the checks.
        TestServer.waitFor(() -> tasks.getChildCount() == 3 && TestServer.answersRead() == answers + 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_button).getVisibility());
        assertEquals("", text(page, R.id.user_name));
        assertEquals(View.GONE, page.findViewById(R.id.sigin_days_layout).getVisibility());
    }
}
