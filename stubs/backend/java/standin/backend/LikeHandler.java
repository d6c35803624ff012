// Stand-in for the app's backend, used by tests and the start command: likes (LikeService) and
// playback reports (PlaybackReportService), kept per appId in likes.json and reports.json.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

/**
 * Config likes.limit caps the active likes of an app. Liking beyond it drops the oldest like (the
 * app's "like anyway" dialog and SongInventory expect that), or, with likes.overLimit "refuse",
 * answers 409 CONFLICT. Likes expire availabilityDays after they were made.
 */
final class LikeHandler {

    private static final List<String> SOURCES = List.of("MAXIPLAYER", "USER", "PLAYLIST");
    private static final List<String> CONNECTIVITY = List.of("MOBILE", "WIFI");

    private final StandInBackend app;
    private final Json.Store likes;
    private final Json.Store reports;
    private final int limit;
    private final boolean refuseOverLimit;
    private final long availabilityMs;
    private final long trackDurationMs;

    LikeHandler(StandInBackend app) throws IOException {
        this.app = app;
        likes = new Json.Store(app.stateDir, "likes.json");
        reports = new Json.Store(app.stateDir, "reports.json");
        JsonObject cfg = app.config.getAsJsonObject("likes");
        limit = cfg.get("limit").getAsInt();
        refuseOverLimit = cfg.get("overLimit").getAsString().equals("refuse");
        availabilityMs = cfg.get("availabilityDays").getAsLong() * 86_400_000L;
        // The liked-track audio is one WAV; its length (data bytes / byte rate) is the like's duration.
        byte[] wav = Files.readAllBytes(app.dataDir.resolve("media").resolve(
                Json.read(app.dataDir.resolve("stream.json")).get("trackAudio").getAsString()));
        int byteRate = ByteBuffer.wrap(wav, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        trackDurationMs = (wav.length - 44) * 1000L / byteRate;
    }

    void handle(Req r) throws IOException {
        r.size(3);
        switch (r.seg(2)) {
            case "like" -> {
                r.method("POST", "DELETE");
                String appId = app.appId(r);
                JsonObject answer = r.method.equals("POST") ? like(r, appId) : unlike(r, appId);
                r.json(r.method.equals("POST") && answer.has("created") ? 201 : 200, strip(answer));
            }
            case "report" -> {
                r.method("POST");
                report(r, app.appId(r));
            }
            default -> throw new Req.Fail(404, "unknown path");
        }
    }

    private static JsonObject strip(JsonObject answer) {
        answer.remove("created");
        return answer;
    }

    private JsonObject like(Req r, String appId) throws IOException {
        JsonElement parsed = parse(r.body());
        if (!parsed.isJsonObject()) throw new Req.Fail(400, "a like body object expected");
        JsonObject body = parsed.getAsJsonObject();
        String refMdId = Json.str(body, "refMdId");
        String source = Json.str(body, "source");
        if (refMdId == null || refMdId.isEmpty()) throw new Req.Fail(400, "refMdId missing");
        if (source != null && !SOURCES.contains(source)) throw new Req.Fail(400, "unknown source " + source);
        JsonObject item = app.stream.item(refMdId);
        if (item == null) throw new Req.Fail(404, "unknown track " + refMdId);
        if (!item.get("type").getAsString().equals("music")) throw new Req.Fail(400, "track " + refMdId + " is not likeable");
        synchronized (this) {
            JsonArray list = active(appId, r.now);
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("refMdId").getAsString().equals(refMdId)) return answer(e.getAsJsonObject(), list);
            }
            if (list.size() >= limit) {
                if (refuseOverLimit) throw new Req.Fail(409, "like limit of " + limit + " reached");
                list.remove(0); // the oldest
            }
            JsonObject like = new JsonObject();
            like.addProperty("id", likes.next("nextId", 1));
            like.addProperty("refMdId", refMdId);
            like.add("refPlaylistId", body.get("refPlaylistId"));
            like.addProperty("source", source);
            like.addProperty("likedAt", r.now);
            like.addProperty("availabilityEnd", r.now + availabilityMs);
            list.add(like);
            likes.save();
            JsonObject answer = answer(like, list);
            answer.addProperty("created", true);
            return answer;
        }
    }

    /** DELETE with id (one like, 404 if it is not active) or ids (comma separated, unknown ones ignored). */
    private JsonObject unlike(Req r, String appId) {
        String one = r.q("id"), many = r.q("ids");
        if (one == null && many == null) throw new Req.Fail(400, "id or ids required");
        synchronized (this) {
            JsonArray list = active(appId, r.now);
            JsonObject removed = null;
            for (String s : (one != null ? one : many).split(",")) {
                if (s.isBlank()) continue;
                long id = Req.parseLong(s.trim(), "id");
                for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                    JsonObject like = it.next().getAsJsonObject();
                    if (like.get("id").getAsLong() == id) {
                        it.remove();
                        removed = like;
                    }
                }
            }
            if (one != null && removed == null) throw new Req.Fail(404, "no active like " + one);
            likes.save();
            JsonObject gone = new JsonObject();
            gone.addProperty("id", one != null ? removed.get("id").getAsLong() : 0);
            if (one != null) gone.add("refMdId", removed.get("refMdId"));
            return answer(gone, list);
        }
    }

    /** The app's active likes, oldest first; likes past their availability end are dropped. */
    private JsonArray active(String appId, long now) {
        JsonArray list = likes.arr(likes.obj("apps"), appId);
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("availabilityEnd").getAsLong() <= now) it.remove();
        }
        return list;
    }

    private JsonObject answer(JsonObject like, JsonArray active) {
        JsonObject d = new JsonObject();
        d.add("id", like.get("id"));
        if (like.has("refMdId")) {
            d.addProperty("playbackUrl", "{base}media/track/" + like.get("refMdId").getAsString() + ".wav");
            d.addProperty("duration", trackDurationMs);
        }
        if (like.has("availabilityEnd")) d.add("availabilityEnd", like.get("availabilityEnd"));
        JsonArray ids = new JsonArray();
        for (JsonElement e : active) ids.add(e.getAsJsonObject().get("id"));
        d.add("likesActive", ids);
        d.addProperty("likesUsed", active.size());
        d.addProperty("likesRemaining", Math.max(0, limit - active.size()));
        JsonObject answer = new JsonObject();
        answer.add("likeData", d);
        return answer;
    }

    private void report(Req r, String appId) throws IOException {
        JsonElement body = parse(r.body());
        if (!body.isJsonArray()) throw new Req.Fail(400, "a list of reports expected");
        JsonArray checked = new JsonArray();
        for (JsonElement e : body.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new Req.Fail(400, "report is not an object");
            JsonObject rep = e.getAsJsonObject();
            try {
                if (rep.get("likeId").getAsLong() <= 0 || rep.get("startedAt").getAsLong() <= 0 || rep.get("playedSeconds").getAsInt() < 0
                        || !CONNECTIVITY.contains(rep.get("networkConnectivity").getAsString())) {
                    throw new Req.Fail(400, "invalid report " + rep);
                }
            } catch (NullPointerException | UnsupportedOperationException | NumberFormatException | IllegalStateException ex) {
                throw new Req.Fail(400, "invalid report " + rep);
            }
            JsonObject stored = rep.deepCopy();
            stored.addProperty("receivedAt", r.now);
            checked.add(stored);
        }
        synchronized (this) {
            reports.arr(reports.obj("apps"), appId).addAll(checked);
            reports.save();
        }
        r.send(204, null, new byte[0]);
    }

    private static JsonElement parse(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonNull()) throw new Req.Fail(400, "empty body");
            return e;
        } catch (com.google.gson.JsonParseException ex) {
            throw new Req.Fail(400, "body is not JSON");
        }
    }
}
