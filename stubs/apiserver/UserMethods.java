/*
 * The server replacement's user account, messages and sharing methods (see ApiServer).
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.Base64;

final class UserMethods {

    static void register(final ApiServer server) {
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
}
