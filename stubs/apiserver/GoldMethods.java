/*
 * The server replacement's gold, tasks and prizes methods (see ApiServer): the user's state and daily
 * sign-in, the gold rules (tasks), the gold record, the prizes and their exchange. completeTask gives
 * a task's gold and puts the task in the answer as its userTask.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GoldMethods {
    /** The gold record shows at most this many entries. */
    private static final int ITEMS_SHOWN = 100;

    /**
     * The page of a signed-in user's tasks signs the day in, once a day, whichever of its requests
     * (the user state or the task list) arrives first.
     */
    private static void signToday(ApiServer.Request request, JsonObject user) {
        String today = today();
        if (!user.has("signDate") || !today.equals(user.get("signDate").getAsString())) {
            user.addProperty("signDate", today);
            user.addProperty("signDays", user.get("signDays").getAsInt() + 1);
            completeTask(request, user, "sign");
        }
    }

    static void register(ApiServer server) {
        server.register("vk.app.user.stat", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                Map<String, String> answer = new HashMap<String, String>();
                JsonObject user = UserMethods.signedIn(request);
                if (user == null) {
                    answer.put("userStat", "");
                    return answer;
                }
                signToday(request, user);
                JsonObject stat = new JsonObject();
                stat.add("gold", user.get("gold"));
                stat.add("signDays", user.get("signDays"));
                stat.addProperty("messageCount", UserMethods.unreadMessages(request.store, user));
                answer.put("userStat", stat.toString());
                return answer;
            }
        });
        server.register("vk.app.gold.types", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                JsonObject user = UserMethods.signedIn(request);
                if (user != null) {
                    signToday(request, user);
                }
                List<JsonObject> types = new ArrayList<JsonObject>();
                for (JsonObject stored : Store.objects(request.store.list("goldTypes"))) {
                    JsonObject type = task(stored);
                    if (user != null && "sign".equals(stored.get("code").getAsString())) {
                        type.addProperty("limitMax", "已签到" + user.get("signDays").getAsInt() + "天");
                    }
                    types.add(type);
                }
                return types;
            }
        });
        server.register("vk.app.gold.items", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                List<JsonObject> items = request.store.findAll("goldItems", "userid", request.user().get("userid").getAsLong());
                Collections.reverse(items);
                return items.subList(0, Math.min(ITEMS_SHOWN, items.size()));
            }
        });
        server.register("vk.app.prize.list", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                return request.store.list("prizes");
            }
        });
        server.register("vk.app.prize.exchange", new ApiServer.Method() {
            @Override
            public Object answer(ApiServer.Request request) {
                return exchange(request.store, request.user(), request.param("activitis"));
            }
        });
    }

    /** Spends the user's gold on one of the prize; answers a Msg (status 1: done, else msg says why). */
    private static JsonObject exchange(Store store, JsonObject user, String prizeId) {
        JsonObject prize = store.find("prizes", "prizeActivitiesId", prizeId);
        JsonObject msg = new JsonObject();
        msg.addProperty("status", 0);
        if (prize == null || prize.get("status").getAsInt() != 1) {
            msg.addProperty("msg", "该奖品现在不能兑换");
        } else if (prize.get("leftAccount").getAsInt() <= 0) {
            msg.addProperty("msg", "奖品已经抢完了");
        } else if (user.get("gold").getAsInt() < prize.get("gold").getAsInt()) {
            msg.addProperty("msg", "你的美丽币不够兑换数量");
        } else {
            int cost = prize.get("gold").getAsInt();
            user.addProperty("gold", user.get("gold").getAsInt() - cost);
            prize.addProperty("leftAccount", prize.get("leftAccount").getAsInt() - 1);
            if (prize.get("leftAccount").getAsInt() == 0) {
                prize.addProperty("status", 3);
            }
            addItem(store, user, "兑换" + prize.get("productName").getAsString(), -cost, null);
            JsonObject exchange = new JsonObject();
            exchange.add("userid", user.get("userid"));
            exchange.add("prizeActivitiesId", prize.get("prizeActivitiesId"));
            exchange.addProperty("createDt", today());
            store.list("exchanges").add(exchange);
            msg.addProperty("status", 1);
            msg.addProperty("msg", "兑换成功");
        }
        return msg;
    }

    /**
     * Gives user the gold of the task named code, unless the task was done its daily number of times
     * today, and answers the task as the request's userTask. False when nothing was given.
     */
    static boolean completeTask(ApiServer.Request request, JsonObject user, String code) {
        JsonObject type = request.store.find("goldTypes", "code", code);
        int doneToday = 0;
        for (JsonObject item : request.store.findAll("goldItems", "userid", user.get("userid").getAsLong())) {
            if (code.equals(item.has("code") ? item.get("code").getAsString() : null) && today().equals(item.get("createDt").getAsString())) {
                doneToday++;
            }
        }
        if (type == null || doneToday >= type.get("perDay").getAsInt()) {
            return false;
        }
        user.addProperty("gold", user.get("gold").getAsInt() + type.get("gold").getAsInt());
        addItem(request.store, user, type.get("name").getAsString(), type.get("gold").getAsInt(), code);
        request.userTask = task(type).toString();
        return true;
    }

    private static void addItem(Store store, JsonObject user, String name, int gold, String code) {
        JsonObject item = new JsonObject();
        item.add("userid", user.get("userid"));
        item.addProperty("name", name);
        item.addProperty("gold", gold);
        item.addProperty("createDt", today());
        if (code != null) {
            item.addProperty("code", code);
        }
        store.list("goldItems").add(item);
    }

    /** A gold type as the app reads it (DictGoldType). */
    private static JsonObject task(JsonObject stored) {
        JsonObject type = stored.deepCopy();
        type.remove("code");
        type.remove("perDay");
        return type;
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
