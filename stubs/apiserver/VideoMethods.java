/*
 * The server replacement's video methods (see ApiServer): lists of videos read from the store.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VideoMethods {
    /** How far each device has got through the recommended videos. */
    private final Map<String, Integer> recommendCursors = new HashMap<String, Integer>();

    static void register(ApiServer server) {
        final VideoMethods methods = new VideoMethods();
        server.register("vk.app.recommend", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                return methods.recommend(request);
            }
        });
    }

    /**
     * The next "size" recommended videos for the asking device: each request goes on where the last
     * one stopped, and starts again at the top once all were given.
     */
    private List<JsonObject> recommend(ApiServer.Request request) {
        JsonArray ids = request.store.list("recommend");
        int size = request.intParam("size", 6);
        Integer cursor = recommendCursors.get(request.param("deviceId"));
        int from = cursor == null || cursor >= ids.size() ? 0 : cursor;
        List<JsonObject> page = new ArrayList<JsonObject>();
        for (int i = from; i < Math.min(from + size, ids.size()); i++) {
            page.add(video(request.store, request.store.find("videos", "itemId", ids.get(i).getAsLong())));
        }
        recommendCursors.put(request.param("deviceId"), from + page.size());
        return page;
    }

    /** A video as the app reads it: the stored fields with its channel object in place of "cid". */
    static JsonObject video(Store store, JsonObject stored) {
        JsonObject video = stored.deepCopy();
        JsonElement cid = video.remove("cid");
        if (cid != null) {
            video.add("channel", store.find("channels", "cid", cid.getAsInt()));
        }
        return video;
    }
}
