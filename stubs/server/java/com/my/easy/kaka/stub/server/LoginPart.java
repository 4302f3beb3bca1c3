package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend, for tests and the README's start command: the start, login and main-screen endpoints.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.my.easy.kaka.stub.server.StubServer.fail;
import static com.my.easy.kaka.stub.server.StubServer.ok;
import static com.my.easy.kaka.stub.server.StubServer.walletFail;
import static com.my.easy.kaka.stub.server.StubServer.walletOk;

public class LoginPart implements StubServer.Part {
    private final Random random = new Random();

    @Override
    public void register(StubServer s) {
        s.on("getCountryList", r -> ok(s.seed.get("countries")));
        s.on("readAgreement", r -> ok(json("url", "http://" + host(r) + ":" + s.port + "/agreement.html")));
        s.on("agreement.html", r -> s.seed.get("agreement").getAsString());
        s.on("admin/listNotice", r -> ok(json("list", page(s.seed.getAsJsonArray("notices"), r.longParam("pageNo"), r.longParam("pageSize")))));

        // verification codes: the server keeps the code it "sent" (StubServer.code(mobile)); the reply carries it as
        // data.info, which the identity and real-name screens read
        StubServer.Handler send = r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            s.codes.put(r.param("mobile"), code);
            return walletOk(json("info", code));
        };
        s.on("chat/getValidateNum", send);
        s.on("chat/getVoiceValidateNum", send);
        s.on("v1/find/verify", r -> codeMatches(s, r) ? walletOk(null) : walletFail(2007, "Wrong verification code"));

        s.on("chat/doLoginByTradition", r -> {
            JsonObject u = s.userByMobile(r.param("mobile"));
            if (u == null || !u.get("password").getAsString().equals(r.param("pwd"))) {
                return walletFail(2005, "Wrong phone number or password");
            }
            return walletOk(login(s, r, u));
        });
        s.on("chat/doLoginByMobile", r -> {
            if (!codeMatches(s, r)) return walletFail(2007, "Wrong verification code");   // a stored token: MainPart
            s.codes.remove(r.param("mobile"));
            JsonObject u = s.userByMobile(r.param("mobile"));
            if (u == null) {   // a new number signs up; it has no nickname yet, so the app asks for one
                u = json("id", s.ids.incrementAndGet());
                u.addProperty("mobile", r.param("mobile"));
                u.addProperty("country", r.param("country"));
                u.addProperty("password", "");
                u.addProperty("nickName", "");
                u.addProperty("name", "");
                s.users.put(u.get("id").getAsLong(), u);
            }
            return walletOk(login(s, r, u));
        });
        s.on("chat/findPwdByMobile", r -> {
            JsonObject u = s.userByMobile(r.param("mobile"));
            if (u == null) return walletFail(2005, "This phone number has no account");
            if (!codeMatches(s, r)) return walletFail(2007, "Wrong verification code");
            s.codes.remove(r.param("mobile"));
            u.addProperty("password", r.param("password"));
            return walletOk(json("info", "Password set"));
        });
        s.on("chat/refreshToken", r -> {
            Long me = s.caller(r);
            if (me == null) return fail(2001, "Not logged in");
            JsonObject data = json("token", s.newToken(me));
            data.addProperty("userId", String.valueOf(me));
            data.addProperty("expires_in", "7200");
            return ok(data);
        });

        s.on("chat/settingLanguage", r -> {
            Long me = s.caller(r);
            if (me == null) return fail(2001, "Not logged in");
            s.users.get(me).addProperty("language", String.valueOf(r.header("Accept-Language")));
            return ok("success");
        });
        s.on("chat/ready", r -> {
            Long me = s.caller(r);
            if (me == null) return fail(2001, "Not logged in");
            JsonObject ready = json("myInfo", s.profile(me));
            // The user's own row comes first, without relation fields: the profile screens update it,
            // and as its isBlack is unset no friend list (is_black "0" or "1") shows it.
            JsonArray friends = new JsonArray();
            friends.add(s.profile(me));
            for (Long id : s.friends.getOrDefault(me, new java.util.HashMap<>()).keySet()) friends.add(s.friendView(me, id));
            ready.add("friendsInfo", friends);
            JsonArray groups = new JsonArray();
            for (Map.Entry<Long, JsonObject> g : s.groups.entrySet()) {
                if (s.members.get(g.getKey()).contains(me)) groups.add(GroupsPart.view(s, me, g.getValue()));
            }
            ready.add("groupsInfo", groups);
            ready.add("topList", StubServer.GSON.toJsonTree(s.tops.getOrDefault(me, new ArrayList<>())));
            ready.addProperty("payInfo", "");
            ready.addProperty("onlineDevice", ((ContactsPart) s.parts.get(ContactsPart.class)).onlineDevice(me));
            ready.addProperty("fileUploadMaxSize", s.seed.get("fileUploadMaxSize").getAsString());
            return ok(ready);
        });
        s.on("chat/getImServerUrl", r -> ok(json("imServerUrl", "http://" + host(r) + ":" + s.imPort)));
        s.on("chat/getGroupById", r -> {
            JsonObject g = s.groups.get(r.longParam("groupId"));
            return g != null ? ok(GroupsPart.view(s, r.longParam("userId"), g)) : fail(2, "No such group");
        });
        s.on("chat/setTop", r -> {
            List<JsonObject> tops = s.tops.computeIfAbsent(r.longParam("userId"), k -> new ArrayList<>());
            tops.removeIf(t -> t.get("destId").getAsString().equals(r.param("destId")));
            JsonObject top = json("userId", r.param("userId"));
            top.addProperty("destId", r.param("destId"));
            top.addProperty("destType", r.param("destType"));
            tops.add(top);
            echoTop(s, r, 76);
            return ok(json("info", "Pinned"));
        });
        s.on("chat/cancleTop", r -> {
            s.tops.getOrDefault(r.longParam("userId"), new ArrayList<>()).removeIf(t -> t.get("destId").getAsString().equals(r.param("destId")));
            echoTop(s, r, 77);
            return ok(json("info", "Unpinned"));
        });
        s.on("chat/getUserById", r -> {
            JsonObject u = s.friendView(r.longParam("userId"), r.longParam("destId"));
            return u != null ? ok(u) : fail(2, "No such user");
        });
    }

    /** The IM's echo of a pin (76) or unpin (77) to the user's sockets: {destType, destId} of the chat. */
    private static void echoTop(StubServer s, StubServer.Req r, int messageType) {
        JsonObject m = json("msgId", java.util.UUID.randomUUID().toString());
        m.addProperty("fromid", r.longParam("userId"));
        m.addProperty("destid", r.longParam("destId"));
        m.addProperty("fromType", 3);
        m.addProperty("messageType", messageType);
        JsonObject content = json("destType", r.longParam("destType"));
        content.addProperty("destId", r.param("destId"));
        m.addProperty("content", content.toString());
        m.addProperty("sendTime", System.currentTimeMillis());
        m.addProperty("devType", 1);
        s.deliver(r.longParam("userId"), m, null);
    }

    private static boolean codeMatches(StubServer s, StubServer.Req r) {
        String code = s.codes.get(r.param("mobile"));
        return code != null && code.equals(r.param("validateNum"));
    }

    /** LoginEntivity: a new token for u and the IM address of this server. */
    private static JsonObject login(StubServer s, StubServer.Req r, JsonObject u) {
        long id = u.get("id").getAsLong();
        JsonObject data = json("token", s.newToken(id));
        data.addProperty("userId", String.valueOf(id));
        data.addProperty("expires_in", "7200");
        data.addProperty("imServerUrl", "http://" + host(r) + ":" + s.imPort);
        data.addProperty("sign", "");
        return data;
    }

    /** The host name the app used to reach this server (so the IM address is on the same machine). */
    static String host(StubServer.Req r) {
        String host = r.header("Host");
        return host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
    }

    static JsonObject json(String name, Object value) {
        JsonObject o = new JsonObject();
        o.add(name, StubServer.GSON.toJsonTree(value));
        return o;
    }

    /** Page pageNo (from 1) of pageSize items; all items when no size is given. */
    static JsonArray page(JsonArray all, long pageNo, long pageSize) {
        JsonArray out = new JsonArray();
        long from = pageSize > 0 ? Math.max(pageNo - 1, 0) * pageSize : 0;
        for (long i = from; i < all.size() && (pageSize <= 0 || i < from + pageSize); i++) out.add(all.get((int) i));
        return out;
    }
}
