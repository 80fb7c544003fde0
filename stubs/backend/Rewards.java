// Stands in for the app's backend REST server: reward points (overview, campaigns, campaign, transactions,
// redeem / donate, terms, FAQ) and the promo-code wallet (list, mark used / unused).
package backend;

import static backend.State.num;
import static backend.State.object;
import static backend.State.objects;
import static backend.State.str;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class Rewards {

    static void register(BackendServer s) {
        s.route("GET", "/fenvivio/overview", Rewards::overview);
        s.route("GET", "/fenvivio/campaigns", Rewards::campaigns);
        s.route("GET", "/fenvivio/campaigns/{id}", Rewards::campaign);
        s.route("GET", "/fenvivio/transactions", Rewards::transactionList);
        s.route("POST", "/fenvivio/transactions", Rewards::redeem);
        s.route("GET", "/fenvivio/terms", c -> Reply.text("text/html; charset=utf-8", str(c.state.config, "fenvivioTerms")));
        s.route("GET", "/fenvivio/faq", c -> Reply.text("text/html; charset=utf-8", str(c.state.config, "fenvivioFaq")));
        s.route("GET", "/wallet/promo-codes", Rewards::promoCodes);
        s.route("PATCH", "/wallet/promo-codes/{id}", Rewards::setPromoCodeStatus);
    }

    /**
     * All point movements, oldest first, with the running balance: the stored ones (registration, other,
     * redemption, donation) and one "trip" credit per trip carrying fenvivioInfo.
     */
    static List<JsonObject> transactions(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        objects(State.array(account, "transactions")).forEach(t -> list.add(t.deepCopy()));
        for (JsonObject trip : Trips.trips(account)) {
            JsonObject points = trip.getAsJsonObject("fenvivioInfo");
            if (points == null || num(points, "total") == 0) continue;
            JsonObject t = new JsonObject();
            t.addProperty("type", "trip");
            t.addProperty("date", points.has("creditedAt") ? str(points, "creditedAt") : str(trip, "tripStop"));
            t.addProperty("amount", (long) num(points, "total"));
            JsonObject info = new JsonObject();
            info.addProperty("tripId", str(trip, "id"));
            info.addProperty("startedAt", str(trip, "tripStart"));
            t.add("info", info);
            t.add("_points", points);
            list.add(t);
        }
        list.sort(Comparator.comparing(t -> State.time(t, "date")));
        long balance = 0;
        for (JsonObject t : list) {
            balance += (long) num(t, "amount");
            t.addProperty("balance", balance);
        }
        return list;
    }

    static long balance(JsonObject account) {
        List<JsonObject> list = transactions(account);
        return list.isEmpty() ? 0 : (long) num(list.get(list.size() - 1), "balance");
    }

    /** Point totals by source, for all time ("A") and the last 30 days ("M"). */
    private static Reply overview(Call c) {
        JsonObject account = c.account();
        List<JsonObject> all = transactions(account);
        JsonArray body = new JsonArray();
        for (String unit : new String[]{"A", "M"}) {
            Instant from = unit.equals("A") ? Instant.EPOCH : c.state.now().minus(Duration.ofDays(30));
            List<JsonObject> in = all.stream().filter(t -> !State.time(t, "date").isBefore(from)).collect(Collectors.toList());
            JsonObject o = new JsonObject();
            o.addProperty("timeUnit", unit);
            o.addProperty("available", balance(account));
            o.addProperty("fromRegistration", sum(in, "registration", "amount"));
            o.addProperty("fromTrips", sum(in, "trip", "basic"));
            o.addProperty("fromBadges", sum(in, "trip", "badge"));
            o.addProperty("fromStars", sum(in, "trip", "star"));
            o.addProperty("other", sum(in, "other", "amount"));
            o.addProperty("redeems", -sum(in, "redemption", "amount"));
            o.addProperty("donations", -sum(in, "donation", "amount"));
            o.addProperty("earned", in.stream().mapToLong(t -> Math.max(0, (long) num(t, "amount"))).sum());
            body.add(o);
        }
        return Reply.ok(body);
    }

    private static long sum(List<JsonObject> transactions, String type, String key) {
        return transactions.stream().filter(t -> str(t, "type").equals(type))
                .mapToLong(t -> (long) num(t.has("_points") ? t.getAsJsonObject("_points") : t, key)).sum();
    }

    /** The campaigns, optionally of one type (the SDK sends "?type=redeem" or "?type=donate"). */
    private static Reply campaigns(Call c) {
        c.account();
        String type = c.query("type");
        JsonArray body = new JsonArray();
        c.state.campaigns.stream().filter(k -> type == null || type.contains(str(k, "type"))).forEach(k -> {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "name", "type"}) o.add(key, k.get(key));
            o.add("logo", logo(c, object(k, "logo")));
            body.add(o);
        });
        return Reply.ok(body);
    }

    private static JsonObject campaignById(Call c, String id) {
        return c.state.campaigns.stream().filter(k -> str(k, "id").equals(id)).findFirst()
                .orElseThrow(() -> new BackendServer.Failure(Reply.error(404, "404")));
    }

    private static boolean active(State state, JsonObject voucher) {
        Instant expires = State.time(voucher, "expiresAt");
        return State.bool(voucher, "active") && (expires == null || expires.isAfter(state.now()));
    }

    private static Reply campaign(Call c) {
        JsonObject account = c.account();
        JsonObject campaign = campaignById(c, c.path("id"));
        JsonArray criteria = Account.criteria(c.state, account, campaign.getAsJsonArray("eligibilityCriteria"));
        boolean eligible = objects(criteria).stream().allMatch(k -> State.bool(k, "achieved"));
        long balance = balance(account);
        JsonArray vouchers = new JsonArray();
        for (JsonObject v : objects(campaign.getAsJsonArray("vouchers"))) {
            JsonObject voucher = State.pub(v);
            voucher.addProperty("active", active(c.state, v) && eligible && balance >= (long) num(v, "fenviVioOff"));
            voucher.add("logo", logo(c, object(v, "logo")));
            vouchers.add(voucher);
        }
        JsonObject body = new JsonObject();
        body.add("vouchers", vouchers);
        body.add("eligibilityCriteria", criteria);
        return Reply.ok(body);
    }

    private static Reply transactionList(Call c) {
        JsonObject account = c.account();
        Instant from = c.query("from") == null ? Instant.EPOCH : State.parse(c.query("from"));
        Instant until = c.query("until") == null ? c.state.now() : State.parse(c.query("until"));
        List<JsonObject> list = transactions(account).stream()
                .filter(t -> !State.time(t, "date").isBefore(from) && !State.time(t, "date").isAfter(until))
                .sorted(Comparator.comparing((JsonObject t) -> State.time(t, "date")).reversed())
                .collect(Collectors.toList());
        JsonArray body = new JsonArray();
        State.page(list, c.queryInt("page", 0), c.queryInt("pageSize", 0)).forEach(t -> body.add(State.pub(t)));
        return Reply.ok(body);
    }

    /**
     * Spends a voucher's points: 403 when the campaign's criteria are not met, 409 when the voucher is
     * inactive or the balance is too low. A redemption also puts a promo code into the wallet.
     */
    private static Reply redeem(Call c) {
        JsonObject account = c.account();
        String voucherId = str(c.obj(), "voucherId");
        for (JsonObject campaign : c.state.campaigns) {
            for (JsonObject voucher : objects(campaign.getAsJsonArray("vouchers"))) {
                if (str(voucher, "id").equals(voucherId)) return redeem(c, account, campaign, voucher);
            }
        }
        return Reply.error(404, "404");
    }

    private static Reply redeem(Call c, JsonObject account, JsonObject campaign, JsonObject voucher) {
        JsonArray criteria = Account.criteria(c.state, account, campaign.getAsJsonArray("eligibilityCriteria"));
        if (!objects(criteria).stream().allMatch(k -> State.bool(k, "achieved"))) {
            return Reply.error(403, "403");
        }
        long cost = (long) num(voucher, "fenviVioOff");
        if (!active(c.state, voucher) || balance(account) < cost) {
            return Reply.error(409, "409");
        }
        boolean donation = str(campaign, "type").equals("donate");
        String now = State.iso(c.state.now());
        JsonObject transaction = new JsonObject();
        transaction.addProperty("type", donation ? "donation" : "redemption");
        transaction.addProperty("date", now);
        transaction.addProperty("amount", -cost);
        String codeId = c.state.newId(donation ? "tx" : "promo");
        JsonObject info = new JsonObject();
        info.addProperty("name", str(voucher, "title"));
        info.addProperty("transactionCode", codeId);
        transaction.add("info", info);
        State.array(account, "transactions").add(transaction);

        JsonObject body = new JsonObject();
        body.addProperty("icon", str(logo(c, object(voucher, "logo")), "icon"));
        body.addProperty("title", str(voucher, "title"));
        body.addProperty("message", (donation ? "Donated " : "Redeemed ") + cost + " points; balance " + balance(account) + ".");
        if (!donation) {
            JsonObject code = new JsonObject();
            code.addProperty("id", codeId);
            code.add("logo", object(voucher, "logo").deepCopy());
            code.addProperty("title", str(voucher, "title"));
            code.addProperty("tagline", str(voucher, "tagline"));
            object(code, "retailer").addProperty("name", str(campaign, "name"));
            if (voucher.has("expiresAt")) code.add("expiresAt", voucher.get("expiresAt"));
            code.addProperty("awardedAt", now);
            object(code, "event").addProperty("type", "fenvivio");
            object(code, "event").addProperty("name", str(campaign, "name"));
            object(code, "code").addProperty("type", "text");
            object(code, "code").addProperty("value", c.state.secret().substring(0, 10).toUpperCase());
            if (voucher.has("links")) code.add("links", voucher.get("links").deepCopy());
            code.addProperty("_updatedAt", now);
            State.array(account, "promoCodes").add(code);
            body.addProperty("promoCodeId", str(code, "id"));
        }
        return Reply.ok(body);
    }

    /** Logo paths of the seed ("/img/...") point at this server. */
    private static JsonObject logo(Call c, JsonObject logo) {
        JsonObject o = logo.deepCopy();
        for (String key : new String[]{"icon", "thumbnail"}) {
            if (o.has(key) && str(o, key).startsWith("/")) o.addProperty(key, c.baseUrl() + str(o, key));
        }
        return o;
    }

    private static Instant updatedAt(JsonObject code) {
        return code.has("_updatedAt") ? State.time(code, "_updatedAt") : State.time(code, "awardedAt");
    }

    /** The wallet's codes changed since lastUpdate, newest first, paged. */
    private static Reply promoCodes(Call c) {
        Instant since = c.query("lastUpdate") == null ? Instant.EPOCH : State.parse(c.query("lastUpdate"));
        List<JsonObject> codes = objects(State.array(c.account(), "promoCodes")).stream()
                .filter(p -> !updatedAt(p).isBefore(since))
                .sorted(Comparator.comparing((JsonObject p) -> State.time(p, "awardedAt")).reversed())
                .collect(Collectors.toList());
        JsonArray body = new JsonArray();
        State.page(codes, c.queryInt("page", 0), c.queryInt("pageSize", 0)).forEach(p -> {
            JsonObject code = State.pub(p);
            code.add("logo", logo(c, object(p, "logo")));
            body.add(code);
        });
        return Reply.ok(body);
    }

    /** {"status": "used"} stamps usedAt, {"status": "active"} clears it. */
    private static Reply setPromoCodeStatus(Call c) {
        JsonObject code = objects(State.array(c.account(), "promoCodes")).stream()
                .filter(p -> str(p, "id").equals(c.path("id"))).findFirst()
                .orElseThrow(() -> new BackendServer.Failure(Reply.error(404, "404")));
        switch (str(c.obj(), "status")) {
            case "used" -> code.addProperty("usedAt", State.iso(c.state.now()));
            case "active" -> code.remove("usedAt");
            default -> {
                return Reply.error(400, "400");
            }
        }
        code.addProperty("_updatedAt", State.iso(c.state.now()));
        JsonObject body = State.pub(code);
        body.add("logo", logo(c, object(code, "logo")));
        return Reply.ok(body);
    }
}
