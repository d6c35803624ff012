// Stand-in for the app's backend, used by tests and the start command: news widget
// (NewsWidgetService), traffic (TrafficService) and weather (WeatherService) from data/news.json,
// data/traffic.json and data/weather.json.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class InfoHandler {

    private final StandInBackend app;
    private final JsonObject news;
    private final JsonObject traffic;
    private final JsonObject weather;

    InfoHandler(StandInBackend app) {
        this.app = app;
        news = Json.read(app.dataDir.resolve("news.json"));
        traffic = Json.read(app.dataDir.resolve("traffic.json"));
        weather = Json.read(app.dataDir.resolve("weather.json"));
    }

    void handle(Req r) throws IOException {
        r.method("GET");
        r.size(3);
        switch (r.seg(1) + "/" + r.seg(2)) {
            case "news/widget" -> newsWidget(r);
            case "traffic/roads" -> traffic(r, true);
            case "traffic/geopos" -> traffic(r, false);
            case "weather/forecast" -> forecast(r);
            case "weather/geopos" -> places(r);
            default -> throw new Req.Fail(404, "unknown path");
        }
    }

    // ---- news widget: the items already played, newest first (the app takes the first of each type)

    private void newsWidget(Req r) throws IOException {
        r.need("appId");
        List<JsonObject> items = playedNews(r.now);
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        r.json(200, answer);
    }

    List<JsonObject> playedNews(long now) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : news.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            long played = Json.time(item.get("playedAtMs"), now, app.zone);
            if (played > now) continue;
            item.addProperty("playedAtMs", played);
            items.add(item);
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get("playedAtMs").getAsLong()).reversed());
        return items;
    }

    /** A news item that has been played, by id, or null. */
    JsonObject newsItem(String id, long now) {
        for (JsonObject item : playedNews(now)) if (item.get("id").getAsString().equals(id)) return item;
        return null;
    }

    // ---- traffic: current incidents with their distance to the station's area

    private void traffic(Req r, boolean roadsOnly) throws IOException {
        JsonObject center = traffic.getAsJsonObject("center");
        double radius = traffic.get("radiusKm").getAsDouble();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : traffic.getAsJsonArray("incidents")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            long until = Json.time(i.get("_until"), r.now, app.zone);
            long created = Json.time(i.get("createdAt"), r.now, app.zone);
            if (until > 0 && until <= r.now || created > r.now) continue;
            i.addProperty("createdAt", created / 1000); // the app reads epoch seconds
            JsonArray roads = i.getAsJsonArray("roadNameArray");
            double km = distanceKm(center.get("lat").getAsDouble(), center.get("lon").getAsDouble(),
                    i.get("_lat").getAsDouble(), i.get("_lon").getAsDouble());
            if (roadsOnly ? roads.size() == 0 : km > radius) continue;
            List<String> names = new ArrayList<>();
            roads.forEach(n -> names.add(n.getAsString()));
            i.addProperty("roadName", String.join(", ", names));
            i.addProperty("distance", Math.round(km * 10) / 10.0);
            list.add(i);
        }
        list.sort(roadsOnly ? Comparator.comparing((JsonObject o) -> roadKey(o.getAsJsonArray("roadNameArray").get(0).getAsString()))
                : Comparator.comparingDouble((JsonObject o) -> o.get("distance").getAsDouble()));
        JsonArray data = new JsonArray();
        list.forEach(data::add);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        r.json(200, answer);
    }

    /** "A8" before "A81" before "B10": letter, then the number padded. */
    private static String roadKey(String road) {
        String digits = road.replaceAll("^[A-Za-z]+(\\d*).*$", "$1");
        return road.replaceAll("\\d.*$", "") + String.format("%06d", digits.isEmpty() ? 0 : Integer.parseInt(digits)) + road;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- weather: place search and the forecast of the nearest place

    private void places(Req r) throws IOException {
        String q = r.q("place");
        if (q == null) throw new Req.Fail(400, "missing query parameter place");
        String needle = q.trim().toLowerCase(Locale.GERMANY);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : weather.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (!needle.isEmpty() && p.get("city").getAsString().toLowerCase(Locale.GERMANY).contains(needle)) found.add(p);
        }
        // Names starting with the text first, then alphabetical.
        found.sort(Comparator.comparing((JsonObject p) -> !p.get("city").getAsString().toLowerCase(Locale.GERMANY).startsWith(needle))
                .thenComparing(p -> p.get("city").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject p : found) {
            JsonObject g = new JsonObject();
            g.add("lat", p.get("lat"));
            g.add("lon", p.get("lon"));
            g.add("city", p.get("city"));
            list.add(g);
        }
        JsonObject answer = new JsonObject();
        answer.add("geoPositions", list);
        r.json(200, answer);
    }

    private void forecast(Req r) throws IOException {
        double lat = Req.parseDouble(r.need("lat"), "lat"), lon = Req.parseDouble(r.need("lon"), "lon");
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new Req.Fail(400, "position out of range");
        JsonObject place = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : weather.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double d = distanceKm(lat, lon, p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
            if (d < best) {
                best = d;
                place = p;
            }
        }
        JsonArray types = weather.getAsJsonArray("types");
        JsonArray pattern = place.getAsJsonArray("pattern");
        double baseTemp = place.get("temp").getAsDouble();
        LocalDate today = Instant.ofEpochMilli(r.now).atZone(app.zone).toLocalDate();
        JsonArray days = new JsonArray();
        JsonObject current = null;
        for (int d = 0; d < weather.get("days").getAsInt(); d++) {
            LocalDate date = today.plusDays(d);
            // The weather of a date follows the place's pattern by day of year, so it is the same all day.
            int k = date.getDayOfYear() % pattern.size();
            JsonObject type = types.get(pattern.get(k).getAsInt()).getAsJsonObject();
            // Seasonal swing of +-8 degrees (warmest in late July), a small day-to-day wobble and the weather's own shift.
            double dayTemp = baseTemp + 8 * Math.sin(2 * Math.PI * (date.getDayOfYear() - 110) / 365.0)
                    + ((date.getDayOfYear() * 7) % 5) - 2 + type.get("tempShift").getAsDouble();
            long begin = date.atStartOfDay(app.zone).toEpochSecond();
            JsonArray slots = new JsonArray();
            double[] slotShift = {-2, 3, 1, -4};
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            for (int s = 0; s < 4; s++) {
                // Morning 6-12, noon 12-18, evening 18-24, night 0-6 of the next day (ForecastTimes order).
                long from = begin + (6 + 6L * s) * 3600, to = from + 6 * 3600;
                double t = Math.round(dayTemp + slotShift[s]);
                min = Math.min(min, t);
                max = Math.max(max, t);
                JsonObject slot = forecastData(from, to, type, t, place, s);
                slots.add(slot);
                long nowSec = r.now / 1000;
                if (d == 0 && (current == null || from <= nowSec)) current = slot;
            }
            JsonObject day = forecastData(begin, begin + 86400, type, Math.round((min + max) / 2), place, 1);
            day.getAsJsonObject("temperature").addProperty("min", min);
            day.getAsJsonObject("temperature").addProperty("max", max);
            day.addProperty("validHours", 24);
            JsonObject hours = new JsonObject();
            hours.add("hourForecasts", slots);
            day.add("hourForecasts", hours);
            days.add(day);
        }
        JsonObject currentWeather = new JsonObject();
        long[] sun = sunriseSunset(today, place.get("lat").getAsDouble(), place.get("lon").getAsDouble());
        currentWeather.addProperty("sunriseTimeStampInMs", sun[0]);
        currentWeather.addProperty("sunsetTimeStampInMs", sun[1]);
        currentWeather.addProperty("temperature", current.getAsJsonObject("temperature").get("average").getAsInt());
        currentWeather.add("condition", current.getAsJsonObject("weatherType").get("text"));
        JsonObject currents = new JsonObject();
        currents.add("currentWeather", currentWeather);
        JsonObject daily = new JsonObject();
        daily.add("forecastList", days);
        JsonObject forecast = new JsonObject();
        forecast.add("id", place.get("id"));
        forecast.addProperty("type", "WEATHER");
        forecast.add("dailyForecasts", daily);
        forecast.add("currents", currents);
        forecast.add("warnings", place.get("warnings"));
        JsonObject data = new JsonObject();
        data.add("contentEntryForecast", forecast);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        r.json(200, answer);
    }

    private static JsonObject forecastData(long from, long to, JsonObject type, double temp, JsonObject place, int slot) {
        JsonObject f = new JsonObject();
        f.addProperty("begin", from);
        f.addProperty("end", to);
        f.addProperty("chanceOfRain", Math.min(100, type.get("rain").getAsInt() + 5 * slot));
        JsonObject wt = new JsonObject();
        wt.add("icon", type.get("icon"));
        wt.add("text", type.get("text"));
        f.add("weatherType", wt);
        JsonObject t = new JsonObject();
        t.addProperty("average", temp);
        t.addProperty("min", temp - 1);
        t.addProperty("max", temp + 1);
        f.add("temperature", t);
        JsonObject wind = place.getAsJsonObject("wind").deepCopy();
        wind.addProperty("speed", wind.get("speed").getAsInt() + type.get("windShift").getAsInt());
        f.add("wind", wind);
        f.addProperty("airPressure", 1013 - type.get("rain").getAsInt() / 4);
        return f;
    }

    /** Sunrise and sunset (epoch ms) by the usual solar declination and hour-angle approximation. */
    private long[] sunriseSunset(LocalDate date, double lat, double lon) {
        int n = date.getDayOfYear();
        double decl = Math.toRadians(23.44) * Math.sin(Math.toRadians(360.0 / 365 * (n - 81)));
        double b = Math.toRadians(360.0 / 365 * (n - 81));
        double eqTimeMin = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(Math.toRadians(lat)) * Math.sin(decl))
                / (Math.cos(Math.toRadians(lat)) * Math.cos(decl));
        double h = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15.0;
        double noonUtcHours = 12 - lon / 15.0 - eqTimeMin / 60.0;
        long midnightUtc = ZonedDateTime.of(date.atStartOfDay(), java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        return new long[]{midnightUtc + (long) ((noonUtcHours - h) * 3_600_000), midnightUtc + (long) ((noonUtcHours + h) * 3_600_000)};
    }
}
