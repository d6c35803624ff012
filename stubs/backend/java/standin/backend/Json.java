// Stand-in for the app's backend, used by tests and the start command: JSON helpers (data files,
// placeholders in answers, state files in the state directory).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A whole string "{now}", "{hour-2h}", "{day+1d}" becomes epoch milliseconds (units s, m, h, d). */
    private static final Pattern TIME = Pattern.compile("\\{(now|hour|day)(?:([+-])(\\d+)([smhd]))?}");

    private Json() {
    }

    static JsonObject read(Path file) {
        try {
            return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A resolved deep copy: "{base}" inside strings becomes the server's base URL, time
     * placeholders become numbers, and keys starting with "_" (data-file internals) are dropped.
     */
    static JsonElement resolve(JsonElement e, String base, long now, ZoneId zone) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) out.add(en.getKey(), resolve(en.getValue(), base, now, zone));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement c : e.getAsJsonArray()) out.add(resolve(c, base, now, zone));
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (!p.isString()) return p;
        String s = p.getAsString();
        Matcher m = TIME.matcher(s);
        if (m.matches()) return new JsonPrimitive(time(m, now, zone));
        return s.contains("{base}") ? new JsonPrimitive(s.replace("{base}", base)) : p;
    }

    /** Epoch milliseconds of a time placeholder, or of a plain number. */
    static long time(JsonElement e, long now, ZoneId zone) {
        if (e == null || e.isJsonNull()) return 0;
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        Matcher m = TIME.matcher(e.getAsString());
        if (!m.matches()) throw new IllegalArgumentException("not a time: " + e);
        return time(m, now, zone);
    }

    private static long time(Matcher m, long now, ZoneId zone) {
        ZonedDateTime t = Instant.ofEpochMilli(now).atZone(zone);
        if (m.group(1).equals("hour")) t = t.truncatedTo(ChronoUnit.HOURS);
        if (m.group(1).equals("day")) t = t.truncatedTo(ChronoUnit.DAYS);
        long ms = t.toInstant().toEpochMilli();
        if (m.group(2) != null) {
            long n = Long.parseLong(m.group(3));
            long unit = switch (m.group(4)) {
                case "s" -> 1000L;
                case "m" -> 60_000L;
                case "h" -> 3_600_000L;
                default -> 86_400_000L;
            };
            ms += (m.group(2).equals("+") ? 1 : -1) * n * unit;
        }
        return ms;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A JSON object kept in a file of the state directory; every change is written through. */
    static final class Store {
        private final Path file;
        final JsonObject root;

        Store(Path stateDir, String name) {
            file = stateDir.resolve(name);
            root = Files.isRegularFile(file) ? read(file) : new JsonObject();
        }

        JsonObject obj(String key) {
            if (!root.has(key)) root.add(key, new JsonObject());
            return root.getAsJsonObject(key);
        }

        JsonArray arr(JsonObject parent, String key) {
            if (!parent.has(key)) parent.add(key, new JsonArray());
            return parent.getAsJsonArray(key);
        }

        /** Next value of a counter kept in the file, starting at start. */
        long next(String counter, long start) {
            long v = root.has(counter) ? root.get(counter).getAsLong() : start;
            root.addProperty(counter, v + 1);
            return v;
        }

        void save() {
            try {
                Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
                Files.writeString(tmp, GSON.toJson(root), StandardCharsets.UTF_8);
                Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
