package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend, for tests and the README's start command: the messages kept for a user while offline.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.my.easy.kaka.stub.server.StubServer.fail;
import static com.my.easy.kaka.stub.server.StubServer.ok;

public class OfflinePart implements StubServer.Part {

    @Override
    public void register(StubServer s) {
        // body: {groupId: "since millis"}; answer: per friend and per group, the count and the newest kept message
        s.on("chat/getUserOffLineCounts", r -> {
            List<JsonObject> kept = s.offline.getOrDefault(r.longParam("userId"), new ArrayList<>());
            Map<String, JsonArray> friends = new LinkedHashMap<>();
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject m : kept) {
                boolean group = "2".equals(m.get("fromType").getAsString());
                String peer = m.get(group ? "destid" : "fromid").getAsString();
                if (group && r.body != null && r.body.getAsJsonObject().has(peer)
                        && m.get("sendTime").getAsLong() <= r.body.getAsJsonObject().get(peer).getAsLong()) continue;
                (group ? groups : friends).computeIfAbsent(peer, k -> new JsonArray()).add(m);
            }
            JsonObject data = new JsonObject();
            data.add("friendsMsg", counts(friends, "userId"));
            data.add("groupMsg", counts(groups, "groupId"));
            return ok(data);
        });
        // the caller's kept messages from friend (fromType 1) or group (2) fendId sent after lastReceiveTime, oldest first
        s.on("chat/getUserHistoryMsgs", r -> {
            Long me = s.caller(r);
            if (me == null) return fail(2001, "Not logged in");
            JsonArray info = new JsonArray();
            for (JsonObject m : s.offline.getOrDefault(me, new ArrayList<>())) {
                if (info.size() < r.longParam("size") && from(m, r.param("fromType"), r.param("fendId"))
                        && m.get("sendTime").getAsLong() > r.longParam("lastReceiveTime")) info.add(m);
            }
            return ok(LoginPart.json("info", info));
        });
        // the one-to-one messages kept up to lastSendTime have reached the app
        s.on("chat/ackUserOffLineMsgs", r -> {
            s.offline.getOrDefault(r.longParam("userId"), new ArrayList<>()).removeIf(m ->
                    "1".equals(m.get("fromType").getAsString()) && m.get("sendTime").getAsLong() <= r.longParam("lastSendTime"));
            return ok("success");
        });
        // the chat with fendId (a friend or a group) was read
        s.on("chat/setUserOffLineCount", r -> {
            s.offline.getOrDefault(r.longParam("userId"), new ArrayList<>()).removeIf(m ->
                    from(m, "1", r.param("fendId")) || from(m, "2", r.param("fendId")));
            return ok("success");
        });
    }

    private static boolean from(JsonObject m, String fromType, String peer) {
        return fromType.equals(m.get("fromType").getAsString())
                && peer.equals(m.get("2".equals(fromType) ? "destid" : "fromid").getAsString());
    }

    private static JsonArray counts(Map<String, JsonArray> byPeer, String idName) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byPeer.entrySet()) {
            JsonObject c = LoginPart.json(idName, e.getKey());
            c.addProperty("msgCount", String.valueOf(e.getValue().size()));
            JsonArray last = new JsonArray();
            last.add(e.getValue().get(e.getValue().size() - 1));
            c.add("lastMsg", last);
            out.add(c);
        }
        return out;
    }
}
