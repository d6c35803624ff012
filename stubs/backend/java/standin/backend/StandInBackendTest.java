// Stand-in for the app's backend, used by tests and the start command: proves that it starts,
// asks for Basic auth and answers from its data and state.
package standin.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public class StandInBackendTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws IOException {
        backend = StandInBackend.start(0, Files.createTempDirectory("standin-test"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private HttpURLConnection call(String method, String path, boolean auth) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (auth) {
            c.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString("swr3app:swr3app".getBytes(StandardCharsets.UTF_8)));
        }
        return c;
    }

    private JsonObject json(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void registersAndAnswersMetaWithAuthOnly() throws IOException {
        assertTrue(backend.baseUrl().matches("http://127\\.0\\.0\\.1:\\d+/"));
        assertEquals(401, call("POST", "v2/register/swr3", false).getResponseCode());

        String appId = json(call("POST", "v2/register/swr3", true)).getAsJsonObject("data").get("id").getAsString();
        JsonObject again = json(call("POST", "v2/register/swr3?appId=" + appId, true)).getAsJsonObject("data");
        assertEquals(appId, again.get("id").getAsString());

        JsonObject data = json(call("GET", "v2/stream/meta?appId=" + appId, true)).getAsJsonObject("data");
        assertTrue(data.getAsJsonObject("session").get("streamUrl").getAsString().startsWith(backend.baseUrl() + "media/stream/swr3.wav"));
        assertEquals("swr3", data.getAsJsonObject("meta").get("channelActive").getAsString());

        JsonObject shifted = json(call("GET", "v2/stream/shift/offset/-120?appId=" + appId, true)).getAsJsonObject("data");
        assertEquals(-120_000L, shifted.getAsJsonObject("meta").get("shiftOffset").getAsLong());

        assertEquals(404, call("GET", "v2/stream/meta?appId=unknown", true).getResponseCode());
        assertEquals(200, call("GET", "v2/cover/any-id/img.jpg?width=100", false).getResponseCode());
    }
}
