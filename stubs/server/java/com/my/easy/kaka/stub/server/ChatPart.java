package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend, for tests and the README's start command: the one-to-one chat's settings
// (mute a friend or a group: chat/setIgonre) and the object store the chat's images, voices, videos and files go to
// (ObsManager's PUT <bucket>/<key>, bucket "kaka"). Pinning (chat/setTop, chat/cancleTop) is in LoginPart.

import com.google.gson.JsonObject;

import static com.my.easy.kaka.stub.server.StubServer.fail;
import static com.my.easy.kaka.stub.server.StubServer.ok;

public class ChatPart implements StubServer.Part {

    @Override
    public void register(StubServer s) {
        // an upload: the file is kept under its object key
        s.on("kaka/*", r -> {
            if (r.raw.length == 0) return fail(400, "Empty file");
            s.files.put(r.path.substring("kaka/".length()), r.raw);
            return "";
        });
        // destType 1: the user's relation to friend destId; 2: his own settings of the group destId. receiveTip "1" rings, "0" is muted.
        s.on("chat/setIgonre", r -> {
            synchronized (s) {
                JsonObject target = "2".equals(r.param("destType"))
                        ? (s.groups.containsKey(r.longParam("destId")) ? GroupsPart.settings(s, r.longParam("destId"), r.longParam("userId")) : null)
                        : s.friends.getOrDefault(r.longParam("userId"), new java.util.HashMap<>()).get(r.longParam("destId"));
                if (target == null) return fail(2, "No such chat");
                target.addProperty("receiveTip", r.param("receiveTip"));
                return ok(LoginPart.json("info", "1".equals(r.param("receiveTip")) ? "Notifications on" : "Muted"));
            }
        });
    }

}
