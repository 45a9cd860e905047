// Stand-in for the app's backend: its task, store and gift endpoints, registered by ApiServer.
package com.quavovan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.ExchangeMHItemResultEntity;
import com.quavovan.app.data.entity.MPItemEntity;
import com.quavovan.app.data.entity.MPItemResultInfoEntity;
import com.quavovan.app.data.entity.MPItemUsingInfoInfoEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.data.entity.task.TaskEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogEntity;
import com.quavovan.server.ApiServer.Account;
import com.quavovan.server.ApiServer.ApiError;
import com.quavovan.server.ApiServer.Call;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quavovan.server.ApiServer.STATUS_FAILED;

/**
 * The stand-in backend's endpoints for what a user earns and holds: daily tasks and sign-in,
 * store items (bought with coins) and coin gifts. Registered by ApiServer; tasks, items and the
 * sign-in reward come from seed.json.
 */
class UserRoutes {

    /**
     * How the progress of a seeded task (its "kind") is measured: posts listened to past the
     * point the player reports, voice posts published, posts shared, or the app's own report
     * (taskFinish).
     */
    private static final String KIND_LISTEN = "listen";
    private static final String KIND_PUBLISH = "publish";
    private static final String KIND_SHARE = "share";
    private static final String KIND_FINISH = "finish";
    /** MPItemEntity.propertyType of the card that sticks a reply on top. */
    private static final int STICKY_TOP_CARD = (int) MPItemEntity.ITEM_TYPE_STICKY_TOP_CARD;
    private static final String GAIN_COLOR = "#FF5A5F";
    private static final String SPEND_COLOR = "#999999";

    /** What a user did on one day. */
    private static class Day {
        final LocalDate date = LocalDate.now();
        boolean signedIn;
        final Set<Long> listened = new HashSet<>();
        final Set<Long> finished = new HashSet<>();
        final Set<Long> rewarded = new HashSet<>();
    }

    private final ApiServer server;
    private final ContentRoutes content;
    /** The seeded tasks, with their kind. */
    private final Map<Long, JSONObject> tasks = new LinkedHashMap<>();
    private final Map<Long, MPItemEntity> items = new LinkedHashMap<>();
    private final Map<Long, Day> days = new HashMap<>();
    /** What each user holds of each item, by uid and item id. */
    private final Map<Long, Map<Long, MPItemUsingInfoInfoEntity>> holdings = new HashMap<>();

    UserRoutes(ApiServer server, ContentRoutes content) {
        this.server = server;
        this.content = content;
        for (Object task : server.seed.getJSONArray("tasks")) {
            tasks.put(((JSONObject) task).getLongValue("id"), (JSONObject) task);
        }
        for (MPItemEntity item : server.seed.getJSONArray("mpItems").toJavaList(MPItemEntity.class)) {
            items.put(item.id, item);
        }

        // Tasks
        server.route("POST", "task/myTasks", true, this::myTasks);
        server.route("POST", "task/{taskId}/getReward", true, this::taskReward);
        server.route("POST", "task/{taskId}/finish", true, call -> {
            if (!KIND_FINISH.equals(task(call).getString("kind"))) {
                throw new ApiError(STATUS_FAILED, "the server counts this task itself");
            }
            day(call.account).finished.add(task(call).getLongValue("id"));
            return new EmptyDataEntity();
        });
        server.route("POST", "post/{postId}/validateListenVoiceTask", false, call -> {
            long postId = Long.parseLong(call.path.group(1));
            if (!server.posts.containsKey(postId)) {
                throw new ApiError(STATUS_FAILED, "no such post");
            }
            if (call.account != null) {
                day(call.account).listened.add(postId);
            }
            return new EmptyDataEntity();
        });
        server.route("POST", "account/signIn", true, this::signIn);
        server.route("POST", "account/signInInfo", true, call -> new SignInInfoResultEntity());
        // Store
        server.route("POST", "mhitem/list", false, call -> itemList(call.account, false));
        server.route("POST", "mhitem/userHave", true, call -> itemList(call.account, true));
        server.route("POST", "mhitem/exchange", true, this::exchangeItem);
        server.route("POST", "mhitem/activate", true, call -> {
            held(call).using = true;
            ExchangeMHItemResultEntity result = new ExchangeMHItemResultEntity();
            result.mhItem = view(item(call.number("mhItemId")), call.account);
            return result;
        });
        server.route("POST", "mhitem/deactivate", true, call -> {
            held(call).using = false;
            return new EmptyDataEntity();
        });
        server.route("POST", "mhitem/stickReply", true, this::stickReply);
        server.route("POST", "mhitem/donateMP", true, this::donate);
    }

    private Day day(Account account) {
        Day day = days.get(account.info.uid);
        if (day == null || !day.date.equals(LocalDate.now())) {
            day = new Day();
            days.put(account.info.uid, day);
        }
        return day;
    }

    private static boolean isToday(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    /** Adds coins (REWARD_TYPE_COIN) or money in fen to the account, with a line in its wallet log. */
    private static void credit(Account account, int rewardType, long count, String source) {
        WalletChangeLogEntity log = new WalletChangeLogEntity();
        log.sourceDesc = source;
        if (rewardType == TaskEntity.REWARD_TYPE_COIN) {
            account.coin += count;
            log.changeDetail = String.format("%+d金币", count);
        } else {
            account.money += count;
            log.changeDetail = String.format("%+.2f元", count / 100.0);
        }
        log.changeDetailColor = count >= 0 ? GAIN_COLOR : SPEND_COLOR;
        account.walletLogs.add(0, log);
    }

    // Tasks

    private JSONObject task(Call call) {
        JSONObject task = tasks.get(Long.parseLong(call.path.group(1)));
        if (task == null) {
            throw new ApiError(STATUS_FAILED, "no such task");
        }
        return task;
    }

    /**
     * The task as the user stands with it today: finishCount up to targetNum, and finishStatus
     * 0 while short of it, 1 once reached, 2 once the reward is taken. It stays a JSONObject:
     * fastjson would write TaskEntity's getRewardCount() text in place of its rewardCount.
     */
    private JSONObject progress(JSONObject task, Account account) {
        Day day = day(account);
        long id = task.getLongValue("id");
        int target = task.getIntValue("targetNum");
        int done;
        switch (task.getString("kind")) {
            case KIND_LISTEN:
                done = day.listened.size();
                break;
            case KIND_PUBLISH:
                done = (int) server.posts.values().stream().filter(post -> post.uid == account.info.uid
                        && post.parentPostId == 0 && post.type == 3 && isToday(post.createTime)).count();
                break;
            case KIND_SHARE:
                done = (int) content.shareTimes.getOrDefault(account.info.uid, new ArrayList<>()).stream()
                        .filter(UserRoutes::isToday).count();
                break;
            default:
                done = day.finished.contains(id) ? target : 0;
        }
        JSONObject result = new JSONObject(new LinkedHashMap<>(task));
        result.remove("kind");
        result.put("finishCount", Math.min(done, target));
        result.put("finishStatus", day.rewarded.contains(id) ? TaskEntity.FINISH_STATUS_RECEIVE_REWARD
                : done >= target ? TaskEntity.FINISH_STATUS_FINSHED : TaskEntity.FINISH_STATUS_UNFINSH);
        return result;
    }

    private Object myTasks(Call call) {
        JSONArray list = new JSONArray();
        for (JSONObject task : tasks.values()) {
            list.add(progress(task, call.account));
        }
        JSONObject result = new JSONObject();
        result.put("myTasks", list);
        return result;
    }

    private Object taskReward(Call call) {
        JSONObject task = progress(task(call), call.account);
        if (task.getIntValue("finishStatus") != TaskEntity.FINISH_STATUS_FINSHED) {
            throw new ApiError(STATUS_FAILED, "the task is not finished or its reward is taken");
        }
        day(call.account).rewarded.add(task.getLongValue("id"));
        credit(call.account, task.getIntValue("rewardType"), task.getIntValue("rewardCount"), task.getString("title"));
        return new EmptyDataEntity();
    }

    /** Once a day, for the seeded signIn reward. */
    private Object signIn(Call call) {
        Day day = day(call.account);
        if (day.signedIn) {
            throw new ApiError(STATUS_FAILED, "already signed in today");
        }
        day.signedIn = true;
        SignInEntity result = server.seed.getJSONObject("signIn").toJavaObject(SignInEntity.class);
        result.isSignIn = true;
        credit(call.account, result.rewardType, result.rewardCount, "签到");
        return result;
    }

    // Store

    private MPItemEntity item(long id) {
        MPItemEntity item = items.get(id);
        if (item == null) {
            throw new ApiError(STATUS_FAILED, "no such item");
        }
        return item;
    }

    private Map<Long, MPItemUsingInfoInfoEntity> holdings(Account account) {
        return holdings.computeIfAbsent(account.info.uid, uid -> new HashMap<>());
    }

    /** The caller's holding of the item named by mhItemId. */
    private MPItemUsingInfoInfoEntity held(Call call) {
        MPItemUsingInfoInfoEntity holding = holdings(call.account).get(item(call.number("mhItemId")).id);
        if (holding == null) {
            throw new ApiError(STATUS_FAILED, "you do not have this item");
        }
        return holding;
    }

    /** The item with what the viewer holds of it (none when logged out or not held). */
    private MPItemEntity view(MPItemEntity item, Account viewer) {
        MPItemEntity view = JSON.parseObject(JSON.toJSONString(item), MPItemEntity.class);
        view.usingInfo = viewer == null ? null : holdings(viewer).get(item.id);
        return view;
    }

    private Object itemList(Account viewer, boolean heldOnly) {
        MPItemResultInfoEntity result = new MPItemResultInfoEntity();
        result.list = new ArrayList<>();
        for (MPItemEntity item : items.values()) {
            MPItemEntity view = view(item, viewer);
            if (!heldOnly || view.usingInfo != null) {
                result.list.add(view);
            }
        }
        return result;
    }

    /** Buys one more of the item with coins. */
    private Object exchangeItem(Call call) {
        MPItemEntity item = item(call.number("mhItemId"));
        long price = Math.round(item.price);
        if (call.account.coin < price) {
            throw new ApiError(STATUS_FAILED, "not enough coins");
        }
        credit(call.account, TaskEntity.REWARD_TYPE_COIN, -price, item.title);
        holdings(call.account).computeIfAbsent(item.id, id -> new MPItemUsingInfoInfoEntity()).remainingNum++;
        ExchangeMHItemResultEntity result = new ExchangeMHItemResultEntity();
        result.mhItem = view(item, call.account);
        return result;
    }

    /** Spends one of the caller's sticky-top cards to stick the caller's reply on top. */
    private Object stickReply(Call call) {
        PostEntity reply = server.posts.get(call.number("postId"));
        if (reply == null || reply.parentPostId == 0 || reply.uid != call.account.info.uid) {
            throw new ApiError(STATUS_FAILED, "no such reply of yours");
        }
        if (reply.isStickTop) {
            throw new ApiError(STATUS_FAILED, "already on top");
        }
        for (MPItemEntity item : items.values()) {
            MPItemUsingInfoInfoEntity holding = holdings(call.account).get(item.id);
            if (item.propertyType == STICKY_TOP_CARD && holding != null && holding.remainingNum > 0) {
                holding.remainingNum--;
                reply.isStickTop = true;
                return new EmptyDataEntity();
            }
        }
        throw new ApiError(STATUS_FAILED, "no sticky-top card left");
    }

    /** Gives a whole number of the caller's coins to another user. */
    private Object donate(Call call) {
        long count = Math.round(Double.parseDouble(call.param("count")));
        Account other = server.user(call.number("toUid"));
        if (count <= 0 || other == call.account) {
            throw new ApiError(STATUS_FAILED, "nothing to give");
        }
        if (call.account.coin < count) {
            throw new ApiError(STATUS_FAILED, "not enough coins");
        }
        credit(call.account, TaskEntity.REWARD_TYPE_COIN, -count, "赠送给" + other.info.nickName);
        credit(other, TaskEntity.REWARD_TYPE_COIN, count, call.account.info.nickName + "赠送");
        return new EmptyDataEntity();
    }
}
