// Stands in for the app's backend REST server: trips (list since a date, one, map preview, read,
// characterize) and the analytics computed from them (ApiService getTrips … getAnalytics).
package backend;

import static backend.State.bool;
import static backend.State.num;
import static backend.State.objects;
import static backend.State.str;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class Trips {

    static void register(BackendServer s) {
        s.route("GET", "/trips", Trips::list);
        s.route("GET", "/trips/{id}/map/preview", Trips::mapPreview);
        s.route("GET", "/trips/{id}", c -> Reply.ok(out(c.account(), trip(c, c.path("id")))));
        s.route("POST", "/trip.read", Trips::read);
        s.route("POST", "/trip.characterize", Trips::characterize);
        s.route("GET", "/analytics/current", c -> Reply.ok(analytics(c.state, c.account())));
    }

    static List<JsonObject> trips(JsonObject account) {
        return objects(State.array(account, "trips"));
    }

    private static JsonObject trip(Call c, String id) {
        return trips(c.account()).stream().filter(t -> str(t, "id").equals(id)).findFirst()
                .orElseThrow(() -> new BackendServer.Failure(Reply.error(404, "404")));
    }

    private static JsonObject out(JsonObject account, JsonObject trip) {
        JsonObject o = State.pub(trip);
        o.addProperty("userId", str(account, "id"));
        if (trip.has("_updatedAt")) o.addProperty("action", "M");
        return o;
    }

    private static Instant updatedAt(JsonObject trip) {
        return trip.has("_updatedAt") ? State.time(trip, "_updatedAt") : State.time(trip, "tripStop");
    }

    /** The trips changed since "from" (the app's last sync), paged, with x-has-more. */
    private static Reply list(Call c) {
        JsonObject account = c.account();
        Instant from = c.query("from") == null ? Instant.EPOCH : State.parse(c.query("from"));
        Comparator<JsonObject> byStart = Comparator.comparing(t -> State.time(t, "tripStart"));
        List<JsonObject> trips = trips(account).stream().filter(t -> !updatedAt(t).isBefore(from))
                .sorted("ASC".equals(c.query("order")) ? byStart : byStart.reversed()).collect(Collectors.toList());
        int page = c.queryInt("page", 0), size = c.queryInt("size", 0);
        JsonArray body = new JsonArray();
        State.page(trips, page, size).forEach(t -> body.add(out(account, t)));
        return Reply.ok(body).header("x-has-more", String.valueOf(State.hasMore(trips, page, size)));
    }

    /** The route as [{ts, lat, lng}]; the seed keeps it as "_route": [[lat, lng, seconds from start] …]. */
    private static Reply mapPreview(Call c) {
        JsonObject trip = trip(c, c.path("id"));
        long start = State.time(trip, "tripStart").toEpochMilli();
        JsonArray body = new JsonArray();
        for (var p : State.array(trip, "_route")) {
            JsonArray point = p.getAsJsonArray();
            JsonObject dot = new JsonObject();
            dot.addProperty("ts", start + point.get(2).getAsLong() * 1000);
            dot.addProperty("lat", point.get(0).getAsDouble());
            dot.addProperty("lng", point.get(1).getAsDouble());
            body.add(dot);
        }
        return Reply.ok(body);
    }

    private static Reply read(Call c) {
        JsonObject body = c.obj();
        JsonObject trip = trip(c, str(body, "id"));
        trip.addProperty("readAt", body.has("time") ? str(body, "time") : State.iso(c.state.now()));
        trip.addProperty("_updatedAt", State.iso(c.state.now()));
        return Reply.ok();
    }

    private static Reply characterize(Call c) {
        JsonObject body = c.obj();
        JsonObject trip = trip(c, str(body, "id"));
        trip.add("vehicleType", body.get("modeType"));
        if (body.has("isDriver")) trip.add("isDriver", body.get("isDriver"));
        if (body.has("isPersonal")) trip.add("isPersonal", body.get("isPersonal"));
        trip.addProperty("characterizationsNumber", (int) num(trip, "characterizationsNumber") + 1);
        trip.addProperty("_updatedAt", State.iso(c.state.now()));
        return Reply.ok();
    }

    // ---- analytics

    /** Trips that count for scores: not rejected, scored, driven by the user. */
    static List<JsonObject> scored(State state, JsonObject account) {
        return trips(account).stream().filter(t -> !bool(t, "rejected") && t.has("score")
                && (!t.has("isDriver") || bool(t, "isDriver"))).collect(Collectors.toList());
    }

    /** Distance-weighted average of a per-trip value; NaN without trips. */
    static double weighted(List<JsonObject> trips, String key) {
        double distance = trips.stream().mapToDouble(t -> num(t, "totalDistance")).sum();
        return trips.stream().mapToDouble(t -> num(t, key) * num(t, "totalDistance")).sum() / distance;
    }

    static double score(List<JsonObject> trips) {
        double score = weighted(trips, "score");
        return Double.isNaN(score) ? 0 : score;
    }

    static List<JsonObject> between(List<JsonObject> trips, Instant from, Instant until) {
        return trips.stream().filter(t -> {
            Instant start = State.time(t, "tripStart");
            return !start.isBefore(from) && start.isBefore(until);
        }).collect(Collectors.toList());
    }

    private static final String[] UNITS = {"D", "W", "M", "A"};

    /** The calendar period holding t (UTC day, week from Monday, month; "A", all time, is charted by month), moved by steps periods. */
    private static Instant periodStart(Instant t, String unit, int steps) {
        ZonedDateTime day = t.atZone(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS);
        ZonedDateTime start = switch (unit) {
            case "D" -> day.plusDays(steps);
            case "W" -> day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(steps);
            default -> day.withDayOfMonth(1).plusMonths(steps);
        };
        return start.toInstant();
    }

    /** Where a unit's current window starts: today, this week, this month, or ever. */
    private static Instant windowStart(State state, String unit) {
        return unit.equals("A") ? Instant.EPOCH : periodStart(state.now(), unit, 0);
    }

    /** The window before the current one (empty for "A"). */
    private static Instant previousStart(State state, String unit) {
        return unit.equals("A") ? Instant.EPOCH : periodStart(state.now(), unit, -1);
    }

    /** The chart periods of a unit, oldest first, the last one the current period: [from, until). */
    private static List<Instant[]> bars(State state, String unit) {
        int n = unit.equals("D") ? 7 : unit.equals("W") ? 8 : 12;
        List<Instant[]> bars = new ArrayList<>();
        for (int i = 1 - n; i <= 0; i++) {
            bars.add(new Instant[]{periodStart(state.now(), unit, i), periodStart(state.now(), unit, i + 1)});
        }
        return bars;
    }

    static JsonObject analytics(State state, JsonObject account) {
        List<JsonObject> all = scored(state, account);
        JsonObject overview = metrics(all);
        JsonObject nubieConfig = state.config.getAsJsonObject("nubie");
        double distance = all.stream().mapToDouble(t -> num(t, "totalDistance")).sum();
        boolean newbie = all.size() < num(nubieConfig, "requiredTrips") || distance < num(nubieConfig, "requiredDistance");
        overview.addProperty("stars", newbie ? 0 : Math.max(0, Math.min(5, (Math.round(score(all)) - 40) / 10)));
        overview.add("badges", new JsonArray());
        JsonObject nubie = nubieConfig.deepCopy();
        nubie.addProperty("totalTrips", all.size());
        nubie.addProperty("totalDistance", distance);
        overview.add("nubie", nubie);

        JsonArray performance = new JsonArray(), usage = new JsonArray(), compare = new JsonArray();
        for (String unit : UNITS) {
            Instant from = windowStart(state, unit);
            List<JsonObject> window = between(all, from, state.now().plusMillis(1));
            JsonObject p = metrics(window);
            p.addProperty("timeUnit", unit);
            double previous = weighted(between(all, previousStart(state, unit), from), "score");
            if (p.has("score") && !Double.isNaN(previous)) {
                p.addProperty("currentTrend", p.get("score").getAsInt() - Math.round(previous));
            }
            p.addProperty("totalDistance", window.stream().mapToDouble(t -> num(t, "totalDistance")).sum());
            JsonArray values = new JsonArray();
            Long last = null;
            for (Instant[] bar : bars(state, unit)) {
                JsonObject v = dates(bar);
                double s = weighted(between(all, bar[0], bar[1]), "score");
                if (!Double.isNaN(s)) {
                    v.addProperty("score", Math.round(s));
                    if (last != null) v.addProperty("trend", Math.round(s) - last);
                    last = Math.round(s);
                }
                values.add(v);
            }
            JsonObject chart = new JsonObject();
            chart.add("values", values);
            p.add("chart", chart);
            performance.add(p);
            usage.add(usage(state, account, unit));
            compare.add(compare(state, account, unit));
        }
        JsonObject body = new JsonObject();
        body.add("overview", overview);
        body.add("performance", performance);
        body.add("compare", compare);
        body.add("usage", usage);
        return body;
    }

    private static JsonObject dates(Instant[] bar) {
        JsonObject v = new JsonObject();
        v.addProperty("dateFrom", State.DAY.format(bar[0]));
        v.addProperty("dateTo", State.DAY.format(bar[1].minusMillis(1)));
        return v;
    }

    /** Score and the four behaviour metrics (score plus share of time or events per 100 km). */
    private static JsonObject metrics(List<JsonObject> trips) {
        JsonObject o = new JsonObject();
        if (trips.isEmpty()) return o;
        double duration = trips.stream().mapToDouble(t -> num(t, "totalDuration")).sum();
        double distance = trips.stream().mapToDouble(t -> num(t, "totalDistance")).sum();
        o.addProperty("score", Math.round(score(trips)));
        o.add("speeding", metric(trips, "speeding", "perc", "speedingDuration", duration / 100));
        o.add("mobileUsage", metric(trips, "mobileUsage", "perc", "mobileUseDuration", duration / 100));
        o.add("harshBrakings", metric(trips, "harshBrakings", "avg", "hbCount", distance / 100));
        o.add("harshAccelerations", metric(trips, "harshAccelerations", "avg", "haCount", distance / 100));
        return o;
    }

    private static JsonObject metric(List<JsonObject> trips, String scoreKey, String name, String amountKey, double per) {
        JsonObject m = new JsonObject();
        m.addProperty("score", Math.round(weighted(trips, scoreKey)));
        m.addProperty(name, per == 0 ? 0 : Math.round(trips.stream().mapToDouble(t -> num(t, amountKey)).sum() / per));
        return m;
    }

    /** Distance and time driven in a unit's window, split personal / business, with the chart by period. */
    private static JsonObject usage(State state, JsonObject account, String unit) {
        List<JsonObject> all = trips(account).stream().filter(t -> !bool(t, "rejected")).collect(Collectors.toList());
        List<JsonObject> window = between(all, windowStart(state, unit), state.now().plusMillis(1));
        double distance = window.stream().mapToDouble(t -> num(t, "totalDistance")).sum();
        double personal = window.stream().filter(t -> bool(t, "isPersonal")).mapToDouble(t -> num(t, "totalDistance")).sum();
        JsonObject u = new JsonObject();
        u.addProperty("timeUnit", unit);
        u.addProperty("totalTrips", window.size());
        u.addProperty("totalDistance", distance);
        u.addProperty("duration", (long) window.stream().mapToDouble(t -> num(t, "totalDuration")).sum());
        // Distance driven per day, yours and the average of all drivers (the app shows them side by side)
        u.addProperty("driverDistance", perDay(state, account, unit));
        u.addProperty("avgDistance", state.accounts.stream().filter(a -> !driven(state, a, unit).isEmpty())
                .mapToDouble(a -> perDay(state, a, unit)).average().orElse(0));
        u.addProperty("personalDistance", personal);
        u.addProperty("businessDistance", distance - personal);
        u.addProperty("personalPercentage", distance == 0 ? 0 : Math.round(personal * 100 / distance));
        u.addProperty("businessPercentage", distance == 0 ? 0 : 100 - Math.round(personal * 100 / distance));
        JsonArray values = new JsonArray();
        double max = 1;
        for (Instant[] bar : bars(state, unit)) {
            List<JsonObject> in = between(all, bar[0], bar[1]);
            double p = in.stream().filter(t -> bool(t, "isPersonal")).mapToDouble(t -> num(t, "totalDistance")).sum();
            double total = in.stream().mapToDouble(t -> num(t, "totalDistance")).sum();
            JsonObject v = dates(bar);
            v.addProperty("personal", p);
            v.addProperty("business", total - p);
            values.add(v);
            max = Math.max(max, total);
        }
        JsonObject chart = new JsonObject();
        chart.addProperty("overflowDistance", Math.ceil(max));
        chart.add("values", values);
        u.add("chart", chart);
        return u;
    }

    /** The trips an account drove (not as passenger, not rejected) in a unit's window. */
    private static List<JsonObject> driven(State state, JsonObject account, String unit) {
        return between(trips(account), windowStart(state, unit), state.now().plusMillis(1)).stream()
                .filter(t -> !bool(t, "rejected") && (!t.has("isDriver") || bool(t, "isDriver"))).collect(Collectors.toList());
    }

    /** Distance driven per day over a unit's window, up to today ("A": from the day of the first trip). */
    private static double perDay(State state, JsonObject account, String unit) {
        List<JsonObject> trips = driven(state, account, unit);
        if (trips.isEmpty()) return 0;
        Instant from = unit.equals("A") ? trips.stream().map(t -> State.time(t, "tripStart")).min(Comparator.naturalOrder()).get()
                : windowStart(state, unit);
        long days = ChronoUnit.DAYS.between(periodStart(from, "D", 0), periodStart(state.now(), "D", 0)) + 1;
        return trips.stream().mapToDouble(t -> num(t, "totalDistance")).sum() / days;
    }

    /** This driver's score against all drivers' scores in the same window. */
    private static JsonObject compare(State state, JsonObject account, String unit) {
        Instant from = windowStart(state, unit), until = state.now().plusMillis(1);
        double you = weighted(between(scored(state, account), from, until), "score");
        List<Double> scores = state.accounts.stream().map(a -> weighted(between(scored(state, a), from, until), "score"))
                .filter(s -> !Double.isNaN(s)).collect(Collectors.toList());
        JsonObject c = new JsonObject();
        c.addProperty("timeUnit", unit);
        if (scores.isEmpty()) return c;
        c.addProperty("average", Math.round(scores.stream().mapToDouble(Double::doubleValue).average().orElse(0)));
        c.addProperty("best", Math.round(scores.stream().mapToDouble(Double::doubleValue).max().orElse(0)));
        if (!Double.isNaN(you)) {
            c.addProperty("you", Math.round(you));
            c.addProperty("percentile", Math.round(100.0 * scores.stream().filter(s -> s <= you).count() / scores.size()));
        }
        return c;
    }
}
