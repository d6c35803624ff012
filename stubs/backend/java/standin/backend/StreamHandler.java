// Stand-in for the app's backend, used by tests and the start command: stream meta and ybrid
// shift/switch calls (StreamingMetaService, YbridApiExternal), live show, day schedule and track
// list (DataService), and the media files (stream, liked tracks, on-demand audio) they name.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each channel plays its rotation (data/stream.json) over and over, counted from the epoch, so
 * the item on air at any time is known. Per appId the state file streams.json keeps the channel,
 * the time-shift offset (ms, 0 = live, down to -maxShiftSeconds) and a news item being played.
 */
final class StreamHandler {

    private final StandInBackend app;
    private final JsonObject data;
    private final JsonObject schedule;
    private final List<Channel> channels = new ArrayList<>();
    private final String mainChannel;
    private final long maxShiftMs;
    private final Json.Store store;

    /** One channel and its rotation with the start offset of each item inside one cycle. */
    private static final class Channel {
        final int index;
        final JsonObject json;
        final JsonArray rotation;
        final long[] startInCycle;
        final long cycleMs;

        Channel(int index, JsonObject json) {
            this.index = index;
            this.json = json;
            rotation = json.getAsJsonArray("rotation");
            startInCycle = new long[rotation.size()];
            long sum = 0;
            for (int i = 0; i < rotation.size(); i++) {
                startInCycle[i] = sum;
                sum += rotation.get(i).getAsJsonObject().get("duration").getAsLong() * 1000;
            }
            cycleMs = sum;
        }

        String id() {
            return json.get("id").getAsString();
        }
    }

    /** One airing of a rotation item. */
    private record Occ(Channel ch, long cycle, int index, long start) {
        JsonObject item() {
            return ch.rotation.get(index).getAsJsonObject();
        }

        long end() {
            return start + item().get("duration").getAsLong() * 1000;
        }

        Occ next() {
            return index + 1 < ch.rotation.size() ? at(ch, cycle, index + 1) : at(ch, cycle + 1, 0);
        }

        Occ prev() {
            return index > 0 ? at(ch, cycle, index - 1) : at(ch, cycle - 1, ch.rotation.size() - 1);
        }

        static Occ at(Channel ch, long cycle, int index) {
            return new Occ(ch, cycle, index, cycle * ch.cycleMs + ch.startInCycle[index]);
        }

        static Occ at(Channel ch, long t) {
            long cycle = Math.floorDiv(t, ch.cycleMs), in = t - cycle * ch.cycleMs;
            int i = ch.startInCycle.length - 1;
            while (ch.startInCycle[i] > in) i--;
            return at(ch, cycle, i);
        }

        boolean is(String type) {
            return item().get("type").getAsString().equals(type);
        }
    }

    StreamHandler(StandInBackend app) {
        this.app = app;
        data = Json.read(app.dataDir.resolve("stream.json"));
        schedule = Json.read(app.dataDir.resolve("schedule.json"));
        for (JsonElement c : data.getAsJsonArray("channels")) channels.add(new Channel(channels.size(), c.getAsJsonObject()));
        mainChannel = data.get("mainChannel").getAsString();
        maxShiftMs = data.get("maxShiftSeconds").getAsLong() * 1000;
        store = new Json.Store(app.stateDir, "streams.json");
    }

    private Channel channel(String id) {
        for (Channel c : channels) if (c.id().equals(id)) return c;
        return null;
    }

    void handle(Req r) throws IOException {
        r.method("GET");
        switch (r.seg(1) + "/" + r.seg(2)) {
            case "stream/meta", "stream/shift", "stream/switch" -> stream(r);
            case "schedule/live" -> {
                r.size(4);
                station(r);
                r.need("appId");
                JsonObject answer = new JsonObject();
                answer.add("showData", showAt(r.now));
                r.json(200, answer);
            }
            case "schedule/day" -> {
                r.size(5);
                station(r);
                r.need("appId");
                LocalDate date;
                try {
                    date = LocalDate.parse(r.seg(4), DateTimeFormatter.BASIC_ISO_DATE);
                } catch (DateTimeParseException e) {
                    throw new Req.Fail(400, "date must be yyyyMMdd: " + r.seg(4));
                }
                long days = ChronoUnit.DAYS.between(Instant.ofEpochMilli(r.now).atZone(app.zone).toLocalDate(), date);
                if (Math.abs(days) > schedule.get("days").getAsInt()) throw new Req.Fail(404, "no schedule for " + r.seg(4));
                JsonArray list = new JsonArray();
                for (JsonElement show : showsOf(date)) list.add(show(date, show.getAsJsonObject()));
                JsonObject answer = new JsonObject();
                answer.add("scheduleList", list);
                r.json(200, answer);
            }
            case "track/list" -> {
                r.size(4);
                Channel ch = station(r);
                r.need("appId");
                String types = r.q("types");
                List<String> wanted = types == null || types.isBlank() ? null : Arrays.asList(types.toLowerCase().split(","));
                int max = data.get("trackListSize").getAsInt();
                JsonArray list = new JsonArray();
                // Newest first, from the item on air back over at most one day.
                for (Occ o = Occ.at(ch, r.now); list.size() < max && o.start() > r.now - 86_400_000L; o = o.prev()) {
                    if (wanted == null || wanted.contains(o.item().get("type").getAsString())) list.add(track(o));
                }
                JsonObject answer = new JsonObject();
                answer.add("trackList", list);
                r.json(200, answer);
            }
            default -> throw new Req.Fail(404, "unknown path");
        }
    }

    /** The station of path segment 3 (one of config stations); its data come from the main channel. */
    private Channel station(Req r) {
        for (JsonElement s : app.config.getAsJsonArray("stations")) {
            if (s.getAsString().equals(r.seg(3))) return channel(mainChannel);
        }
        throw new Req.Fail(404, "unknown station " + r.seg(3));
    }

    // ---- stream state and meta

    private void stream(Req r) throws IOException {
        String appId = app.appId(r);
        String what = r.seg(2) + (r.seg(3) == null ? "" : "/" + r.seg(3));
        JsonObject answer;
        synchronized (this) {
            JsonObject st = state(appId, r.now);
            Channel ch = channel(st.get("channel").getAsString());
            long offset = st.get("offset").getAsLong();
            long pos = r.now + offset;
            boolean news = st.has("newsId");
            switch (what) {
                case "meta" -> {
                    r.size(3);
                    String channelId = r.q("channelId");
                    if (channelId != null) { // starting a channel: it plays live
                        if (channel(channelId) == null) throw new Req.Fail(404, "unknown channel " + channelId);
                        st.addProperty("channel", channelId);
                        offset = 0;
                        st.remove("newsId");
                    }
                }
                case "shift/live" -> {
                    r.size(4);
                    offset = 0;
                    st.remove("newsId");
                }
                case "shift/back" -> { // to the start of the item before the one playing
                    r.size(4);
                    offset = Occ.at(ch, pos).prev().start() - r.now;
                    st.remove("newsId");
                }
                case "shift/ahead" -> { // to the start of the next item, at most live
                    r.size(4);
                    offset = news ? offset : Occ.at(ch, pos).next().start() - r.now;
                    st.remove("newsId");
                }
                case "shift/jump" -> {
                    r.size(5);
                    offset = Req.parseLong(r.seg(4), "targetTimeInMs") - r.now;
                    st.remove("newsId");
                }
                case "shift/offset" -> { // relative, in seconds
                    r.size(5);
                    offset += Req.parseLong(r.seg(4), "offsetValueSec") * 1000;
                    st.remove("newsId");
                }
                case "switch/skip" -> {
                    r.size(4);
                    if (!canSkip(st, ch, pos, r.now)) throw new Req.Fail(409, "nothing to skip to");
                    if (!news) {
                        Occ o = Occ.at(ch, pos).next();
                        while (!o.is("music")) o = o.next();
                        offset = o.start() - r.now;
                    }
                    st.remove("newsId");
                }
                case "switch/channel" -> {
                    r.size(5);
                    if (channel(r.seg(4)) == null) throw new Req.Fail(404, "unknown channel " + r.seg(4));
                    st.addProperty("channel", r.seg(4));
                    offset = 0;
                    st.remove("newsId");
                }
                case "switch/news" -> {
                    r.size(5);
                    if (app.info.newsItem(r.seg(4), r.now) == null) throw new Req.Fail(404, "unknown news " + r.seg(4));
                    st.addProperty("newsId", r.seg(4));
                    st.addProperty("newsStartedAt", r.now);
                    offset = 0;
                }
                default -> throw new Req.Fail(404, "unknown path");
            }
            st.addProperty("offset", Math.max(-maxShiftMs, Math.min(0, offset)));
            st.addProperty("updatedAt", r.now);
            store.save();
            answer = meta(appId, st, r.now);
        }
        r.json(200, answer);
    }

    /** The state of an appId, created live on the main channel; a news item that has ended is dropped. */
    private JsonObject state(String appId, long now) {
        JsonObject apps = store.obj("apps");
        if (!apps.has(appId)) {
            JsonObject st = new JsonObject();
            st.addProperty("channel", mainChannel);
            st.addProperty("offset", 0L);
            apps.add(appId, st);
        }
        JsonObject st = apps.getAsJsonObject(appId);
        if (st.has("newsId")) {
            JsonObject item = app.info.newsItem(st.get("newsId").getAsString(), now);
            if (item == null || now >= st.get("newsStartedAt").getAsLong() + item.get("duration").getAsLong() * 1000) {
                st.remove("newsId");
                st.remove("newsStartedAt");
            }
        }
        return st;
    }

    private boolean canSkip(JsonObject st, Channel ch, long pos, long now) {
        if (st.has("newsId")) return true;
        if (pos >= now) return false;
        Occ o = Occ.at(ch, pos).next();
        while (!o.is("music") && o.start() < now) o = o.next();
        return o.start() < now;
    }

    private JsonObject meta(String appId, JsonObject st, long now) {
        Channel ch = channel(st.get("channel").getAsString());
        long offset = st.get("offset").getAsLong(), pos = now + offset;
        JsonObject m = new JsonObject();
        Occ live = Occ.at(ch, now), at = Occ.at(ch, pos);
        m.add("trackLiveNow", track(live));
        m.add("trackLiveNext", track(live.next()));
        JsonArray liveList = new JsonArray();
        Occ o = live;
        for (int i = 0; i < data.get("liveListSize").getAsInt(); i++, o = o.prev()) liveList.add(track(o));
        m.add("trackLiveList", liveList);
        JsonObject newsItem = st.has("newsId") ? app.info.newsItem(st.get("newsId").getAsString(), now) : null;
        m.add("trackNow", newsItem != null ? newsTrack(newsItem, st.get("newsStartedAt").getAsLong()) : track(at));
        m.add("trackNext", track(at.next()));
        JsonArray window = new JsonArray();
        for (o = live; o.end() > now - maxShiftMs; o = o.prev()) window.add(track(o));
        m.add("trackList", window);
        List<String> actions = new ArrayList<>(List.of("shiftToTime", "shiftOffset"));
        if (channels.size() > 1) actions.add("switchToChannel");
        if (!app.info.playedNews(now).isEmpty()) actions.add("switchToNews");
        if (offset > -maxShiftMs) actions.add("shiftOffsetBack");
        if (offset < 0 || newsItem != null) {
            actions.add("shiftOffsetAhead");
            actions.add("shiftLive");
        }
        if (canSkip(st, ch, pos, now)) actions.add("skipAvailable");
        JsonArray pa = new JsonArray();
        actions.forEach(pa::add);
        m.add("playerActions", pa);
        m.add("scheduleNow", showAt(pos));
        m.addProperty("channelActive", ch.id());
        m.addProperty("channelMain", mainChannel);
        JsonObject options = new JsonObject();
        for (Channel c : channels) {
            JsonObject co = new JsonObject();
            co.addProperty("id", c.id());
            co.add("title", c.json.get("title"));
            co.add("iconRef", c.json.get("iconRef"));
            options.add(c.id(), co);
        }
        m.add("channelOptions", options);
        m.addProperty("shiftOffset", offset);
        m.add("wave", wave(ch, now));
        JsonObject session = new JsonObject();
        session.addProperty("streamUrl", "{base}media/stream/" + ch.id() + ".wav?session=" + appId);
        JsonObject d = new JsonObject();
        d.add("meta", m);
        d.add("session", session);
        JsonObject answer = new JsonObject();
        answer.add("data", d);
        return answer;
    }

    private JsonObject track(Occ o) {
        JsonObject item = o.item(), t = new JsonObject();
        boolean music = o.is("music") && item.has("refMdId");
        t.add("type", item.get("type"));
        t.add("displayTitle", item.get("title"));
        t.add("displayArtist", item.has("artist") ? item.get("artist") : item.get("title"));
        t.addProperty("isLikeable", music);
        t.addProperty("refPlaylistId", (o.ch().index + 1) * 1_000_000_000L + o.cycle() * o.ch().rotation.size() + o.index());
        t.add("refMdId", item.get("refMdId"));
        t.addProperty("triggeredAtMs", o.start());
        t.addProperty("playedAtMs", o.start());
        t.add("durationPlan", item.get("duration"));
        return t;
    }

    private static JsonObject newsTrack(JsonObject news, long startedAt) {
        JsonObject t = new JsonObject();
        t.addProperty("type", "news");
        t.add("displayTitle", news.get("title"));
        t.add("displayArtist", news.get("subtitle"));
        t.addProperty("isLikeable", false);
        t.addProperty("refPlaylistId", 0);
        t.addProperty("triggeredAtMs", startedAt);
        t.addProperty("playedAtMs", startedAt);
        t.add("durationPlan", news.get("duration"));
        return t;
    }

    /** Loudness samples over the shift window, oldest first: louder for music, varied by a hash of the time. */
    private JsonObject wave(Channel ch, long now) {
        JsonObject cfg = data.getAsJsonObject("wave");
        int sps = cfg.get("secondsPerSample").getAsInt();
        long step = sps * 1000L;
        int n = (int) (maxShiftMs / step);
        long first = Math.floorDiv(now, step) * step - (n - 1) * step;
        float min = cfg.get("min").getAsFloat(), max = cfg.get("max").getAsFloat();
        JsonArray samples = new JsonArray();
        for (int i = 0; i < n; i++) {
            long t = first + i * step;
            double noise = ((t / step * 2654435761L) & 0xffff) / 65535.0;
            double level = Occ.at(ch, t).is("music") ? 0.55 + 0.4 * noise : 0.2 + 0.35 * noise;
            samples.add((float) (min + (max - min) * level));
        }
        JsonObject w = new JsonObject();
        w.addProperty("secondsPerSample", sps);
        w.addProperty("waveLength", n);
        w.addProperty("min", min);
        w.addProperty("max", max);
        w.addProperty("updatedAt", now);
        w.add("waveData", samples);
        return w;
    }

    // ---- schedule (data/schedule.json: one show list for weekdays, one for the weekend)

    private JsonArray showsOf(LocalDate date) {
        boolean weekend = date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
        return schedule.getAsJsonArray(weekend ? "weekend" : "weekday");
    }

    private JsonObject showAt(long t) {
        ZonedDateTime z = Instant.ofEpochMilli(t).atZone(app.zone);
        for (JsonElement e : showsOf(z.toLocalDate())) {
            JsonObject s = show(z.toLocalDate(), e.getAsJsonObject());
            if (s.get("airtimeStart").getAsLong() <= t && t < s.get("airtimeEnd").getAsLong()) return s;
        }
        throw new IllegalStateException("schedule.json leaves a gap at " + z);
    }

    private JsonObject show(LocalDate date, JsonObject s) {
        JsonObject out = new JsonObject();
        out.add("title", s.get("title"));
        out.add("subtitle", s.get("subtitle"));
        out.addProperty("airtimeStart", epoch(date, s.get("from").getAsString()));
        out.addProperty("airtimeEnd", epoch(date, s.get("to").getAsString()));
        out.addProperty("anchorImageUrl", "{base}v2/content/thumb/" + s.get("anchorImage").getAsString() + "/1x1/img.jpg");
        out.addProperty("thumbUrl", "{base}v2/content/thumb/" + s.get("thumb").getAsString() + "/16x9/img.jpg");
        JsonArray anchors = new JsonArray();
        for (JsonElement a : s.getAsJsonArray("anchors")) {
            JsonObject ao = new JsonObject();
            ao.add("name", a);
            anchors.add(ao);
        }
        out.add("anchorList", anchors);
        return out;
    }

    private long epoch(LocalDate date, String hhmm) {
        if (hhmm.equals("24:00")) return date.plusDays(1).atStartOfDay(app.zone).toInstant().toEpochMilli();
        return date.atTime(LocalTime.parse(hhmm)).atZone(app.zone).toInstant().toEpochMilli();
    }

    // ---- media: static files, the stream of a session, liked-track audio

    void media(Req r) throws IOException {
        r.method("GET", "HEAD");
        Path dir = app.dataDir.resolve("media");
        String file;
        if (r.seg.size() == 3 && r.seg(1).equals("stream")) {
            Channel ch = channel(r.seg(2).replaceAll("\\.wav$", ""));
            if (ch == null) throw new Req.Fail(404, "unknown channel " + r.seg(2));
            file = ch.json.get("audio").getAsString();
            String session = r.q("session");
            synchronized (this) {
                if (session != null && store.obj("apps").has(session)) {
                    JsonObject st = state(session, r.now);
                    if (st.has("newsId")) file = app.info.newsItem(st.get("newsId").getAsString(), r.now).get("_audio").getAsString();
                }
            }
        } else if (r.seg.size() == 3 && r.seg(1).equals("track")) {
            if (item(r.seg(2).replaceAll("\\.wav$", "")) == null) throw new Req.Fail(404, "unknown track " + r.seg(2));
            file = data.get("trackAudio").getAsString();
        } else if (r.seg.size() == 3 && r.seg(1).equals("ondemand") && r.seg(2).matches("\\d+\\.wav")) {
            file = "ondemand.wav"; // every on-demand entry has its own URL; all play the same file here
        } else if (r.seg.size() == 2 && !r.seg(1).contains("..")) {
            file = r.seg(1);
        } else {
            throw new Req.Fail(404, "unknown path");
        }
        Path p = dir.resolve(file);
        if (!Files.isRegularFile(p)) throw new Req.Fail(404, "no media " + file);
        String type = file.endsWith(".wav") ? "audio/wav" : file.endsWith(".png") ? "image/png"
                : file.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream";
        r.send(200, type, Files.readAllBytes(p));
    }

    /** The rotation item with this refMdId in any channel, or null. */
    JsonObject item(String refMdId) {
        for (Channel c : channels) {
            for (JsonElement e : c.rotation) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("refMdId") && o.get("refMdId").getAsString().equals(refMdId)) return o;
            }
        }
        return null;
    }
}
