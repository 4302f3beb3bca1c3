/*
 * Serves the group endpoints for the stub server by registering handlers on the StubServer it is
 * given. The groups and member sets live in the server's shared maps, while this class keeps the
 * pending applications, the per-group nicknames and each member's own group settings. Most
 * handlers lock on the server while they work. When a join or invite needs the owner's approval,
 * an application entry is stored, and the owner gets a notice through deliver; it resolves only
 * when chat/applyGroupOwnerAddMember or chat/acceptRequest is called later. The handlers for
 * chat/requestFriendNew and chat/acceptRequest take over the handlers already registered under
 * those names and pass any call whose destType is not 2 on to them. Those endpoints therefore
 * answer "Unsupported" if this part is registered before the part that serves friend requests.
 */
package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend, for tests and the README's start command: the group endpoints (members, create,
// invite, remove, rename, settings, search, join requests and approvals, announcement, disband, leave).

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.my.easy.kaka.stub.server.StubServer.fail;
import static com.my.easy.kaka.stub.server.StubServer.ok;

public class GroupsPart implements StubServer.Part {
    /** application id -> {id, groupId, userId (who asks or invites), inviteIds} waiting for the owner */
    private final Map<String, JsonObject> applications = new HashMap<>();
    /** group id -> member id -> the member's nickname in the group */
    private final Map<Long, Map<Long, String>> marks = new HashMap<>();
    /** group id -> member id -> the member's own settings of the group (receiveTip "0": muted, chat/setIgonre) */
    private final Map<Long, Map<Long, JsonObject>> settings = new HashMap<>();

    @Override
    public void register(StubServer s) {
        s.on("chat/getGroupMember", r -> {
            synchronized (s) {
                if (!s.groups.containsKey(r.longParam("groupId"))) return fail(2, "No such group");
                return ok(LoginPart.json("info", members(s, r.longParam("groupId"))));
            }
        });
        s.on("chat/queryGroup", r -> {
            synchronized (s) {
                JsonArray found = new JsonArray();
                String name = r.param("groupName") == null ? "" : r.param("groupName").toLowerCase();
                for (JsonObject g : s.groups.values()) {
                    if (g.get("name").getAsString().toLowerCase().contains(name)) found.add(view(s, r.longParam("userId"), g));
                }
                return ok(LoginPart.json("info", found));
            }
        });
        s.on("chat/createGroup", r -> {
            synchronized (s) {
                long me = r.longParam("userId");
                if (!s.users.containsKey(me)) return fail(2001, "Not logged in");
                long id = s.ids.incrementAndGet();
                JsonObject g = LoginPart.json("id", id);
                g.addProperty("name", r.param("name"));
                g.addProperty("headUrl", "");
                g.addProperty("createrId", me);
                g.addProperty("descriptions", "");
                g.addProperty("groupAnnouncement", "");
                g.addProperty("chatStatus", "1");
                g.addProperty("memberAddStatus", "2");
                g.addProperty("receiveTip", "1");
                Set<Long> m = new LinkedHashSet<>();
                m.add(me);
                m.addAll(ids(r.param("ids")));
                s.groups.put(id, g);
                s.members.put(id, m);
                return ok(view(s, me, g));
            }
        });
        // the owner, or a member of a group without approval, adds inviteIds at once
        s.on("chat/addGroupMember", r -> {
            synchronized (s) {
                JsonObject g = s.groups.get(r.longParam("groupId"));
                if (g == null) return fail(2, "No such group");
                long me = r.longParam("userId");
                if (!s.members.get(r.longParam("groupId")).contains(me)) return fail(2, "Not a member");
                if ("1".equals(g.get("memberAddStatus").getAsString()) && me != g.get("createrId").getAsLong()) {
                    return fail(2, "The owner must approve new members");
                }
                s.members.get(r.longParam("groupId")).addAll(ids(r.param("inviteIds")));
                return ok(LoginPart.json("info", "Invitation complete"));
            }
        });
        // a member's invitation into a group with approval on: the owner gets a notice (messageType 59) to confirm
        s.on("chat/addGroupMemberApply", r -> {
            synchronized (s) {
                JsonObject g = s.groups.get(r.longParam("groupId"));
                if (g == null) return fail(2, "No such group");
                JsonObject apply = application(r.longParam("groupId"), r.longParam("userId"), ids(r.param("inviteId")));
                JsonObject notice = LoginPart.json("id", apply.get("id").getAsString());
                notice.addProperty("userName", name(s, r.longParam("userId")));
                notice.addProperty("applyInfo", applicants(s, ids(r.param("inviteId"))).toString());
                notify(s, g, r.longParam("userId"), 59, notice.toString(), "0");
                return ok(LoginPart.json("info", "Invitation sent, waiting for the owner (完成)"));
            }
        });
        s.on("chat/applyGroupOwnerAddMember", r -> {
            synchronized (s) {
                JsonObject apply = applications.remove(r.param("applyId"));
                if (apply == null) return fail(2, "No such application");
                if ("2".equals(r.param("addStatus"))) {
                    s.members.get(apply.get("groupId").getAsLong()).addAll(ids(apply.get("inviteIds").getAsString()));
                }
                return ok("success");
            }
        });
        s.on("chat/removeFromGroup", r -> owner(s, r, g -> {
            Set<Long> gone = ids(r.param("memberIdS"));
            gone.remove(r.longParam("userId"));
            s.members.get(r.longParam("groupId")).removeAll(gone);
            return ok(LoginPart.json("info", "Removed"));
        }));
        s.on("chat/updateGroup", r -> owner(s, r, g -> {
            g.addProperty("name", r.param("name"));
            return ok(LoginPart.json("info", "Renamed"));
        }));
        s.on("chat/updateGroupAddMemberStatus", r -> owner(s, r, g -> {
            g.addProperty("memberAddStatus", r.param("status"));
            return ok("success");
        }));
        s.on("chat/updateGroupChatStatus", r -> owner(s, r, g -> {
            g.addProperty("chatStatus", r.param("status"));
            return ok("success");
        }));
        s.on("chat/disbandGroup", r -> owner(s, r, g -> {
            s.groups.remove(r.longParam("groupId"));
            s.members.remove(r.longParam("groupId"));
            return ok(LoginPart.json("info", "Disbanded"));
        }));
        s.on("chat/quitGroup", r -> {
            synchronized (s) {
                Set<Long> m = s.members.get(r.longParam("groupId"));
                if (m == null || !m.remove(r.longParam("userId"))) return fail(2, "Not a member");
                return ok(LoginPart.json("info", "Left the group"));
            }
        });
        s.on("chat/updateGroupMemberMark", r -> {
            synchronized (s) {
                if (!s.members.getOrDefault(r.longParam("groupId"), new HashSet<>()).contains(r.longParam("userId"))) return fail(2, "Not a member");
                marks.computeIfAbsent(r.longParam("groupId"), k -> new HashMap<>()).put(r.longParam("userId"), r.param("markName"));
                return ok(LoginPart.json("info", "Saved"));
            }
        });
        // read with groupId alone; the owner's call with groupAnnouncement sets it
        s.on("chatPC/groupAnnouncement", r -> {
            synchronized (s) {
                JsonObject g = s.groups.get(r.longParam("groupId"));
                if (g == null) return fail(2, "No such group");
                if (r.param("groupAnnouncement") != null) {
                    if (g.get("createrId").getAsLong() != r.longParam("userId")) return fail(2, "Only the owner can do this");
                    g.addProperty("groupAnnouncement", r.param("groupAnnouncement"));
                    g.addProperty("announcementTime", String.valueOf(System.currentTimeMillis()));
                }
                JsonObject a = LoginPart.json("groupAnnouncement", g.get("groupAnnouncement").getAsString());
                a.addProperty("announcementTime", g.has("announcementTime") ? g.get("announcementTime").getAsString() : "");
                return ok(a);
            }
        });
        // destType 2: a request to join group groupId (from its details: the owner gets a system notice, messageType
        // 13, from the applicant about the group, kept while he is offline, which his NewGroupActivity lists; by QR code or link (joinType): an open group is joined at once, else the owner gets a notice 59)
        StubServer.Handler request = s.handler("chat/requestFriendNew");
        s.on("chat/requestFriendNew", r -> {
            if (!"2".equals(r.param("destType"))) return request != null ? request.handle(r) : fail(2, "Unsupported");
            synchronized (s) {
                long groupId = r.param("groupId") != null ? r.longParam("groupId") : r.longParam("destId");
                JsonObject g = s.groups.get(groupId);
                long me = r.longParam("userId");
                if (g == null) return fail(2, "No such group");
                if (s.members.get(groupId).contains(me)) return ok(g);
                if (r.param("joinType") != null && !"1".equals(g.get("memberAddStatus").getAsString())) {
                    s.members.get(groupId).add(me);
                    return ok(g);
                }
                Set<Long> who = new HashSet<>();
                who.add(me);
                JsonObject apply = application(groupId, me, who);
                if (r.param("joinType") != null) {
                    JsonObject notice = LoginPart.json("id", apply.get("id").getAsString());
                    notice.addProperty("applyName", name(s, me));
                    notice.addProperty("applyInfo", applicants(s, who).toString());
                    notify(s, g, me, 59, notice.toString(), r.param("joinType"));
                } else {
                    JsonObject notice = LoginPart.json("groupName", g.get("name").getAsString());
                    notice.addProperty("name", name(s, me));
                    notice.addProperty("headUrl", s.users.get(me).has("headUrl") ? s.users.get(me).get("headUrl").getAsString() : "");
                    notice.addProperty("fromId", String.valueOf(me));
                    notice.addProperty("groupId", String.valueOf(groupId));
                    notice.addProperty("states", 0);
                    JsonObject m = message(me, groupId, 3, 13, notice.toString(), null);
                    m.addProperty("fromname", name(s, me));
                    s.deliver(g.get("createrId").getAsLong(), m, null);
                }
                return ok(g);
            }
        });
        // destType 2: the owner lets destId into groupId; destId gets a notice (messageType 14), and the owner's
        // kept request notice (13) from destId about the group, now answered, is kept no longer
        StubServer.Handler accept = s.handler("chat/acceptRequest");
        s.on("chat/acceptRequest", r -> {
            if (!"2".equals(r.param("destType"))) return accept != null ? accept.handle(r) : fail(2, "Unsupported");
            synchronized (s) {
                JsonObject g = s.groups.get(r.longParam("groupId"));
                if (g == null) return fail(2, "No such group");
                if (g.get("createrId").getAsLong() != r.longParam("userId")) return fail(2, "Only the owner can do this");
                long user = r.longParam("destId");
                s.members.get(r.longParam("groupId")).add(user);
                applications.values().removeIf(a -> a.get("groupId").getAsLong() == r.longParam("groupId") && a.get("userId").getAsLong() == user);
                s.offline.getOrDefault(r.longParam("userId"), new ArrayList<>()).removeIf(m -> m.get("fromType").getAsInt() == 3
                        && m.get("messageType").getAsInt() == 13 && m.get("destid").getAsLong() == r.longParam("groupId") && m.get("fromid").getAsLong() == user);
                s.deliver(user, message(r.longParam("userId"), user, 3, 14, g.toString(), null), null);
                JsonObject m = member(s, r.longParam("groupId"), user);
                m.addProperty("info", "已同意 (agreed)");
                return ok(m);
            }
        });
    }

    /** Group g as viewer sees it: his own receiveTip, and descriptions the member count (the app reads it as a number). */
    static JsonObject view(StubServer s, long viewer, JsonObject g) {
        JsonObject v = g.deepCopy();
        v.addProperty("descriptions", String.valueOf(s.members.getOrDefault(g.get("id").getAsLong(), new HashSet<>()).size()));
        v.addProperty("receiveTip", settings(s, g.get("id").getAsLong(), viewer).get("receiveTip").getAsString());
        return v;
    }

    static JsonObject settings(StubServer s, long groupId, long member) {
        return ((GroupsPart) s.parts.get(GroupsPart.class)).settings.computeIfAbsent(groupId, k -> new HashMap<>())
                .computeIfAbsent(member, k -> LoginPart.json("receiveTip", "1"));
    }

    interface GroupAction {
        Object apply(JsonObject group) throws Exception;
    }

    /** Runs action on group groupId when the caller (userId) owns it. */
    private Object owner(StubServer s, StubServer.Req r, GroupAction action) throws Exception {
        synchronized (s) {
            JsonObject g = s.groups.get(r.longParam("groupId"));
            if (g == null) return fail(2, "No such group");
            if (g.get("createrId").getAsLong() != r.longParam("userId")) return fail(2, "Only the owner can do this");
            return action.apply(g);
        }
    }

    private JsonObject application(long groupId, long userId, Set<Long> inviteIds) {
        JsonObject apply = LoginPart.json("id", UUID.randomUUID().toString());
        apply.addProperty("groupId", groupId);
        apply.addProperty("userId", userId);
        StringBuilder list = new StringBuilder();
        for (long id : inviteIds) list.append(list.length() > 0 ? "," : "").append(id);
        apply.addProperty("inviteIds", list.toString());
        applications.put(apply.get("id").getAsString(), apply);
        return apply;
    }

    /** A group notice from user from to the owner of g, in the group's chat. */
    private void notify(StubServer s, JsonObject g, long from, int messageType, String content, String ext) {
        JsonObject m = message(from, g.get("id").getAsLong(), 2, messageType, content, ext);
        m.addProperty("fromname", name(s, from));
        s.deliver(g.get("createrId").getAsLong(), m, null);
    }

    static JsonObject message(long from, long dest, int fromType, int messageType, String content, String ext) {
        JsonObject m = LoginPart.json("msgId", UUID.randomUUID().toString());
        long now = System.currentTimeMillis();
        m.addProperty("fromid", from);
        m.addProperty("destid", dest);
        m.addProperty("fromType", fromType);
        m.addProperty("messageType", messageType);
        m.addProperty("content", content);
        if (ext != null) m.addProperty("ext", ext);
        m.addProperty("sendTime", now);
        m.addProperty("receiveTime", now);
        m.addProperty("devType", 1);
        m.addProperty("version", 1);
        return m;
    }

    private JsonArray members(StubServer s, long groupId) {
        JsonArray list = new JsonArray();
        for (long id : s.members.get(groupId)) {
            JsonObject m = member(s, groupId, id);
            if (m != null) list.add(m);
        }
        return list;
    }

    /** A member as ImFriendEntivity: role "1" for the owner, the group nickname as markName. */
    private JsonObject member(StubServer s, long groupId, long id) {
        JsonObject m = s.profile(id);
        if (m == null) return null;
        m.addProperty("userId", id);
        m.addProperty("role", s.groups.get(groupId).get("createrId").getAsLong() == id ? "1" : "3");
        String mark = marks.getOrDefault(groupId, new HashMap<>()).get(id);
        if (mark != null) m.addProperty("markName", mark);
        return m;
    }

    private static String name(StubServer s, long id) {
        JsonObject u = s.users.get(id);
        return u == null ? "" : u.has("nickName") && !u.get("nickName").getAsString().isEmpty()
                ? u.get("nickName").getAsString() : u.has("name") ? u.get("name").getAsString() : "";
    }

    private static JsonArray applicants(StubServer s, Set<Long> ids) {
        JsonArray list = new JsonArray();
        for (long id : ids) {
            JsonObject a = LoginPart.json("userId", String.valueOf(id));
            a.addProperty("name", name(s, id));
            JsonObject u = s.users.get(id);
            a.addProperty("headUrl", u != null && u.has("headUrl") ? u.get("headUrl").getAsString() : "");
            list.add(a);
        }
        return list;
    }

    private static Set<Long> ids(String list) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String id : (list == null ? "" : list).split(",")) {
            if (id.trim().matches("\\d+")) ids.add(Long.valueOf(id.trim()));
        }
        return ids;
    }
}
