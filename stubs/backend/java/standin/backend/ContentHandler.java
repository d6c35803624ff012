// Stand-in for the app's backend, used by tests and the start command: content pages, blocks and
// collections (ContentService) from data/content.json, and the web pages their links name.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Pages list block ids; a block's data holds entries or {"_ref": collectionId}. Entries outside
 * their availability window are left out. A page shows each block's first pageEntryLimit entries,
 * a block by id shows all of them, and collections inside blocks show their first
 * pageEntryLimit episodes, while a collection by id shows all.
 */
final class ContentHandler {

    private final StandInBackend app;
    private final JsonObject pages;
    private final Map<Long, JsonObject> blocks = new HashMap<>();
    private final Map<Long, JsonObject> collections = new HashMap<>();
    private final int limit;

    ContentHandler(StandInBackend app) {
        this.app = app;
        JsonObject data = Json.read(app.dataDir.resolve("content.json"));
        pages = data.getAsJsonObject("pages");
        for (JsonElement b : data.getAsJsonArray("blocks")) blocks.put(b.getAsJsonObject().get("id").getAsLong(), b.getAsJsonObject());
        for (JsonElement c : data.getAsJsonArray("collections")) collections.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject());
        limit = app.config.get("pageEntryLimit").getAsInt();
    }

    void handle(Req r) throws IOException {
        r.method("GET");
        r.size(5);
        r.need("appId");
        String kind = r.seg(2) + "/" + r.seg(3);
        JsonObject answer = new JsonObject();
        switch (kind) {
            case "page/ref": {
                JsonArray ids = pages.has(r.seg(4)) ? pages.getAsJsonArray(r.seg(4)) : null;
                if (ids == null) throw new Req.Fail(404, "unknown page " + r.seg(4));
                JsonArray list = new JsonArray();
                for (JsonElement id : ids) list.add(block(blocks.get(id.getAsLong()), r.now, true));
                answer.add("contentBlocks", list);
                break;
            }
            case "block/id": {
                JsonObject b = blocks.get(id(r.seg(4)));
                if (b == null) throw new Req.Fail(404, "unknown block " + r.seg(4));
                answer.add("contentBlock", block(b, r.now, false));
                break;
            }
            case "collection/id": {
                JsonObject c = collections.get(id(r.seg(4)));
                if (c == null) throw new Req.Fail(404, "unknown collection " + r.seg(4));
                answer.add("contentCollection", collection(c, r.now, Integer.MAX_VALUE));
                break;
            }
            default:
                throw new Req.Fail(404, "unknown path");
        }
        r.json(200, answer);
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonObject block(JsonObject block, long now, boolean onPage) {
        JsonObject out = block.deepCopy();
        JsonArray data = new JsonArray();
        for (JsonElement e : block.getAsJsonArray("data")) {
            if (onPage && data.size() >= limit) break;
            JsonObject entry = e.getAsJsonObject();
            if (entry.has("_ref")) {
                JsonObject c = collections.get(entry.get("_ref").getAsLong());
                if (c != null && available(c, now)) data.add(collection(c, now, limit));
            } else if (available(entry, now)) {
                data.add(entry);
            }
        }
        out.add("data", data);
        return out;
    }

    private JsonObject collection(JsonObject c, long now, int max) {
        JsonObject out = c.deepCopy();
        JsonArray data = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("data")) {
            if (data.size() < max && available(e.getAsJsonObject(), now)) data.add(e);
        }
        out.add("data", data);
        return out;
    }

    private boolean available(JsonObject entry, long now) {
        long start = Json.time(entry.get("availabilityStart"), now, app.zone);
        long end = Json.time(entry.get("availabilityEnd"), now, app.zone);
        return start <= now && (end <= 0 || now < end);
    }

    /** GET web/entry/{id}: a small HTML page for an entry or collection (article and share links). */
    void webPage(Req r) throws IOException {
        r.method("GET", "HEAD");
        r.size(3);
        if (!"entry".equals(r.seg(1))) throw new Req.Fail(404, "unknown path");
        JsonObject found = find(id(r.seg(2)));
        if (found == null || !available(found, r.now)) throw new Req.Fail(404, "unknown entry " + r.seg(2));
        JsonObject e = Json.resolve(found, app.baseUrl(), r.now, app.zone).getAsJsonObject();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(Json.str(e, "title"))
                + "</title></head><body><h1>" + esc(Json.str(e, "title")) + "</h1><h2>" + esc(Json.str(e, "subtitle"))
                + "</h2><p>" + esc(Json.str(e, "teaser")) + "</p></body></html>";
        r.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject find(long id) {
        if (collections.containsKey(id)) return collections.get(id);
        for (JsonObject holder : concat()) {
            for (JsonElement e : holder.getAsJsonArray("data")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("id") && o.get("id").getAsLong() == id) return o;
            }
        }
        return null;
    }

    private Iterable<JsonObject> concat() {
        java.util.List<JsonObject> all = new java.util.ArrayList<>(blocks.values());
        all.addAll(collections.values());
        return all;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
