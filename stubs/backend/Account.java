// Stands in for the app's backend REST server: profile and account, consents, preferences and connected
// vehicles, acquisition offer, feedback, FAQ / terms / knowledge-base pages and the web sign-in URLs (ApiService, ApiClient).
package backend;

import static backend.State.array;
import static backend.State.bool;
import static backend.State.object;
import static backend.State.objects;
import static backend.State.pub;
import static backend.State.str;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Map;

final class Account {

    static void register(BackendServer s) {
        s.route("GET", "/v2/account", c -> Reply.ok(profile(c.account())));
        s.route("PATCH", "/v2/account", c -> Reply.ok(profile(setQuoteAlert(c))));
        s.route("GET", "/account", c -> Reply.ok(myAccount(c.account())));
        s.route("PATCH", "/account", c -> Reply.ok(myAccount(setQuoteAlert(c))));
        s.route("GET", "/acquisition/offer", Account::acquisitionOffer);
        s.route("GET", "/consents", c -> Reply.ok(consents(c.state, c.header("Authorization") == null ? null : c.account(),
                c.query("appType"))));
        s.route("POST", "/consents", Account::saveConsents);
        s.route("GET", "/v2/preferences", c -> Reply.ok(pub(object(c.account(), "preferences"))));
        s.route("PUT", "/v2/preferences", Account::setPreferences);
        s.route("POST", "/v2/preferences/connected-vehicles", Account::addVehicles);
        s.route("DELETE", "/v2/preferences/connected-vehicles/{id}", Account::deleteVehicle);
        s.route("POST", "/feedback", Account::feedback);
        s.route("GET", "/faq", c -> Reply.text("text/html; charset=utf-8", str(c.state.config, "faq")));
        s.route("GET", "/terms", c -> Reply.text("text/html; charset=utf-8", str(c.state.config, "terms")));
        s.route("GET", "/config/urls", Account::urls);
        s.route("GET", "/kb/?", c -> Reply.text("text/html; charset=utf-8", str(c.state.config, "batterySettings")));
        s.route("GET", "/kb/troubleshoot/?", c -> Reply.text("text/html; charset=utf-8", str(c.state.config, "troubleshoot")));
    }

    /** The /v2/account body (parseProfile). */
    private static JsonObject profile(JsonObject account) {
        JsonObject profile = pub(object(account, "profile"));
        object(profile, "userInfo").addProperty("identifier", str(account, "identifier"));
        return profile;
    }

    /** The older /account body (parseMyAccount): the same data with userInfo and policies as key-value lists. */
    private static JsonObject myAccount(JsonObject account) {
        JsonObject profile = profile(account);
        JsonObject body = new JsonObject();
        for (String key : new String[]{"maxDiscount", "discountOffer", "infoLink", "quoteNotification"}) {
            if (profile.has(key)) body.add(key, profile.get(key));
        }
        body.add("userInfo", keyValues(profile.getAsJsonObject("userInfo")));
        JsonArray policies = new JsonArray();
        for (JsonObject policy : objects(profile.getAsJsonArray("policies"))) {
            JsonObject p = new JsonObject();
            p.addProperty("policyId", str(policy, "id"));
            JsonObject info = policy.deepCopy();
            info.remove("id");
            JsonElement offer = info.remove("discountOffer");
            JsonElement vehicle = info.remove("vehicleInfo");
            if (vehicle != null) vehicle.getAsJsonObject().entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
            p.add("policyInfo", keyValues(info));
            if (offer != null) p.add("discountOffer", offer);
            policies.add(p);
        }
        body.add("policies", policies);
        return body;
    }

    private static JsonArray keyValues(JsonObject o) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonObject kv = new JsonObject();
            kv.addProperty("key", e.getKey());
            kv.add("value", e.getValue());
            list.add(kv);
        }
        return list;
    }

    private static JsonObject setQuoteAlert(Call c) {
        JsonObject account = c.account();
        String date = str(c.obj(), "quoteAlertDate");
        if (State.parse(date) == null) throw new BackendServer.Failure(Reply.error(400, "400"));
        object(object(account, "profile"), "quoteNotification").addProperty("alertDate", date);
        return account;
    }

    private static Reply acquisitionOffer(Call c) {
        JsonObject account = c.account();
        JsonObject offer = c.state.acquisitionOffer;
        JsonObject body = new JsonObject();
        JsonArray criteria = criteria(c.state, account, offer.getAsJsonArray("eligibilityCriteria"));
        body.add("eligibilityCriteria", criteria);
        if (objects(criteria).stream().allMatch(o -> bool(o, "achieved"))) {
            body.addProperty("link", str(offer, "link"));
        }
        return Reply.ok(body);
    }

    /**
     * Eligibility criteria with "achieved" computed from the account: each seed criterion names a metric
     * (trips, distance, score, days since registration) and its required value; the message's %required% and
     * %current% placeholders are filled by the app from "params".
     */
    static JsonArray criteria(State state, JsonObject account, JsonArray definitions) {
        JsonArray list = new JsonArray();
        for (JsonObject d : objects(definitions)) {
            double required = State.num(d, "required");
            double current = switch (str(d, "metric")) {
                case "trips" -> Trips.scored(state, account).size();
                case "distance" -> Trips.scored(state, account).stream().mapToDouble(t -> State.num(t, "totalDistance")).sum();
                case "score" -> Math.max(0, Trips.score(Trips.scored(state, account)));
                case "days" -> Duration.between(State.time(object(object(account, "profile"), "userInfo"), "registrationDate"),
                        state.now()).toDays();
                default -> 0;
            };
            JsonObject criterion = new JsonObject();
            criterion.addProperty("title", str(d, "title"));
            criterion.addProperty("message", str(d, "message"));
            criterion.addProperty("achieved", current >= required);
            JsonArray params = new JsonArray();
            params.add(param("required", required));
            params.add(param("current", Math.floor(current)));
            criterion.add("params", params);
            list.add(criterion);
        }
        return list;
    }

    private static JsonObject param(String name, double value) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("value", String.valueOf((long) value));
        return p;
    }

    /** The consents of an app type with this account's answers (none when signed out). */
    private static JsonArray consents(State state, JsonObject account, String appType) {
        JsonArray list = new JsonArray();
        JsonObject answers = account == null ? new JsonObject() : object(account, "consents");
        for (JsonObject definition : state.consents) {
            JsonArray types = definition.getAsJsonArray("_appTypes");
            if (appType != null && types != null && !types.toString().contains("\"" + appType + "\"")) continue;
            JsonObject consent = pub(definition);
            JsonObject answer = answers.has(str(definition, "name")) ? answers.getAsJsonObject(str(definition, "name")) : null;
            consent.addProperty("accepted", answer != null && bool(answer, "accepted"));
            if (answer != null) consent.addProperty("respondedAt", str(answer, "respondedAt"));
            list.add(consent);
        }
        return list;
    }

    static boolean consentApprovalRequired(State state, JsonObject account) {
        return objects(consents(state, account, str(account, "appType"))).stream()
                .anyMatch(c -> bool(c, "mandatory") && !bool(c, "accepted"));
    }

    private static Reply saveConsents(Call c) {
        JsonObject account = c.account();
        JsonObject answers = object(account, "consents");
        for (JsonObject item : objects(c.json().getAsJsonArray())) {
            if (c.state.consents.stream().noneMatch(d -> str(d, "name").equals(str(item, "name")))) continue;
            JsonObject answer = new JsonObject();
            answer.addProperty("accepted", bool(item, "accepted"));
            answer.addProperty("respondedAt", State.iso(c.state.now()));
            answers.add(str(item, "name"), answer);
        }
        return Reply.ok(consents(c.state, account, str(account, "appType")));
    }

    private static Reply setPreferences(Call c) {
        JsonObject preferences = object(c.account(), "preferences");
        JsonObject body = c.obj();
        if (body.has("tripRecordingMode")) preferences.add("tripRecordingMode", body.get("tripRecordingMode"));
        if (body.has("connectedVehicles")) {
            preferences.add("connectedVehicles", new JsonArray());
            putVehicles(c, preferences, body.getAsJsonArray("connectedVehicles"));
        }
        return Reply.ok(pub(preferences));
    }

    private static Reply addVehicles(Call c) {
        putVehicles(c, object(c.account(), "preferences"), c.json().getAsJsonArray());
        return Reply.empty(204);
    }

    private static void putVehicles(Call c, JsonObject preferences, JsonArray vehicles) {
        JsonArray list = array(preferences, "connectedVehicles");
        for (JsonObject vehicle : objects(vehicles)) {
            deleteVehicle(list, str(vehicle, "identifier"));
            JsonObject v = vehicle.deepCopy();
            if (!v.has("createdAt")) v.addProperty("createdAt", State.iso(c.state.now()));
            list.add(v);
        }
    }

    private static Reply deleteVehicle(Call c) {
        JsonArray list = array(object(c.account(), "preferences"), "connectedVehicles");
        return Reply.empty(deleteVehicle(list, c.path("id")) ? 204 : 404);
    }

    private static boolean deleteVehicle(JsonArray list, String identifier) {
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i).getAsJsonObject(), "identifier").equals(identifier)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private static Reply feedback(Call c) {
        JsonObject account = c.account();
        JsonObject item = c.obj().deepCopy();
        item.addProperty("accountId", str(account, "id"));
        item.addProperty("receivedAt", State.iso(c.state.now()));
        c.state.feedback.add(item);
        return Reply.ok();
    }

    private static Reply urls(Call c) {
        JsonObject body = new JsonObject();
        c.state.config.getAsJsonObject("webPages").entrySet()
                .forEach(e -> body.addProperty(e.getKey(), c.baseUrl() + e.getValue().getAsString()));
        return Reply.ok(body);
    }
}
