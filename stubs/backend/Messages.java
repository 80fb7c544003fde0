// Stands in for the app's backend REST server: the inbox (GET /messages, /messages/{id}); reading and
// deleting arrive as SQS status messages (SDKHelper.deliverReadMessageToSQS / deliverDeletedMessagesToSQS).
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

final class Messages {

    static void register(BackendServer s) {
        s.route("GET", "/messages", Messages::list);
        s.route("GET", "/messages/{id}", c -> Reply.ok(State.pub(find(c.account(), c.path("id")))));
    }

    private static JsonObject find(JsonObject account, String id) {
        return objects(State.array(account, "messages")).stream()
                .filter(m -> str(m, "id").equals(id) && !str(m, "action").equals("D")).findFirst()
                .orElseThrow(() -> new BackendServer.Failure(Reply.error(404, "404")));
    }

    private static Instant updatedAt(JsonObject m) {
        return m.has("_updatedAt") ? State.time(m, "_updatedAt") : State.time(m, "createdAt");
    }

    /** Messages changed since "from" (deleted ones with action "D"), newest first, paged with x-has-more. */
    private static Reply list(Call c) {
        Instant from = c.query("from") == null ? Instant.EPOCH : State.parse(c.query("from"));
        List<JsonObject> messages = objects(State.array(c.account(), "messages")).stream()
                .filter(m -> !updatedAt(m).isBefore(from))
                .sorted(Comparator.comparing((JsonObject m) -> State.time(m, "createdAt")).reversed())
                .collect(Collectors.toList());
        int page = c.queryInt("page", 0), size = c.queryInt("size", 0);
        JsonArray body = new JsonArray();
        State.page(messages, page, size).forEach(m -> body.add(State.pub(m)));
        return Reply.ok(body).header("x-has-more", String.valueOf(State.hasMore(messages, page, size)));
    }

    /** Applies an SQS status message {"messageId", "status": READ | DELETED} to the message it names. */
    static void applyStatus(State state, JsonObject status) {
        for (JsonObject account : state.accounts) {
            for (JsonObject m : objects(State.array(account, "messages"))) {
                if (!str(m, "id").equals(str(status, "messageId"))) continue;
                if (str(status, "status").equals("READ")) m.addProperty("read", true);
                if (str(status, "status").equals("DELETED")) m.addProperty("action", "D");
                m.addProperty("_updatedAt", State.iso(state.now()));
                return;
            }
        }
    }
}
