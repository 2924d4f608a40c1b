/*
 * The server replacement's channel subscriptions and search methods (see ApiServer).
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ChannelMethods {
    private static final int VIDEO_PAGE = 6;
    private static final int TIP_COUNT = 10;

    static void register(ApiServer server) {
        server.register("vk.app.channel.subscribe", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject channel = channel(request);
                if (subscription(request, true) == null) {
                    JsonObject subscription = new JsonObject();
                    subscription.addProperty("deviceId", request.param("deviceId"));
                    subscription.addProperty("cid", channel.get("cid").getAsInt());
                    subscription.addProperty("type", request.param("type"));
                    request.store.list("subscriptions").add(subscription);
                    channel.addProperty("subscribeAll", channel.get("subscribeAll").getAsInt() + 1);
                }
                return "ok";
            }
        });
        server.register("vk.app.channel.unsubscribe", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject channel = channel(request);
                if (subscription(request, true) != null) {
                    subscription(request, false);
                    channel.addProperty("subscribeAll", Math.max(0, channel.get("subscribeAll").getAsInt() - 1));
                }
                return "ok";
            }
        });
        server.register("vk.app.search.video", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                String key = key(request);
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject video : Store.objects(request.store.list("videos"))) {
                    JsonObject channel = request.store.find("channels", "cid", video.get("cid").getAsInt());
                    if (text(video, "title").contains(key) || text(video, "tags").contains(key)
                            || (channel != null && text(channel, "cidName").contains(key))) {
                        found.add(VideoMethods.video(request.store, video));
                    }
                }
                return Store.page(found, request.intParam("page", 1), VIDEO_PAGE);
            }
        });
        server.register("vk.app.search.tips", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                String key = key(request);
                Set<String> tips = new LinkedHashSet<String>();
                for (JsonObject channel : Store.objects(request.store.list("channels"))) {
                    tips.add(text(channel, "cidName"));
                }
                for (JsonObject video : Store.objects(request.store.list("videos"))) {
                    tips.add(text(video, "title"));
                    for (String tag : text(video, "tags").split("#")) {
                        tips.add(tag.trim());
                    }
                }
                List<String> matching = new ArrayList<String>();
                for (String tip : tips) {
                    if (tip.contains(key) && matching.size() < TIP_COUNT) {
                        matching.add(tip);
                    }
                }
                return matching;
            }
        });
    }

    /** The channel named by the "cid" param, or a refusal. */
    private static JsonObject channel(ApiServer.Request request) {
        JsonObject channel = request.store.find("channels", "cid", request.param("cid"));
        if (channel == null) {
            throw new ApiServer.Refusal(404, "no such channel");
        }
        return channel;
    }

    /** The asking device's subscription to the "cid" channel, or null; removed from the store unless keep. */
    private static JsonObject subscription(ApiServer.Request request, boolean keep) {
        Iterator<JsonElement> entries = request.store.list("subscriptions").iterator();
        while (entries.hasNext()) {
            JsonObject entry = entries.next().getAsJsonObject();
            if (text(entry, "deviceId").equals(request.param("deviceId")) && text(entry, "cid").equals(request.param("cid"))) {
                if (!keep) {
                    entries.remove();
                }
                return entry;
            }
        }
        return null;
    }

    private static String key(ApiServer.Request request) {
        String key = request.param("key") == null ? "" : request.param("key").trim();
        if (key.isEmpty()) {
            throw new ApiServer.Refusal(400, "no keyword");
        }
        return key;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
