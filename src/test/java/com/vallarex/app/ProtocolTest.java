/*
 * Robolectric tests of the request and answer layer. One test signs a request with RequestSigner,
 * posts it through KJHttp to the server's videoURI path, and expects respcode 200 with a list of
 * videos. The other feeds TaskResultHelper.parseResultModel answers enciphered with
 * ApiServer.encrypt to check which ones it drops and what it shows for a user task. A plain
 * Activity built in setUp is passed to the parser for its toasts and gold views.
 */
package com.vallarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.service.api.RequestSigner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import java.util.HashMap;
import java.util.Map;

/** The rules every request and answer rests on: signature, encipherment, the answer's branches. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    private ApiServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Posts the body and waits until the handler has parsed the answer; one-element arrays let the
     * anonymous handler hand back its result and its done flag. Only onSuccess is overridden, so a
     * failed request never sets the flag.
     */
    private ResultModel post(KJStringParams body) throws Exception {
        final ResultModel[] result = new ResultModel[1];
        final boolean[] done = new boolean[1];
        new KJHttp().urlPost("http://api.videoapp.example/vk_app_api/videoURI", body, new HttpResponseHandler() {
            @Override
            public void onSuccess(String t) {
                result[0] = TaskResultHelper.parseResultModel(activity, t);
                done[0] = true;
            }
        });
        TestServer.waitFor(() -> done[0]);
        return result[0];
    }

    @Test
    public void aSignedRequestIsAnswered() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("size", "2");
        // Asks for two recommended items, and the first title in the answer's json list is
        // checked.
        ResultModel answer = post(RequestSigner.sign(params, RequestSigner.RECOMMEND_METHOD, "1"));
        assertEquals(200, answer.getRespcode());
        assertEquals("日常淡妆五分钟", com.vallarex.app.framework.util.JsonUtil
                .parseList(answer.getJson(), com.vallarex.service.store.model.Video.class).get(0).getTitle());
    }

    /**
     * Enciphers the JSON the way the server does before parsing, so every case goes through the
     * app's real deciphering step.
     */
    private ResultModel parse(String resultJson) {
        return TaskResultHelper.parseResultModel(activity, ApiServer.encrypt(resultJson, 99));
    }

    @Test
    public void parseResultModelBranches() {
        // An empty answer, a missing json field and a json holding the string "null" each give
        // null.
        assertNull(TaskResultHelper.parseResultModel(activity, ""));
        assertNull(parse("{\"respcode\":200}"));
        assertNull(parse("{\"respcode\":200,\"json\":\"null\"}"));

        // A userTask with ifNow 0 still yields a result and shows its memo as a toast.
        assertNotNull(parse("{\"respcode\":200,\"json\":\"ok\",\"userTask\":\"{\\\"ifNow\\\":0,\\\"memo\\\":\\\"明天再来\\\"}\"}"));
        assertEquals("明天再来", ShadowToast.getTextOfLatestToast());

        // A userTask with ifNow 1 fills the gold number and gold memo views with the task's gold
        // and name, read back from the activity passed in.
        assertNotNull(parse("{\"respcode\":200,\"json\":\"ok\",\"userTask\":\"{\\\"ifNow\\\":1,\\\"gold\\\":5,\\\"name\\\":\\\"分享视频\\\"}\"}"));
        assertEquals("5", ((TextView) activity.findViewById(R.id.gold_number)).getText().toString());
        assertEquals("分享视频", ((TextView) activity.findViewById(R.id.gold_memo)).getText().toString());
    }
}
