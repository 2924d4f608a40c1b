/*
 * The server replacement's user account, messages and sharing methods (see ApiServer): sign-in
 * with a platform identity, the profile, the user's messages and the record of a share.
 */
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Base64;
import java.util.List;

final class UserMethods {
    private static final int MESSAGE_PAGE = 10;
    /** The profile fields a user can change (vk.app.user.update). */
    private static final String[] PROFILE = {"username", "tel", "address", "postno", "relName"};

    static void register(final ApiServer server) {
        server.register("vk.app.user.login", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                String uid = request.param("uid");
                if (uid == null || uid.isEmpty()) {
                    throw new ApiServer.Refusal(400, "no platform identity");
                }
                JsonObject user = null;
                for (JsonObject known : request.store.findAll("users", "uid", uid)) {
                    if (known.get("userSource").getAsString().equals(request.param("source"))) {
                        user = known;
                    }
                }
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("userid", request.store.nextId("users", "userid"));
                    user.addProperty("username", request.param("username"));
                    user.addProperty("ico", request.param("ico"));
                    for (String field : new String[] {"tel", "address", "postno", "relName"}) {
                        user.addProperty(field, "");
                    }
                    user.addProperty("uid", uid);
                    user.addProperty("userSource", request.intParam("source", 0));
                    user.addProperty("gold", 0);
                    user.addProperty("signDays", 0);
                    request.store.list("users").add(user);
                }
                return userList(user);
            }
        });
        server.register("vk.app.user.update", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject user = request.user();
                JsonObject changed = JsonParser.parseString(request.param("json")).getAsJsonObject();
                for (String field : PROFILE) {
                    if (changed.has(field)) {
                        user.add(field, changed.get(field));
                    }
                }
                return userList(user);
            }
        });
        server.register("vk.app.user.messages", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                List<JsonObject> page = Store.page(request.store.findAll("messages", "userid", request.user().get("userid").getAsLong()),
                        request.intParam("page", 1), MESSAGE_PAGE);
                for (int i = 0; i < page.size(); i++) {
                    JsonObject stored = page.get(i);
                    page.set(i, stored.deepCopy());
                    stored.addProperty("status", 1);
                }
                return page;
            }
        });
        server.register("vk.app.share.record", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject user = signedIn(request);
                JsonObject share = new JsonObject();
                share.add("userid", user == null ? null : user.get("userid"));
                share.addProperty("shareName", request.param("shareName"));
                share.addProperty("shareUrl", request.param("shareUrl"));
                share.addProperty("createDt", LocalDate.now().toString());
                request.store.list("shares").add(share);
                if (user != null) {
                    GoldMethods.completeTask(request, user, "share");
                }
                return "ok";
            }
        });
        server.register("vk.app.user.ico", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject user = request.user();
                String path = "/user/ico/" + user.get("userid").getAsLong() + "_" + System.currentTimeMillis() + ".jpg";
                server.putFile(path, Base64.getDecoder().decode(request.param("ico")));
                user.addProperty("ico", "http://img.videoapp.example" + path);
                return user.get("ico").getAsString();
            }
        });
    }

    /** The user who sends the request, or null when nobody is signed in. */
    static JsonObject signedIn(ApiServer.Request request) {
        return request.param("userid") == null ? null : request.store.find("users", "userid", request.param("userid"));
    }

    /** How many of user's messages were not given to the app yet. */
    static int unreadMessages(Store store, JsonObject user) {
        int unread = 0;
        for (JsonObject message : store.findAll("messages", "userid", user.get("userid").getAsLong())) {
            if (message.get("status").getAsInt() == 0) {
                unread++;
            }
        }
        return unread;
    }

    /** A user as the app reads it (UserList). */
    private static JsonObject userList(JsonObject user) {
        JsonObject answer = new JsonObject();
        for (String field : new String[] {"userid", "username", "ico", "tel", "address", "postno", "relName"}) {
            answer.add(field, user.get(field));
        }
        return answer;
    }
}
