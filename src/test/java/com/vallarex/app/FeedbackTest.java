/*
 * Checks the feedback screen against a local API server: a whitespace-only message is refused with
 * a toast, a real one is stored on the server and listed first, and a fresh screen then loads both
 * entries, the older with its answer. Each test starts the server and saves user 1 first, and
 * stops the server afterwards.
 */
package com.vallarex.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallarex.app.activity.FeedbackActivity;
import com.vallarex.app.belles.R;
import com.vallarex.service.store.db.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Issue 12: my feedback with its answers; sending one; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        User user = new User();
        user.setUserid(1L);
        VallarexApp.userDao.saveUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The text of the row's view id at position of the feedback list. */
    private static String row(ListView list, int position, int id) {
        // Adapter positions count the list headers, so the header count is added; passing null as
        // convertView makes the adapter inflate a fresh row, so the row need not be on screen.
        View view = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aSentFeedbackIsListedWithTheAnswersAndAnEmptyOneIsNotSent() throws Exception {
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final ListView list = (ListView) feedback.findViewById(R.id.feedback_list);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        TextView input = (TextView) feedback.findViewById(R.id.et_sugestion);
        // Only spaces counts as empty: the toast shows and nothing is sent.
        input.setText("   ");
        feedback.findViewById(R.id.bt_send).performClick();
        assertEquals("输入內容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("视频缓存太慢了");
        feedback.findViewById(R.id.bt_send).performClick();
        TestServer.waitFor(() -> "".equals(input.getText().toString()));
        // Two stored entries, counting the one listed second with its answer, means the blank
        // attempt sent nothing.
        assertEquals(2, server.store.list("feedback").size());
        assertEquals("视频缓存太慢了", row(list, 0, R.id.question_ask));

        // A fresh screen has to load from the server, which shows the entry was stored, not only
        // added on screen.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final ListView listed = (ListView) again.findViewById(R.id.feedback_list);
        TestServer.waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getCount() == listed.getHeaderViewsCount() + listed.getFooterViewsCount() + 2);
        assertEquals("视频缓存太慢了", row(listed, 0, R.id.question_ask));
        assertEquals("在“我的视频”里的离线缓存中可以看到已缓存的视频。", row(listed, 1, R.id.question_answer));
    }
}
