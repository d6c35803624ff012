// Stand-in for the app's backend, used by tests and the start command: studio mail
// (StudioMailService), POST v2/feedback?appId as multipart; mails go to studiomail.json and their
// attachments to the studiomail folder of the state directory.
package standin.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Required as in MessageForm.isValid: a name of two or more characters, a valid mail, and a message or a file. */
final class StudioMailHandler {

    /** The pattern of android.util.Patterns.EMAIL_ADDRESS. */
    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final StandInBackend app;
    private final Json.Store store;

    StudioMailHandler(StandInBackend app) {
        this.app = app;
        store = new Json.Store(app.stateDir, "studiomail.json");
    }

    /** One multipart part. */
    private record Part(String filename, String type, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    void handle(Req r) throws IOException {
        r.size(2);
        r.method("POST");
        String appId = app.appId(r);
        String ct = r.ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = BOUNDARY.matcher(ct == null ? "" : ct);
        if (ct == null || !ct.startsWith("multipart/") || !b.find()) throw new Req.Fail(400, "multipart body expected");
        Map<String, Part> parts = parse(r.body(), b.group(1));
        String name = text(parts, "name"), mail = text(parts, "mail"), message = text(parts, "message");
        Part file = parts.get("file");
        if (name == null || name.length() < 2) throw new Req.Fail(400, "name needs two or more characters");
        if (mail == null || !EMAIL.matcher(mail).matches()) throw new Req.Fail(400, "mail is not a valid address");
        if ((message == null || message.isBlank()) && file == null) throw new Req.Fail(400, "message or file required");
        JsonObject record = new JsonObject();
        synchronized (this) {
            long id = store.next("nextId", 1);
            record.addProperty("id", id);
            record.addProperty("appId", appId);
            record.addProperty("receivedAt", r.now);
            for (String k : new String[]{"name", "mail", "phone", "address", "message"}) record.addProperty(k, text(parts, k));
            if (file != null) {
                String safe = (file.filename() == null || file.filename().isBlank() ? "file" : file.filename()).replaceAll("[^A-Za-z0-9._-]", "_");
                Path dir = Files.createDirectories(app.stateDir.resolve("studiomail"));
                Path stored = dir.resolve(id + "-" + safe);
                Files.write(stored, file.data());
                JsonObject f = new JsonObject();
                f.addProperty("filename", file.filename());
                f.addProperty("mimeType", file.type());
                f.addProperty("size", file.data().length);
                f.addProperty("stored", app.stateDir.relativize(stored).toString());
                record.add("file", f);
            }
            store.arr(store.root, "mails").add(record);
            store.save();
        }
        JsonObject answer = new JsonObject();
        answer.add("id", record.get("id"));
        answer.add("receivedAt", record.get("receivedAt"));
        r.json(200, answer);
    }

    private static String text(Map<String, Part> parts, String key) {
        Part p = parts.get(key);
        return p == null ? null : p.text();
    }

    /** Splits the body at "--boundary" lines; each part is headers, an empty line, and its bytes. */
    private static Map<String, Part> parse(byte[] body, String boundary) {
        Map<String, Part> parts = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new Req.Fail(400, "boundary not found");
        while (true) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break; // closing delimiter
            pos += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int next = indexOf(body, delim, pos);
            if (headEnd < 0 || next < 0 || headEnd > next) throw new Req.Fail(400, "malformed multipart body");
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            String disposition = null, type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) disposition = line;
                if (lower.startsWith("content-type:")) type = line.substring(line.indexOf(':') + 1).trim();
            }
            Matcher n = NAME.matcher(disposition == null ? "" : disposition);
            if (!n.find()) throw new Req.Fail(400, "part without name");
            Matcher f = FILENAME.matcher(disposition);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // minus the CRLF before the delimiter
            parts.put(n.group(1), new Part(f.find() ? f.group(1) : null, type, data));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
