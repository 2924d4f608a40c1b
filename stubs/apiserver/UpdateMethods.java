/*
 * The server replacement's version check and usage logs methods (see ApiServer): the newest version
 * is the store's "version" object; each log upload (the form fields "base" and "log") is kept in the
 * store's list "logs" as {base, log}.
 */
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class UpdateMethods {

    static void register(ApiServer server) {
        server.register("vk.app.version", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject version = request.store.object("version");
                if (version == null) {
                    throw new ApiServer.Refusal(404, "no version");
                }
                return version;
            }
        });
        server.registerPost("/asal.gif", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject upload = new JsonObject();
                upload.add("base", JsonParser.parseString(request.param("base")).getAsJsonObject());
                upload.add("log", JsonParser.parseString(request.param("log")).getAsJsonArray());
                request.store.list("logs").add(upload);
                return "ok";
            }
        });
    }
}
