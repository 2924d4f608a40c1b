/*
 * The server replacement's feedback methods (see ApiServer): the questions a user (or, signed out,
 * a device) sent with their answers, and sending a new one.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FeedbackMethods {

    static void register(ApiServer server) {
        server.register("vk.app.feedbackList", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                List<JsonObject> questions = new ArrayList<JsonObject>();
                for (JsonObject stored : mine(request)) {
                    JsonObject question = new JsonObject();
                    question.add("ask", stored.get("ask"));
                    question.add("answer", stored.get("answer"));
                    questions.add(question);
                }
                Collections.reverse(questions);
                return questions;
            }
        });
        server.register("vk.app.feedback", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject question = new JsonObject();
                question.addProperty("feedbackId", request.store.nextId("feedback", "feedbackId"));
                question.addProperty("userid", request.param("userid"));
                question.addProperty("deviceId", request.param("deviceId"));
                question.addProperty("ask", request.param("content"));
                request.store.list("feedback").add(question);
                return "ok";
            }
        });
    }

    /** The stored feedback of the signed-in user, or of the device when nobody is signed in. */
    private static List<JsonObject> mine(ApiServer.Request request) {
        return request.param("userid") != null ? request.store.findAll("feedback", "userid", request.param("userid"))
                : request.store.findAll("feedback", "deviceId", request.param("deviceId"));
    }
}
