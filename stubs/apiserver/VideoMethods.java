/*
 * The server replacement's video methods (see ApiServer): lists of videos read from the store.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VideoMethods {
    private static final int VIDEO_PAGE = 6;
    private static final int CHANNEL_PAGE = 16;
    private static final int FLOW_PAGE = 10;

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
        server.register("vk.app.video.info", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject video = request.store.find("videos", "itemId", request.param("videoId"));
                if (video == null) {
                    throw new ApiServer.Refusal(404, "no such video");
                }
                return video(request.store, video);
            }
        });
        server.register("vk.app.categoryList", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                return request.store.list("categories");
            }
        });
        server.register("vk.app.category.channelList", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                List<JsonObject> channels = new ArrayList<JsonObject>();
                for (JsonObject channel : Store.page(request.store.findAll("channels", "categoryId", request.param("categoryId")),
                        request.intParam("page", 1), CHANNEL_PAGE)) {
                    channels.add(channel(channel));
                }
                return channels;
            }
        });
        server.register("vk.app.channel.info", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject channel = request.store.find("channels", "cid", request.param("channelId"));
                if (channel == null) {
                    throw new ApiServer.Refusal(404, "no such channel");
                }
                return channel(channel);
            }
        });
        server.register("vk.app.channel.videoList", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                List<JsonObject> videos = request.store.findAll("videos", "cid", request.param("channelId"));
                if ("2".equals(request.param("type"))) {
                    Collections.reverse(videos);
                }
                return videos(request.store, Store.page(videos, request.intParam("page", 1), request.intParam("size", VIDEO_PAGE)));
            }
        });
        server.register("vk.app.category.videoList", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                List<JsonObject> videos = new ArrayList<JsonObject>();
                for (JsonObject channel : request.store.findAll("channels", "categoryId", request.param("categoryId"))) {
                    videos.addAll(request.store.findAll("videos", "cid", channel.get("cid").getAsInt()));
                }
                return videos(request.store, Store.page(videos, request.intParam("page", 1), request.intParam("size", VIDEO_PAGE)));
            }
        });
        server.register("vk.app.videoFlow", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                List<JsonObject> flows = new ArrayList<JsonObject>();
                for (JsonObject video : Store.page(Store.objects(request.store.list("videos")), request.intParam("page", 1), FLOW_PAGE)) {
                    JsonObject flow = new JsonObject();
                    flow.add("vid", video.get("itemId"));
                    flow.add("cid", video.get("cid"));
                    flow.add("pic", video.get("bpic"));
                    flow.addProperty("width", 320);
                    flow.addProperty("heigth", 180);
                    flow.add("tag", video.get("tags"));
                    flows.add(flow);
                }
                return flows;
            }
        });
        server.register("vk.app.search.channel", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                List<JsonObject> channels = new ArrayList<JsonObject>();
                for (JsonObject channel : Store.objects(request.store.list("channels"))) {
                    if (channel.get("cidName").getAsString().contains(request.param("key"))) {
                        channels.add(channel(channel));
                    }
                }
                return channels;
            }
        });
    }

    /** A channel as the app reads it, with the text of how many like it. */
    private static JsonObject channel(JsonObject stored) {
        JsonObject channel = stored.deepCopy();
        channel.addProperty("subscribe", stored.get("subscribeAll").getAsInt() + "人喜欢");
        return channel;
    }

    private static List<JsonObject> videos(Store store, List<JsonObject> stored) {
        List<JsonObject> videos = new ArrayList<JsonObject>();
        for (JsonObject video : stored) {
            videos.add(video(store, video));
        }
        return videos;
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
