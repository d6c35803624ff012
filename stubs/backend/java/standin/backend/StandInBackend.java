// Stand-in for the app's backend, used by tests and the start command: one local HTTP server that
// serves every Retrofit service of the app from the plain data files in stubs/backend/data.
package standin.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry class: starts the server on 127.0.0.1, checks Basic auth and routes each request to the
 * handler of its service area. Images, audio and article pages are served without auth, as the
 * app's image loader, players and web view send none.
 */
public final class StandInBackend {

    final Path dataDir;
    final Path stateDir;
    final JsonObject config;
    final ZoneId zone;
    private final String expectedAuth;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private volatile String lastDoNotTrack;

    final RegisterHandler register;
    final ContentHandler content;
    final InfoHandler info;
    final StreamHandler stream;
    final LikeHandler likes;
    final StudioMailHandler studioMail;

    private StandInBackend(int port, Path stateDir, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.stateDir = stateDir;
        Files.createDirectories(stateDir);
        config = Json.read(dataDir.resolve("config.json"));
        zone = ZoneId.of(config.get("timeZone").getAsString());
        JsonObject auth = config.getAsJsonObject("auth");
        expectedAuth = "Basic " + Base64.getEncoder().encodeToString(
                (auth.get("user").getAsString() + ":" + auth.get("password").getAsString()).getBytes(StandardCharsets.UTF_8));
        register = new RegisterHandler(this);
        content = new ContentHandler(this);
        info = new InfoHandler(this);
        stream = new StreamHandler(this);
        likes = new LikeHandler(this);
        studioMail = new StudioMailHandler(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts on the given port (0 = a free one) with the data files found by {@link #findDataDir()}. */
    public static StandInBackend start(int port, Path stateDir) throws IOException {
        return start(port, stateDir, findDataDir());
    }

    public static StandInBackend start(int port, Path stateDir, Path dataDir) throws IOException {
        return new StandInBackend(port, stateDir, dataDir);
    }

    /** The system property standin.backend.data, else stubs/backend/data below the working directory or a parent. */
    static Path findDataDir() {
        String prop = System.getProperty("standin.backend.data");
        if (prop != null) return Paths.get(prop);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/backend/data");
            if (Files.isRegularFile(candidate.resolve("config.json"))) return candidate;
        }
        throw new IllegalStateException("stubs/backend/data not found; set -Dstandin.backend.data");
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The DNT header of the last authenticated request, which the app sets from its tracking setting. */
    public String lastDoNotTrack() {
        return lastDoNotTrack;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path state = args.length > 1 ? Paths.get(args[1]) : Files.createTempDirectory("standin-state");
        StandInBackend backend = start(port, state);
        System.out.println("Stand-in backend at " + backend.baseUrl() + " (state " + state + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req(this, ex);
        try {
            route(r);
        } catch (Req.Fail f) {
            r.error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            r.error(500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void route(Req r) throws IOException {
        List<String> s = r.seg;
        String first = s.isEmpty() ? "" : s.get(0);
        // Public: images, media files and article pages.
        if (first.equals("media")) { stream.media(r); return; }
        if (first.equals("web")) { content.webPage(r); return; }
        if (first.equals("images") || r.starts("v2", "content", "thumb") || r.starts("v2", "cover")) { image(r); return; }
        if (!expectedAuth.equals(r.ex.getRequestHeaders().getFirst("Authorization"))) {
            r.ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"stand-in\"");
            throw new Req.Fail(401, "authentication required");
        }
        lastDoNotTrack = r.ex.getRequestHeaders().getFirst("DNT");
        if (!first.equals("v2") || s.size() < 2) throw new Req.Fail(404, "unknown path");
        switch (s.get(1)) {
            case "register": register.handle(r); break;
            case "content": content.handle(r); break;
            case "news": case "traffic": case "weather": info.handle(r); break;
            case "stream": case "schedule": stream.handle(r); break;
            case "track":
                if (r.starts("v2", "track", "list")) stream.handle(r); else likes.handle(r);
                break;
            case "feedback": studioMail.handle(r); break;
            default: throw new Req.Fail(404, "unknown path");
        }
    }

    /** Any id gets the placeholder PNG: 16:9 for the 16x9 thumb ratio, a circle for covers, else a square. */
    private void image(Req r) throws IOException {
        r.method("GET");
        String file = r.starts("v2", "cover") ? "cover.png"
                : r.seg.contains("16x9") ? "thumb-16x9.png" : "thumb-1x1.png";
        r.send(200, "image/png", Files.readAllBytes(dataDir.resolve("media").resolve(file)));
    }

    /** Fails with 400 without appId, and with 404 for an unknown one when config requireRegisteredAppId is on. */
    String appId(Req r) {
        String appId = r.need("appId");
        if (config.get("requireRegisteredAppId").getAsBoolean() && !register.isKnown(appId)) {
            throw new Req.Fail(404, "unknown appId " + appId);
        }
        return appId;
    }
}
