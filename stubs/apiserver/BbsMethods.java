/*
 * The server replacement's community board methods (see ApiServer): posts, their replies and the
 * comments on replies, and each user's favourites, all kept in the store ("bbs", "bbsReplies",
 * "bbsComments", "bbsFavorites", with the shared "users").
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BbsMethods {
    private static final int PAGE = 5;

    static void register(final ApiServer server) {
        server.register("vk.app.bbs.feed", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                List<JsonObject> posts = Store.objects(request.store.list("bbs"));
                Collections.reverse(posts);
                return bbsLists(request.store, Store.page(posts, request.intParam("page", 1), request.intParam("size", PAGE)));
            }
        });
        server.register("vk.app.bbs.list", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                long userid = request.user().get("userid").getAsLong();
                List<JsonObject> posts = new ArrayList<JsonObject>();
                if ("1".equals(request.param("type"))) {
                    List<JsonObject> favorites = request.store.findAll("bbsFavorites", "userid", userid);
                    Collections.reverse(favorites);
                    for (JsonObject favorite : favorites) {
                        posts.add(request.store.find("bbs", "bbsid", favorite.get("bbsid").getAsLong()));
                    }
                } else {
                    List<JsonObject> all = Store.objects(request.store.list("bbs"));
                    Collections.reverse(all);
                    for (JsonObject post : all) {
                        if (participated(request.store, post.get("bbsid").getAsLong(), userid)) {
                            posts.add(post);
                        }
                    }
                }
                return bbsLists(request.store, Store.page(posts, request.intParam("page", 1), PAGE));
            }
        });
        server.register("vk.app.bbs.replyList", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject post = post(request.store, request.param("bbsId"));
                int page = request.intParam("page", 1);
                if (page == 1) {
                    post.addProperty("viewCount", post.get("viewCount").getAsInt() + 1);
                }
                List<JsonObject> replies = request.store.findAll("bbsReplies", "bbsid", post.get("bbsid").getAsLong());
                if ("1".equals(request.param("order"))) {
                    Collections.reverse(replies);
                }
                List<String> pics = new ArrayList<String>();
                for (JsonObject reply : replies) {
                    if (reply.has("pic")) {
                        pics.add(reply.get("pic").getAsString());
                    }
                }
                List<JsonObject> replyLists = new ArrayList<JsonObject>();
                for (JsonObject reply : Store.page(replies, page, request.intParam("size", PAGE))) {
                    replyLists.add(replyList(request.store, reply));
                }
                String userid = request.param("userid");
                boolean favorite = false;
                for (JsonObject entry : request.store.findAll("bbsFavorites", "bbsid", post.get("bbsid").getAsLong())) {
                    favorite |= entry.get("userid").getAsString().equals(userid);
                }
                Map<String, String> detail = new HashMap<String, String>();
                detail.put("isFavorite", String.valueOf(favorite));
                detail.put("picImageList", ApiServer.GSON.toJson(pics));
                detail.put("bbsReplyList", ApiServer.GSON.toJson(replyLists));
                detail.put("page", String.valueOf(page));
                return detail;
            }
        });
        server.register("vk.app.bbs.reply", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject user = request.user();
                JsonObject sent = ApiServer.GSON.fromJson(request.param("json"), JsonObject.class);
                JsonObject post = post(request.store, sent.get("bbsid").getAsString());
                long bbsid = post.get("bbsid").getAsLong();
                JsonObject reply = new JsonObject();
                reply.addProperty("replyId", request.store.nextId("bbsReplies", "replyId"));
                reply.addProperty("bbsid", bbsid);
                reply.add("userid", user.get("userid"));
                reply.add("content", sent.get("content"));
                if (sent.has("pic") && !sent.get("pic").getAsString().isEmpty()) {
                    String path = "/bbs/reply/" + reply.get("replyId").getAsLong() + "_1.jpg";
                    server.putFile(path, Base64.getDecoder().decode(sent.get("pic").getAsString()));
                    reply.addProperty("pic", "http://img.videoapp.example" + path);
                }
                int seq = 0;
                for (JsonObject other : request.store.findAll("bbsReplies", "bbsid", bbsid)) {
                    seq = Math.max(seq, other.get("seq").getAsInt());
                }
                reply.addProperty("seq", seq + 1);
                reply.addProperty("replyTime", now());
                request.store.list("bbsReplies").add(reply);
                return replyList(request.store, reply);
            }
        });
        server.register("vk.app.bbs.comment", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject user = request.user();
                JsonObject sent = ApiServer.GSON.fromJson(request.param("json"), JsonObject.class);
                JsonObject reply = request.store.find("bbsReplies", "replyId", sent.get("replyId").getAsString());
                if (reply == null) {
                    throw new ApiServer.Refusal(404, "no such reply");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("commentId", request.store.nextId("bbsComments", "commentId"));
                comment.add("replyId", reply.get("replyId"));
                comment.add("userid", user.get("userid"));
                if (sent.has("commentUserid")) {
                    comment.add("commentUserid", sent.get("commentUserid"));
                }
                comment.add("content", sent.get("content"));
                request.store.list("bbsComments").add(comment);
                return comment(request.store, comment);
            }
        });
        server.register("vk.app.bbs.favorite", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonElement userid = request.user().get("userid");
                JsonObject post = post(request.store, request.param("bbsId"));
                JsonObject favorite = null;
                for (JsonObject entry : request.store.findAll("bbsFavorites", "bbsid", post.get("bbsid").getAsLong())) {
                    if (entry.get("userid").getAsLong() == userid.getAsLong()) {
                        favorite = entry;
                    }
                }
                if ("true".equals(request.param("del"))) {
                    request.store.list("bbsFavorites").remove(favorite);
                } else if (favorite == null) {
                    favorite = new JsonObject();
                    favorite.add("userid", userid);
                    favorite.add("bbsid", post.get("bbsid"));
                    request.store.list("bbsFavorites").add(favorite);
                }
                return "ok";
            }
        });
        server.register("vk.app.bbs.delete", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonElement userid = request.user().get("userid");
                boolean reply = "1".equals(request.param("type"));
                JsonObject entry = request.store.find(reply ? "bbsReplies" : "bbsComments", reply ? "replyId" : "commentId", request.param("id"));
                if (entry == null || !entry.get(reply ? "bbsid" : "replyId").getAsString().equals(request.param("parentId"))) {
                    throw new ApiServer.Refusal(404, "no such entry");
                }
                if (entry.get("userid").getAsLong() != userid.getAsLong()) {
                    throw new ApiServer.Refusal(403, "not yours");
                }
                if (reply) {
                    request.store.list("bbsReplies").remove(entry);
                    for (JsonObject comment : request.store.findAll("bbsComments", "replyId", request.param("id"))) {
                        request.store.list("bbsComments").remove(comment);
                    }
                } else {
                    request.store.list("bbsComments").remove(entry);
                }
                return "ok";
            }
        });
    }

    private static JsonObject post(Store store, String bbsId) {
        JsonObject post = bbsId == null ? null : store.find("bbs", "bbsid", bbsId);
        if (post == null) {
            throw new ApiServer.Refusal(404, "no such post");
        }
        return post;
    }

    /** True when the user replied to the post or commented on one of its replies. */
    private static boolean participated(Store store, long bbsid, long userid) {
        for (JsonObject reply : store.findAll("bbsReplies", "bbsid", bbsid)) {
            if (reply.get("userid").getAsLong() == userid) {
                return true;
            }
            for (JsonObject comment : store.findAll("bbsComments", "replyId", reply.get("replyId").getAsLong())) {
                if (comment.get("userid").getAsLong() == userid) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Posts as the app reads them (BbsList): the post, its counts, channel, video and content. */
    private static List<JsonObject> bbsLists(Store store, List<JsonObject> posts) {
        List<JsonObject> lists = new ArrayList<JsonObject>();
        for (JsonObject post : posts) {
            JsonObject bbs = new JsonObject();
            for (String field : new String[]{"bbsid", "userid", "title", "bbsType"}) {
                bbs.add(field, post.get(field));
            }
            JsonObject stat = new JsonObject();
            stat.add("viewCount", post.get("viewCount"));
            stat.addProperty("replyCount", store.findAll("bbsReplies", "bbsid", post.get("bbsid").getAsLong()).size());
            JsonObject video = VideoMethods.video(store, store.find("videos", "itemId", post.get("itemId").getAsLong()));
            JsonObject list = new JsonObject();
            list.add("bbs", bbs);
            list.add("bbsStat", stat);
            list.add("channel", video.get("channel"));
            list.add("video", video);
            list.add("content", post.get("content"));
            list.add("pubData", post.get("pubData"));
            list.add("replyName", store.find("users", "userid", post.get("userid").getAsLong()).get("username"));
            lists.add(list);
        }
        return lists;
    }

    /** A reply as the app reads it (BbsReplyList): the reply, its writer and its comments. */
    private static JsonObject replyList(Store store, JsonObject reply) {
        JsonObject bbsReply = new JsonObject();
        for (String field : new String[]{"replyId", "bbsid", "userid", "content", "pic"}) {
            if (reply.has(field)) {
                bbsReply.add(field, reply.get(field));
            }
        }
        JsonObject user = store.find("users", "userid", reply.get("userid").getAsLong());
        JsonObject replyUser = new JsonObject();
        for (String field : new String[]{"userid", "username", "ico"}) {
            replyUser.add(field, user.get(field));
        }
        List<JsonObject> comments = new ArrayList<JsonObject>();
        for (JsonObject comment : store.findAll("bbsComments", "replyId", reply.get("replyId").getAsLong())) {
            comments.add(comment(store, comment));
        }
        JsonObject list = new JsonObject();
        list.add("bbsReply", bbsReply);
        list.add("replyUser", replyUser);
        list.add("replyTime", reply.get("replyTime"));
        list.add("seq", reply.get("seq"));
        list.add("replyComment", ApiServer.GSON.toJsonTree(comments));
        return list;
    }

    /** A comment as the app reads it (ReplyComment), with the names of its writer and addressee. */
    private static JsonObject comment(Store store, JsonObject stored) {
        JsonObject comment = stored.deepCopy();
        comment.add("userName", store.find("users", "userid", stored.get("userid").getAsLong()).get("username"));
        if (stored.has("commentUserid")) {
            JsonObject to = store.find("users", "userid", stored.get("commentUserid").getAsLong());
            if (to != null) {
                comment.add("commentUserName", to.get("username"));
            }
        }
        return comment;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
