// Stands in for the app's backend REST server: challenges (latest, one, history, accept / decline, archive);
// progress and the won / lost outcome are computed from the trips driven in the challenge's window.
package backend;

import static backend.State.object;
import static backend.State.objects;
import static backend.State.str;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class Challenges {

    static void register(BackendServer s) {
        s.route("GET", "/v2/challenges/latest", Challenges::latest);
        s.route("GET", "/v2/challenges", Challenges::history);
        s.route("GET", "/v2/challenges/{id}", c -> Reply.ok(view(c.state, c.account(), find(c, c.path("id")))));
        s.route("POST", "/v2/challenges", Challenges::answer);
        s.route("PATCH", "/v2/challenges/{id}", Challenges::archive);
    }

    private static List<JsonObject> all(JsonObject account) {
        return objects(State.array(account, "challenges")).stream()
                .sorted(Comparator.comparing((JsonObject ch) -> State.time(ch, "createdAt")).reversed())
                .collect(Collectors.toList());
    }

    private static JsonObject find(Call c, String id) {
        return all(c.account()).stream().filter(ch -> str(ch, "id").equals(id)).findFirst()
                .orElseThrow(() -> new BackendServer.Failure(Reply.error(404, "404")));
    }

    private static Reply latest(Call c) {
        JsonObject account = c.account();
        return all(account).stream().filter(ch -> !ch.has("archivedAt")).findFirst()
                .map(ch -> Reply.ok(view(c.state, account, ch))).orElse(Reply.error(404, "404"));
    }

    private static Reply history(Call c) {
        JsonObject account = c.account();
        List<String> statuses = c.query("status") == null ? null : Arrays.asList(c.query("status").split(","));
        List<JsonObject> list = all(account).stream().map(ch -> view(c.state, account, ch))
                .filter(v -> statuses == null || statuses.contains(str(v.getAsJsonObject("state"), "status")))
                .collect(Collectors.toList());
        JsonArray body = new JsonArray();
        State.page(list, c.queryInt("page", 0), c.queryInt("pageSize", 0)).forEach(body::add);
        return Reply.ok(body);
    }

    private static Reply answer(Call c) {
        JsonObject body = c.obj();
        JsonObject account = c.account();
        JsonObject challenge = find(c, str(body, "id"));
        if (!status(c.state, account, challenge).equals("OFFERED")) {
            return Reply.error(409, "409");
        }
        boolean accepted = State.bool(body, "accepted");
        object(challenge, "state").addProperty("status", accepted ? "ACCEPTED" : "DECLINED");
        JsonObject execution = object(challenge, "execution");
        long hours = (long) State.num(execution, "durationInHours");
        if (accepted && hours > 0) {
            execution.addProperty("start", State.iso(c.state.now()));
            execution.addProperty("end", State.iso(c.state.now().plus(Duration.ofHours(hours))));
        }
        return Reply.ok(view(c.state, account, challenge));
    }

    private static Reply archive(Call c) {
        JsonObject challenge = find(c, c.path("id"));
        if (!str(c.obj(), "action").equals("archive")) {
            return Reply.error(400, "400");
        }
        challenge.addProperty("archivedAt", State.iso(c.state.now()));
        return Reply.empty(204);
    }

    /** OFFERED turns EXPIRED after the offer's expiration; ACCEPTED turns WON or LOST when the window ends. */
    private static String status(State state, JsonObject account, JsonObject challenge) {
        String status = str(object(challenge, "state"), "status");
        JsonObject execution = object(challenge, "execution");
        Instant expiration = State.time(execution, "expiration"), end = State.time(execution, "end");
        if (status.equals("OFFERED") && expiration != null && expiration.isBefore(state.now())) return "EXPIRED";
        if (status.equals("ACCEPTED") && end != null && end.isBefore(state.now())) {
            return objects(progress(state, account, challenge)).stream().allMatch(Challenges::met) ? "WON" : "LOST";
        }
        return status;
    }

    /** The objectives with "current" computed from the trips in the execution window. */
    private static JsonArray progress(State state, JsonObject account, JsonObject challenge) {
        JsonObject execution = object(challenge, "execution");
        Instant start = State.time(execution, "start"), end = State.time(execution, "end");
        List<JsonObject> trips = start == null ? List.of()
                : Trips.between(Trips.scored(state, account), start, end == null ? state.now() : end);
        JsonArray objectives = new JsonArray();
        for (JsonObject o : objects(challenge.getAsJsonArray("objectives"))) {
            JsonObject objective = o.deepCopy();
            double current = switch (str(o, "type")) {
                case "tripCount" -> trips.size();
                case "totalDistance" -> trips.stream().mapToDouble(t -> State.num(t, "totalDistance")).sum();
                case "mobileUseScore" -> Trips.weighted(trips, "mobileUsage");
                case "harshAccelScore" -> Trips.weighted(trips, "harshAccelerations");
                case "harshBrakingScore" -> Trips.weighted(trips, "harshBrakings");
                case "speedingScore" -> Trips.weighted(trips, "speeding");
                default -> Trips.weighted(trips, "score");
            };
            objective.addProperty("current", Double.isNaN(current) ? 0 : Math.round(current * 10) / 10.0);
            objectives.add(objective);
        }
        return objectives;
    }

    private static boolean met(JsonObject objective) {
        double current = State.num(objective, "current"), target = State.num(objective, "target");
        return switch (str(objective, "operator")) {
            case "EQ" -> current == target;
            case "GT" -> current > target;
            case "LT" -> current < target;
            case "LTE" -> current <= target;
            default -> current >= target;
        };
    }

    /** The challenge as parseChallenge reads it; the award (seed "_award") only once it is won. */
    private static JsonObject view(State state, JsonObject account, JsonObject challenge) {
        JsonObject view = State.pub(challenge);
        String status = status(state, account, challenge);
        JsonObject challengeState = new JsonObject();
        challengeState.addProperty("status", status);
        if (status.equals("WON") && challenge.has("_award")) challengeState.add("award", challenge.get("_award").deepCopy());
        view.add("state", challengeState);
        view.add("objectives", progress(state, account, challenge));
        return view;
    }
}
