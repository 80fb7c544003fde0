// Stands in for the app's backend REST server: competitions (latest, join); status, standings, ranks and
// awards are computed from the participants' trips during the competition.
package backend;

import static backend.State.objects;
import static backend.State.str;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class Competitions {

    static void register(BackendServer s) {
        s.route("GET", "/v3/competitions/latest", Competitions::latest);
        s.route("POST", "/v3/competitions", Competitions::join);
    }

    private static Reply latest(Call c) {
        JsonObject account = c.account();
        return c.state.competitions.stream()
                .max(Comparator.comparing(comp -> State.time(comp.getAsJsonObject("execution"), "start")))
                .map(comp -> Reply.ok(view(c.state, account, comp))).orElse(Reply.error(404, "404"));
    }

    private static Reply join(Call c) {
        JsonObject account = c.account();
        JsonObject competition = c.state.competitions.stream().filter(comp -> str(comp, "id").equals(str(c.obj(), "id")))
                .findFirst().orElseThrow(() -> new BackendServer.Failure(Reply.error(404, "404")));
        if (status(c.state, competition).equals("FINISHED")) {
            return Reply.error(409, "409");
        }
        JsonArray participants = State.array(competition, "_participants");
        if (objects(participants).stream().noneMatch(p -> str(p, "accountId").equals(str(account, "id")))) {
            JsonObject participant = new JsonObject();
            participant.addProperty("accountId", str(account, "id"));
            participant.addProperty("registeredAt", State.iso(c.state.now()));
            participants.add(participant);
        }
        return Reply.ok(view(c.state, account, competition));
    }

    private static String status(State state, JsonObject competition) {
        JsonObject execution = competition.getAsJsonObject("execution");
        return state.now().isBefore(State.time(execution, "start")) ? "PENDING"
                : state.now().isBefore(State.time(execution, "end")) ? "STARTED" : "FINISHED";
    }

    /** Participants' stats (trips, km, credits = score-weighted km / 100), best first. */
    private static List<JsonObject> standings(State state, JsonObject competition) {
        JsonObject execution = competition.getAsJsonObject("execution");
        Instant end = State.time(execution, "end").isBefore(state.now()) ? State.time(execution, "end") : state.now();
        return objects(State.array(competition, "_participants")).stream().map(p -> {
            Instant registered = State.time(p, "registeredAt");
            Instant from = registered.isAfter(State.time(execution, "start")) ? registered : State.time(execution, "start");
            List<JsonObject> trips = Trips.between(Trips.scored(state, state.account(str(p, "accountId"))), from, end);
            JsonObject stats = new JsonObject();
            stats.addProperty("_accountId", str(p, "accountId"));
            stats.addProperty("credits", trips.stream().mapToLong(t -> Math.round(State.num(t, "score") * State.num(t, "totalDistance") / 100)).sum());
            stats.addProperty("trips", trips.size());
            stats.addProperty("totalDistance", trips.stream().mapToDouble(t -> State.num(t, "totalDistance")).sum());
            stats.addProperty("registeredAt", str(p, "registeredAt"));
            return stats;
        }).sorted(Comparator.comparing((JsonObject s) -> s.get("credits").getAsLong()).reversed()).collect(Collectors.toList());
    }

    private static JsonObject awardFor(JsonObject competition, int rank) {
        return objects(competition.getAsJsonArray("awards")).stream()
                .filter(a -> rank >= State.num(a, "rankFrom") && rank <= State.num(a, "rankTo")).findFirst().orElse(null);
    }

    /** The competition as parseCompetition reads it, with this account's state. */
    private static JsonObject view(State state, JsonObject account, JsonObject competition) {
        JsonObject view = State.pub(competition);
        String status = status(state, competition);
        view.addProperty("status", status);
        List<JsonObject> standings = standings(state, competition);
        JsonArray awards = new JsonArray();
        int winners = 0;
        for (JsonObject award : objects(competition.getAsJsonArray("awards"))) {
            JsonObject a = State.pub(award);
            int rankTo = (int) State.num(award, "rankTo");
            if (rankTo <= standings.size()) a.add("lastStats", State.pub(standings.get(rankTo - 1)));
            winners = Math.max(winners, Math.min(rankTo, standings.size()));
            awards.add(a);
        }
        view.add("awards", awards);
        view.addProperty("awardsCount", awards.size());
        view.addProperty("winnersCount", winners);
        int rank = 0;
        for (int i = 0; i < standings.size(); i++) {
            if (str(standings.get(i), "_accountId").equals(str(account, "id"))) rank = i + 1;
        }
        if (rank == 0 && status.equals("FINISHED")) return view;
        JsonObject userState = new JsonObject();
        JsonObject award = rank == 0 ? null : awardFor(competition, rank);
        userState.addProperty("status", rank == 0 ? "OFFERED" : !status.equals("FINISHED") ? "ACCEPTED" : award != null ? "WON" : "LOST");
        userState.addProperty("inLottery", false);
        if (rank > 0) {
            userState.addProperty("ranking", rank);
            userState.add("stats", State.pub(standings.get(rank - 1)));
            if (status.equals("FINISHED") && award != null) {
                JsonObject won = new JsonObject();
                won.addProperty("title", str(award, "title"));
                won.addProperty("promoCode", str(award, "_promoCode"));
                userState.add("award", won);
            }
        }
        view.add("state", userState);
        return view;
    }
}
