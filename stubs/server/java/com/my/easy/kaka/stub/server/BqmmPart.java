package com.my.easy.kaka.stub.server;

// Stand-in for the sticker SDK's own server (an outside service), for tests and the README's start command: under
// "bqmm/api/" it answers the SDK's {code (0 = success), data (an object or a list), timestamp}; under "bqmm/pages/"
// it serves the service terms page. Packs, keywords and
// promotion links are seeded from seed.json (stickerPacks, stickerKeywords, stickerPromotions).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BqmmPart implements StubServer.Part {

    @Override
    public void register(StubServer s) {
        // the store's packs, without their stickers
        s.on("bqmm/api/emoji/packages", r -> answer(packs(s, null)));
        s.on("bqmm/api/emoji/author/packages", r -> answer(packs(s, r.param("authorGUID"))));
        s.on("bqmm/api/emoji/package", r -> {
            JsonObject pack = pack(s, r.param("guid"));
            return pack == null ? answer(1, null) : answer(withoutEmojis(pack));
        });
        // a pack's stickers, each naming its pack
        s.on("bqmm/api/emoji/package/emojis", r -> {
            JsonObject pack = pack(s, r.param("packageId"));
            if (pack == null) return answer(1, null);
            JsonArray emojis = new JsonArray();
            for (JsonElement e : pack.getAsJsonArray("emojis")) {
                JsonObject emoji = e.getAsJsonObject().deepCopy();
                emoji.addProperty("packageId", pack.get("guid").getAsString());
                emojis.add(emoji);
            }
            return answer(emojis);
        });
        s.on("bqmm/api/emoji/emoticon", r -> {
            for (JsonElement p : s.seed.getAsJsonArray("stickerPacks")) {
                for (JsonElement e : p.getAsJsonObject().getAsJsonArray("emojis")) {
                    if (e.getAsJsonObject().get("guid").getAsString().equals(r.param("guid"))) {
                        JsonObject emoticon = e.getAsJsonObject().deepCopy();
                        emoticon.addProperty("package_id", p.getAsJsonObject().get("guid").getAsString());
                        return answer(emoticon);
                    }
                }
            }
            return answer(1, null);
        });
        // whether the keywords changed since the client's timestamp ("1") and where they are
        s.on("bqmm/api/emoji/keywords", r -> {
            JsonObject keywords = s.seed.getAsJsonObject("stickerKeywords");
            long since = r.param("timestamp") == null ? 0 : r.longParam("timestamp");
            JsonObject data = new JsonObject();
            data.addProperty("update", since < keywords.get("time").getAsLong() ? "1" : "0");
            data.addProperty("url", keywords.get("url").getAsString());
            JsonObject reply = answer(data);
            reply.addProperty("timestamp", keywords.get("time").getAsLong());
            return reply;
        });
        // the service terms page that ServiceDeclaration shows, in Chinese and in English
        s.on("bqmm/pages/sdk/term.html", r -> "<html><body><h3>表情服务声明</h3>"
                + "<p>表情仅供聊天使用，版权归其作者所有。</p></body></html>");
        s.on("bqmm/pages/sdk/term_en.html", r -> "<html><body><h3>Sticker service terms</h3>"
                + "<p>Stickers are for use in chats; their authors keep their rights.</p></body></html>");
        // promotion links of a key: type 1 as a list, type 2 as one link
        s.on("bqmm/api/promotion/links", r -> answer(promotions(s, 1, r.param("key"))));
        s.on("bqmm/api/promotion/link", r -> {
            JsonArray links = promotions(s, 2, r.param("key"));
            return links.size() == 0 ? answer(1, null) : answer(links.get(0));
        });
    }

    private static JsonArray packs(StubServer s, String author) {
        JsonArray packs = new JsonArray();
        for (JsonElement p : s.seed.getAsJsonArray("stickerPacks")) {
            if (author == null || author.equals(p.getAsJsonObject().get("authorGUID").getAsString())) {
                packs.add(withoutEmojis(p.getAsJsonObject()));
            }
        }
        return packs;
    }

    private static JsonObject pack(StubServer s, String guid) {
        for (JsonElement p : s.seed.getAsJsonArray("stickerPacks")) {
            if (p.getAsJsonObject().get("guid").getAsString().equals(guid)) return p.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject withoutEmojis(JsonObject pack) {
        JsonObject copy = pack.deepCopy();
        copy.remove("emojis");
        return copy;
    }

    private static JsonArray promotions(StubServer s, int type, String key) {
        JsonArray links = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("stickerPromotions")) {
            JsonObject link = e.getAsJsonObject();
            if (link.get("type").getAsInt() == type && link.get("key").getAsString().equals(key)) links.add(link);
        }
        return links;
    }

    private static JsonObject answer(JsonElement data) {
        return answer(0, data);
    }

    private static JsonObject answer(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", data);
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }
}
