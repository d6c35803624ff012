// Stand-in for the app's backend, used by tests and the start command: registration
// (RegisterService), POST v2/register/{stationName}[?appId].
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.UUID;

/**
 * Hands out app ids and keeps them in registrations.json. A known appId keeps its id and
 * registration time and gets the new station; an unknown or missing one gets a new record.
 */
final class RegisterHandler {

    private final StandInBackend app;
    private final Json.Store store;

    RegisterHandler(StandInBackend app) {
        this.app = app;
        this.store = new Json.Store(app.stateDir, "registrations.json");
    }

    synchronized boolean isKnown(String appId) {
        return store.obj("apps").has(appId);
    }

    void handle(Req r) throws IOException {
        r.size(3);
        r.method("POST");
        String station = r.seg(2);
        boolean known = false;
        for (JsonElement s : app.config.getAsJsonArray("stations")) known |= s.getAsString().equals(station);
        if (!known) throw new Req.Fail(404, "unknown station " + station);
        JsonObject record;
        synchronized (this) {
            JsonObject apps = store.obj("apps");
            String appId = r.q("appId");
            record = appId == null ? null : apps.getAsJsonObject(appId);
            if (record == null) {
                appId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                record = new JsonObject();
                record.addProperty("id", appId);
                record.addProperty("registeredAt", r.now);
                apps.add(appId, record);
            }
            record.addProperty("updatedAt", r.now);
            record.addProperty("station", station);
            store.save();
            record = record.deepCopy();
        }
        JsonObject answer = new JsonObject();
        answer.add("data", record);
        r.json(200, answer);
    }
}
