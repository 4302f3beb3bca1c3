package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend: the contacts, profile, settings and PC-login endpoints (see StubServer's header).

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.my.easy.kaka.stub.server.LoginPart.json;
import static com.my.easy.kaka.stub.server.StubServer.fail;
import static com.my.easy.kaka.stub.server.StubServer.ok;
import static com.my.easy.kaka.stub.server.StubServer.walletFail;
import static com.my.easy.kaka.stub.server.StubServer.walletOk;

public class ContactsPart implements StubServer.Part {
    /** "user/friend" -> the moments settings {noShowHim, noShowMe} */
    private final Map<String, JsonObject> feedSettings = new HashMap<>();
    /** PC login tokens scanned by a phone and waiting for its confirmation -> the user */
    private final Map<String, Long> pendingPc = new HashMap<>();
    /** PC login tokens scanned by a phone -> the PC's system (the code's os) */
    private final Map<String, String> pendingOs = new HashMap<>();
    /** users logged in on a PC -> its system, which chat/ready answers as onlineDevice */
    private final Map<Long, String> pcLoggedIn = new HashMap<>();
    /** invited phone number -> the user who invited it (its referrer; one each) */
    public final Map<String, Long> referrers = new HashMap<>();
    /** user id -> the feedback entries sent */
    private final Map<Long, JsonArray> feedback = new HashMap<>();

    @Override
    public void register(StubServer s) {
        s.on("chat/queryUsers", r -> {
            String key = r.param("searchKey") == null ? "" : r.param("searchKey").trim();
            JsonArray found = new JsonArray();
            for (JsonObject u : s.users.values()) {
                if (key.equals(str(u, "mobile")) || key.equals(str(u, "user_kaka_number")) || key.equals(str(u, "id"))) {
                    found.add(s.profile(u.get("id").getAsLong()));
                }
            }
            return ok(found);
        });
        // destType 1: a friend request; the other user gets it as a message of type 11 whose content is the
        // sender's card {name, headUrl, information} (NewFriendAdpter's FriendHeadEntity); GroupsPart serves destType 2
        s.on("chat/requestFriendNew", r -> {
            long me = r.longParam("userId"), dest = r.longParam("destId");
            if (!s.users.containsKey(me) || !s.users.containsKey(dest)) return fail(2, "No such user");
            if (me == dest) return fail(2, "You cannot add yourself");
            if (s.friends.getOrDefault(me, new HashMap<>()).containsKey(dest)) return ok(json("info", "Already friends"));
            JsonObject card = json("name", name(s, me));
            card.addProperty("headUrl", str(s.users.get(me), "headUrl"));
            card.addProperty("information", r.param("information") == null ? "" : r.param("information"));
            JsonObject m = message(me, dest, 11, card.toString());
            m.addProperty("fromname", name(s, me));
            m.addProperty("imageIconUrl", str(s.users.get(me), "headUrl"));
            s.deliver(dest, m, null);
            return ok(json("info", "Request sent"));
        });
        // destType 1: userId accepts destId's request; destId hears of it by a message of type 12
        s.on("chat/acceptRequest", r -> {
            long me = r.longParam("userId"), dest = r.longParam("destId");
            if (!s.users.containsKey(me) || !s.users.containsKey(dest)) return fail(2, "No such user");
            s.befriend(me, dest);
            JsonObject m = message(me, dest, 12, name(s, me));
            m.addProperty("fromname", name(s, me));
            s.deliver(dest, m, null);
            return ok(s.friendView(me, dest));
        });
        s.on("chat/setBlock", r -> relation(s, r.longParam("userId"), r.longParam("blockId"), "isBlack", "1"));
        s.on("chat/removeBlack", r -> relation(s, r.longParam("userId"), r.longParam("destId"), "isBlack", "0"));
        s.on("chat/updateRemark", r -> relation(s, r.longParam("userId"), r.longParam("destId"), "remark", r.param("remark")));
        // both lose each other; the other one is told by a message of type 7 naming who removed them
        s.on("chat/delFriend", r -> {
            long me = r.longParam("userId"), dest = r.longParam("destId");
            if (s.friends.getOrDefault(me, new HashMap<>()).remove(dest) == null) return fail(2, "Not a friend");
            s.friends.getOrDefault(dest, new HashMap<>()).remove(me);
            s.deliver(dest, message(dest, dest, 7, json("userId", String.valueOf(me)).toString()), null);
            return ok(json("info", "Deleted"));
        });

        s.on("chat/updateProfile", r -> {
            JsonObject u = s.users.get(r.longParam("userId"));
            if (u == null) return fail(2001, "Not logged in");
            for (String field : new String[]{"city", "nickName", "country", "sex", "sign"}) {
                if (r.param(field) != null) u.addProperty(field, r.param(field));
            }
            return ok(s.profile(r.longParam("userId")));
        });
        s.on("chat/updateHead", r -> {
            JsonObject u = s.users.get(r.longParam("userId"));
            if (u == null) return fail(2001, "Not logged in");
            u.addProperty("headUrl", r.param("headUrl"));
            return ok(json("info", r.param("headUrl")));
        });
        s.on("chat/updatePrivateSetting", r -> {
            JsonObject u = s.users.get(r.longParam("userId"));
            if (u == null) return fail(2001, "Not logged in");
            for (String field : new String[]{"needAuth", "newNotification", "searchMobile"}) {
                if (r.param(field) != null && !r.param(field).isEmpty()) u.addProperty(field, r.param(field));
            }
            return ok(json("info", "Saved"));
        });
        s.on("chat/updateRobotStatus", r -> {
            JsonObject u = s.users.get(r.longParam("userId"));
            if (u == null) return fail(2001, "Not logged in");
            u.addProperty("is_valid", r.param("status"));
            return ok(json("info", "Saved"));
        });
        s.on("chat/updateAuth", r -> {
            JsonObject u = s.users.get(r.longParam("userId"));
            if (u == null) return fail(2001, "Not logged in");
            String code = s.codes.get(r.param("mobile"));
            if (code == null || !code.equals(r.param("validateNum"))) return fail(2007, "Wrong verification code");
            s.codes.remove(r.param("mobile"));
            u.addProperty("isAuth", 1);
            u.addProperty("realName", r.param("name"));
            u.addProperty("idNo", r.param("idNo"));
            return ok(json("info", "Verified"));
        });
        s.on("chat/saveFeedback", r -> {
            if (r.param("feedbackContent") == null || r.param("feedbackContent").trim().isEmpty()) return fail(2, "Empty feedback");
            JsonObject entry = json("content", r.param("feedbackContent"));
            entry.addProperty("email", r.param("feedBackEmail"));
            entry.addProperty("imgUrl", r.param("imgUrl"));
            feedback.computeIfAbsent(r.longParam("userId"), k -> new JsonArray()).add(entry);
            return ok(json("data", json("info", "Thank you")));
        });
        // the newest version code (the app parses it as an int): the app's own, so no update is offered
        s.on("getVersion", r -> {
            JsonObject v = json("appVersion", "1");
            v.addProperty("content", "");
            v.addProperty("isUpdate", "0");
            v.addProperty("url", "");
            return ok(v);
        });

        s.on("feed/getFeedSetting", r -> {
            JsonObject set = feedSettings.get(r.param("userId") + "/" + r.param("friendId"));
            return ok(set == null ? "" : set.toString());
        });
        s.on("feed/blockSetting", r -> {
            JsonObject set = json("noShowHim", r.param("noShowHim"));
            set.addProperty("noShowMe", r.param("noShowMe"));
            feedSettings.put(r.param("userId") + "/" + r.param("friendId"), set);
            return ok(json("info", "Saved"));
        });

        // phone numbers "number|name|," -> which of them have an account
        s.on("user/import", r -> {
            JsonArray info = new JsonArray();
            for (String entry : (r.param("phones") == null ? "" : r.param("phones")).split(",")) {
                String phone = entry.split("\\|")[0].trim();
                if (phone.isEmpty()) continue;
                JsonObject o = json("phone", phone);
                o.addProperty("isHave", s.userByMobile(phone.replace(" ", "")) != null ? "1" : "0");
                info.add(o);
            }
            return ok(json("info", info));
        });
        s.on("user/setrefer", r -> {
            Long me = s.caller(r);
            if (me == null) return fail(2001, "Not logged in");
            if (referrers.putIfAbsent(r.param("mobile"), me) != null) return fail(2, "This number already has a referrer");
            return ok(json("info", "Invited"));
        });

        // PC login: the phone sends the scanned code's parameters, then confirms (startBuild) or cancels; once confirmed,
        // the phone is told by an IM message of type 75 (the conversations tab's PC bar)
        s.on("getConInfo/sweep", r -> {
            if (r.param("token") == null || r.param("userId") == null) return walletFail(2, "Bad code");
            pendingPc.put(r.param("token"), r.longParam("userId"));
            pendingOs.put(r.param("token"), r.param("os") == null ? "Windows" : r.param("os"));
            return walletOk(null);
        });
        s.on("getConInfo/startBuild", r -> {
            Long user = pendingPc.remove(r.param("token"));
            if (user == null) return walletFail(2, "Login timed out");
            pcLoggedIn.put(user, pendingOs.remove(r.param("token")));
            s.deliver(user, message(user, user, 75, ""), null);
            return walletOk(null);
        });
        s.on("getConInfo/cancelLogin", r -> {
            pendingPc.remove(r.param("token"));
            pendingOs.remove(r.param("token"));
            return walletOk(null);
        });
        // asked through both envelopes (ApiService's info, WalletApi's msg)
        s.on("chatPC/quitLoginNotify", r -> {
            pcLoggedIn.remove(r.longParam("userId"));
            JsonObject o = ok(json("info", "Logged out"));
            o.addProperty("msg", "success");
            return o;
        });
    }

    /** The system of the PC that user is logged in on, "" for none (chat/ready's onlineDevice). */
    public String onlineDevice(long user) {
        return pcLoggedIn.getOrDefault(user, "");
    }

    private static JsonObject relation(StubServer s, long me, long friend, String field, String value) {
        JsonObject rel = s.friends.getOrDefault(me, new HashMap<>()).get(friend);
        if (rel == null) return fail(2, "Not a friend");
        rel.addProperty(field, value);
        return ok(json("info", "Saved"));
    }

    private static JsonObject message(long from, long dest, int messageType, String content) {
        JsonObject m = json("msgId", UUID.randomUUID().toString());
        long now = System.currentTimeMillis();
        m.addProperty("fromid", from);
        m.addProperty("destid", dest);
        m.addProperty("fromType", 3);
        m.addProperty("messageType", messageType);
        m.addProperty("content", content);
        m.addProperty("sendTime", now);
        m.addProperty("receiveTime", now);
        m.addProperty("devType", 1);
        m.addProperty("version", 1);
        return m;
    }

    private static String name(StubServer s, long id) {
        String nick = str(s.users.get(id), "nickName");
        return nick.isEmpty() ? str(s.users.get(id), "name") : nick;
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
