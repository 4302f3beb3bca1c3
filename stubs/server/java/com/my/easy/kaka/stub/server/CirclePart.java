package com.my.easy.kaka.stub.server;

// Stand-in for the app's backend, for tests and the README's start command: the moments (feed), favourite, cover and
// notice page endpoints. Posts and favourites are seeded from seed.json ("feeds", "favorites"); likes and comments reach the
// post's owner as socket messages 38 and 37, a new post reaches the poster's friends as 36.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.my.easy.kaka.stub.server.LoginPart.json;
import static com.my.easy.kaka.stub.server.StubServer.fail;
import static com.my.easy.kaka.stub.server.StubServer.ok;

public class CirclePart implements StubServer.Part {
    /**
     * One page of feeds or favourites, and the default number of album entries when the request
     * gives no positive size.
     */
    private static final int PAGE_SIZE = 20;
    /** status of a post that only its author sees; any other (3) is seen by the author's friends */
    private static final String PRIVATE = "1";

    /** feed id -> post, newest last */
    private final Map<String, JsonObject> feeds = new LinkedHashMap<>();
    /**
     * Kept in the order they were added; getFavorite walks the list backwards so the newest come
     * first.
     */
    private final List<JsonObject> favorites = new ArrayList<>();
    /** user id -> cover image url */
    private final Map<Long, String> covers = new LinkedHashMap<>();
    /**
     * Set by register(); fillAuthor, canSee and notify read users, friends and ids through it, so
     * no handler may run before register().
     */
    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        // Both seed keys are optional. Each post is deep-copied, so the seed stays unchanged. The
        // author name and head url come from the users known when the post loads. Any comments or
        // likes in the seed are replaced by empty arrays.
        if (s.seed.has("feeds")) {
            for (JsonElement e : s.seed.getAsJsonArray("feeds")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                fillAuthor(f, f.get("userId").getAsLong());
                f.add("imFeedComments", new JsonArray());
                f.add("imFeedPraises", new JsonArray());
                // Posts are keyed by feedId as a string; a repeated seed feedId replaces the
                // earlier post but keeps its first place in the map.
                feeds.put(f.get("feedId").getAsString(), f);
            }
        }
        if (s.seed.has("favorites")) {
            for (JsonElement e : s.seed.getAsJsonArray("favorites")) favorites.add(e.getAsJsonObject().deepCopy());
        }

        // With author null, the list holds the viewer's own posts and every friend's non-private
        // post, newest first.
        s.on("feed/getFeed", r -> ok(json("list", page(visible(r.longParam("userId"), null), r.longParam("pageNo")))));
        s.on("feed/getFriendFeed", r -> ok(json("list", page(visible(r.longParam("userId"), r.longParam("friendId")), r.longParam("pageNo")))));
        s.on("feed/getMyFeed", r -> ok(json("list", page(visible(r.longParam("userId"), r.longParam("friendId")), r.longParam("pageNo")))));
        s.on("feed/getOneFeed", r -> {
            JsonObject f = feeds.get(r.param("feedId"));
            // a post that is gone (or hidden) comes back empty: the detail screens show "deleted" for a post without feedId
            return f == null || !canSee(r.longParam("userId"), f) ? ok(new JsonObject()) : ok(f);
        });
        // A cursor page: up to size visible posts created strictly before lastTime, newest first;
        // a lastTime of 0 or less starts from the newest. For example, size 0 and lastTime 0 give
        // the 20 newest posts.
        s.on("feed/getFeedAlbums", r -> {
            long lastTime = r.longParam("lastTime");
            long size = r.longParam("size") > 0 ? r.longParam("size") : PAGE_SIZE;
            JsonArray out = new JsonArray();
            for (JsonObject f : visible(r.longParam("userId"), r.longParam("destId"))) {
                if (out.size() < size && (lastTime <= 0 || Long.parseLong(f.get("createTime").getAsString()) < lastTime)) out.add(f);
            }
            return ok(json("data", out));
        });
        // The four newest posts that have images, each given as its whole comma-separated feedImgs
        // string.
        s.on("feed/getFeedAlbum", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : visible(r.longParam("userId"), r.longParam("destId"))) {
                if (out.size() < 4 && !f.get("feedImgs").getAsString().isEmpty()) out.add(json("feed_imgs", f.get("feedImgs").getAsString()));
            }
            return ok(json("data", out));
        });

        s.on("feed/addFeed", r -> {
            long me = r.longParam("userId");
            if (!s.users.containsKey(me)) return fail(-1, "Not logged in");
            JsonObject f = new JsonObject();
            f.addProperty("feedId", String.valueOf(s.ids.incrementAndGet()));
            fillAuthor(f, me);
            f.addProperty("feedText", r.param("text") == null ? "" : r.param("text"));
            f.addProperty("feedImgs", r.param("images") == null ? "" : r.param("images"));
            f.addProperty("feedVideos", r.param("videos") == null ? "" : r.param("videos"));
            f.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            // An isPublic of "1" gives status 1, which only the author sees; any other value,
            // missing included, gives 3.
            f.addProperty("status", "1".equals(r.param("isPublic")) ? PRIVATE : "3");
            f.add("imFeedComments", new JsonArray());
            f.add("imFeedPraises", new JsonArray());
            feeds.put(f.get("feedId").getAsString(), f);
            // Only a post that friends can see sends message 36, once to each friend of the
            // poster.
            if (!PRIVATE.equals(f.get("status").getAsString())) {
                for (long friend : s.friends.getOrDefault(me, new LinkedHashMap<>()).keySet()) notify(friend, me, 36, f, "", "0");
            }
            return ok(json("info", "Posted"));
        });
        s.on("feed/deleteFeed", r -> {
            JsonObject f = feeds.get(r.param("feedId"));
            // Only the author can delete a post; its likes and comments go with it, since they
            // live inside the post.
            if (f == null || f.get("userId").getAsLong() != r.longParam("userId")) return fail(-1, "This post can't be deleted");
            feeds.remove(r.param("feedId"));
            return ok(json("info", "Deleted"));
        });
        s.on("feed/resetFeedPermission", r -> {
            JsonObject f = feeds.get(r.param("feedId"));
            if (f == null || f.get("userId").getAsLong() != r.longParam("userId")) return fail(-1, "This post can't be changed");
            // An isOpen of 0 makes the post private; any other number gives status 3.
            f.addProperty("status", r.longParam("isOpen") == 0 ? PRIVATE : "3");
            return ok(json("info", r.longParam("isOpen") == 0 ? "Only you can see this post" : "Friends can see this post"));
        });

        s.on("feed/addFeedPraise", r -> {
            JsonObject f = feeds.get(r.param("feedId"));
            long me = r.longParam("userId");
            if (f == null || !canSee(me, f)) return fail(-1, "This post was deleted");
            JsonArray praises = f.getAsJsonArray("imFeedPraises");
            // The same user liking again changes nothing and sends no second notice, but still
            // gets the "Liked" answer.
            if (indexOf(praises, "userId", String.valueOf(me)) < 0) {
                JsonObject p = new JsonObject();
                p.addProperty("id", String.valueOf(s.ids.incrementAndGet()));
                p.addProperty("feedId", f.get("feedId").getAsString());
                fillAuthor(p, me);
                p.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                praises.add(p);
                notify(f.get("userId").getAsLong(), me, 38, f, "", "0");
            }
            return ok(json("info", "Liked"));
        });
        s.on("feed/canclePraise", r -> {
            JsonObject f = feeds.get(r.param("feedId"));
            if (f == null) return fail(-1, "This post was deleted");
            JsonArray praises = f.getAsJsonArray("imFeedPraises");
            // The userId is matched as the raw request string against the stored string; no like
            // or no matching user still answers success.
            int i = indexOf(praises, "userId", r.param("userId"));
            if (i >= 0) praises.remove(i);
            return ok(json("info", "Like removed"));
        });
        s.on("feed/addFeedComment", r -> {
            JsonObject f = feeds.get(r.param("feedId"));
            long me = r.longParam("userId");
            if (f == null || !canSee(me, f)) return fail(-1, "This post was deleted");
            if (r.param("text") == null || r.param("text").trim().isEmpty()) return fail(-1, "A comment can't be empty");
            // A missing or empty replyId becomes "0", meaning a plain comment; an id with no known
            // user gives an empty replyUserName and no notice of its own.
            String replyId = r.param("replyId") == null || r.param("replyId").isEmpty() ? "0" : r.param("replyId");
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(s.ids.incrementAndGet()));
            c.addProperty("feedId", f.get("feedId").getAsString());
            fillAuthor(c, me);
            c.addProperty("commentText", r.param("text"));
            c.addProperty("replyUserId", replyId);
            JsonObject replied = "0".equals(replyId) ? null : s.users.get(Long.parseLong(replyId));
            c.addProperty("replyUserName", replied == null ? "" : replied.get("nickName").getAsString());
            c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            f.getAsJsonArray("imFeedComments").add(c);
            // The post's owner gets message 37 unless he wrote the comment; the user replied to
            // gets a separate 37 under the same rule.
            notify(f.get("userId").getAsLong(), me, 37, f, r.param("text"), c.get("id").getAsString());
            if (replied != null) notify(Long.parseLong(replyId), me, 37, f, r.param("text"), c.get("id").getAsString());
            return ok(json("info", "Commented"));
        });
        s.on("feed/deleteComment", r -> {
            JsonObject f = feeds.get(r.param("feedId"));
            if (f == null) return fail(-1, "This post was deleted");
            JsonArray comments = f.getAsJsonArray("imFeedComments");
            int i = indexOf(comments, "id", r.param("commentId"));
            long me = r.longParam("userId");
            // The comment's writer or the post's author may delete it; an unknown commentId fails
            // the same way.
            if (i < 0 || (comments.get(i).getAsJsonObject().get("userId").getAsLong() != me && f.get("userId").getAsLong() != me)) {
                return fail(-1, "This comment can't be deleted");
            }
            comments.remove(i);
            // the legacy feed recognises a deleted comment by this exact text, the others by code 0
            JsonObject data = json("info", "删除评论成功");
            data.addProperty("code", 0);
            return ok(data);
        });

        s.on("feed/getBackImage", r -> {
            // A friendId above 0 asks for that friend's cover, otherwise the caller's own; a user
            // with no cover gets an empty string.
            long whose = r.longParam("friendId") > 0 ? r.longParam("friendId") : r.longParam("userId");
            return ok(covers.getOrDefault(whose, ""));
        });
        s.on("feed/changeBackImage", r -> {
            if (!s.users.containsKey(r.longParam("userId")) || r.param("imgUrl") == null) return fail(-1, "The cover was not changed");
            covers.put(r.longParam("userId"), r.param("imgUrl"));
            // The url is also stored on the user record as feedBackImage, so user data sent
            // elsewhere carries it.
            s.users.get(r.longParam("userId")).addProperty("feedBackImage", r.param("imgUrl"));
            return ok(json("info", "Cover changed"));
        });

        // a notice's page (NewsDetailActivity), with its title and text from the notices the server keeps
        s.on("admin/showNotice", r -> {
            for (JsonElement e : s.seed.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                // Ids are compared as strings; a match returns an HTML page, while no match
                // returns the usual failure JSON.
                if (n.get("id").getAsString().equals(r.param("id"))) {
                    return "<html><head><title>" + n.get("title").getAsString() + "</title></head><body><h3>" + n.get("title").getAsString()
                            + "</h3><p>" + n.get("content").getAsString() + "</p></body></html>";
                }
            }
            return fail(-1, "No such notice");
        });

        s.on("favorite/getFavorite", r -> {
            JsonArray mine = new JsonArray();
            for (int i = favorites.size() - 1; i >= 0; i--) {
                if (favorites.get(i).get("userId").getAsLong() == r.longParam("userId")) mine.add(favorites.get(i));
            }
            return ok(json("list", LoginPart.page(mine, Math.max(r.longParam("pageNo"), 1), PAGE_SIZE)));
        });
        s.on("favorite/addFavorite", r -> {
            if (!s.users.containsKey(r.longParam("userId"))) return fail(-1, "Not logged in");
            JsonObject fav = new JsonObject();
            fav.addProperty("id", String.valueOf(s.ids.incrementAndGet()));
            // Each field is copied from the request parameter of the same name; a missing one is
            // stored as "".
            for (String k : new String[]{"userId", "category", "content", "fromId", "fromName", "fromHeadUrl"}) {
                fav.addProperty(k, r.param(k) == null ? "" : r.param(k));
            }
            fav.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            favorites.add(fav);
            return ok(json("info", "Saved to favourites"));
        });
        s.on("favorite/delFavorite", r -> {
            for (Iterator<JsonObject> it = favorites.iterator(); it.hasNext(); ) {
                JsonObject fav = it.next();
                // Only the owner's own favourite with that id is removed, through the iterator so
                // the loop stays valid.
                if (fav.get("id").getAsString().equals(r.param("favoriteId")) && fav.get("userId").getAsLong() == r.longParam("userId")) {
                    it.remove();
                    return ok(json("info", "Deleted"));
                }
            }
            return fail(-1, "No such favourite");
        });
    }

    /**
     * An unknown user gives an empty name and head url. userId is stored as a string, and the
     * later getAsLong calls still parse it.
     */
    private void fillAuthor(JsonObject o, long userId) {
        JsonObject u = s.users.get(userId);
        o.addProperty("userId", String.valueOf(userId));
        o.addProperty("userName", u == null ? "" : u.get("nickName").getAsString());
        o.addProperty("userHeadUrl", u == null || !u.has("headUrl") ? "" : u.get("headUrl").getAsString());
    }

    /**
     * For example, a status "3" post by user 5 is seen by viewer 9 only if 5 is a key in friends
     * of 9; a status "1" post is seen by 5 alone.
     */
    private boolean canSee(long viewer, JsonObject f) {
        long author = f.get("userId").getAsLong();
        if (author == viewer) return true;
        return !PRIVATE.equals(f.get("status").getAsString()) && s.friends.getOrDefault(viewer, new LinkedHashMap<>()).containsKey(author);
    }

    /** The posts viewer may see, newest first: of author only, or of everyone when author is null. */
    private List<JsonObject> visible(long viewer, Long author) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : feeds.values()) {
            if ((author == null || f.get("userId").getAsLong() == author) && canSee(viewer, f)) out.add(f);
        }
        // Sorted by the numeric createTime, newest first, because seeded posts may be stored in
        // any order.
        out.sort((a, b) -> Long.compare(Long.parseLong(b.get("createTime").getAsString()), Long.parseLong(a.get("createTime").getAsString())));
        return out;
    }

    /**
     * A pageNo of 0 or less asks for page 1.
     */
    private static JsonArray page(List<JsonObject> all, long pageNo) {
        JsonArray arr = new JsonArray();
        for (JsonObject f : all) arr.add(f);
        return LoginPart.page(arr, Math.max(pageNo, 1), PAGE_SIZE);
    }

    /**
     * A linear search that compares the value's string form and returns the first match, or -1.
     */
    private static int indexOf(JsonArray arr, String key, String value) {
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).getAsJsonObject().get(key).getAsString().equals(value)) return i;
        }
        return -1;
    }

    /** A moments message (36 post, 37 comment, 38 like) from user from to user to, unless to is from. */
    private void notify(long to, long from, int type, JsonObject f, String text, String commentId) {
        // Users get no notice of their own likes, comments or posts.
        if (to == from) return;
        JsonObject u = s.users.get(from);
        JsonObject content = new JsonObject();
        content.addProperty("feedId", f.get("feedId").getAsString());
        content.addProperty("text", text);
        String imgs = f.get("feedImgs").getAsString();
        // Only the first image is sent; for example, "a.jpg,b.jpg" gives "a.jpg".
        content.addProperty("feedImg", imgs.isEmpty() ? "" : imgs.split(",")[0]);
        content.addProperty("feedText", f.get("feedText").getAsString());
        content.addProperty("commentId", commentId);
        JsonObject m = new JsonObject();
        m.addProperty("msgId", java.util.UUID.randomUUID().toString());
        m.addProperty("fromid", from);
        m.addProperty("destid", to);
        m.addProperty("fromType", 1);
        m.addProperty("messageType", type);
        m.addProperty("fromname", u == null ? "" : u.get("nickName").getAsString());
        m.addProperty("imageIconUrl", u == null || !u.has("headUrl") ? "" : u.get("headUrl").getAsString());
        // The content object travels as a JSON string inside the message, not as a nested object.
        m.addProperty("content", content.toString());
        long now = System.currentTimeMillis();
        m.addProperty("sendTime", now);
        m.addProperty("receiveTime", now);
        s.deliver(to, m, null);
    }
}
