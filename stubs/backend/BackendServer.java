// Stands in for the app's backend REST server (and the S3 / SQS endpoints the SDK's AWS clients reach):
// an in-process HTTP server on 127.0.0.1 whose answers are computed from the in-memory State.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts with {@link #start(int)}; each area class (Auth, Account, Trips …) registers its routes here. */
public final class BackendServer {

    public final State state;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1 at the given port (0 = a free one) with stubs/backend/seed.json (or -Dbackend.seed=…). */
    public static BackendServer start(int port) throws IOException {
        Path seed = Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, State.load(seed, "http://127.0.0.1:" + http.getAddress().getPort()));
        Auth.register(server);
        Account.register(server);
        Trips.register(server);
        Messages.register(server);
        Challenges.register(server);
        Competitions.register(server);
        Rewards.register(server);
        Aws.register(server);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    /** A path template: "{name}" matches one segment, "{name*}" the rest of the path. */
    void route(String method, String template, Handler handler) {
        String regex = template.replaceAll("\\{(\\w+)\\*}", "(?<$1>.+)").replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (state) {
                reply = dispatch(exchange, body);
            }
        } catch (Failure f) {
            reply = f.reply;
        } catch (Exception e) {
            // Any exception, including on the S3 and SQS routes, is answered here with the JSON
            // error body from Reply.error, whereas S3 and SQS themselves return their error
            // details as XML documents.
            reply = Reply.error(500, "500");
        }
        reply.headers().forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        if (reply.contentType() != null) {
            exchange.getResponseHeaders().add("Content-Type", reply.contentType());
        }
        byte[] out = reply.body() == null ? new byte[0] : reply.body().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply.status(), reply.status() == 204 || out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange, byte[] body) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        state.requests.add(method + " " + exchange.getRequestURI());
        String agent = exchange.getRequestHeaders().getFirst("x-agent");
        // Besides the x-agent check, no request is checked for an AWS signature, so S3 PUTs and
        // SQS SendMessage calls pass with any Authorization header, whereas S3 and SQS reject
        // requests whose Signature Version 4 signature does not verify.
        if (agent != null && !state.supportsAgent(agent)) {
            return Reply.error(460, "460");
        }
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(method) && m.matches()) {
                return route.handler.handle(new Call(this, exchange, m, body));
            }
        }
        return Reply.error(404, "404");
    }

    /** One request: its parameters, body and the account its bearer token belongs to. */
    static final class Call {
        final BackendServer server;
        final State state;
        final HttpExchange exchange;
        final byte[] bytes;
        private final Matcher match;
        private final Map<String, String> query;

        Call(BackendServer server, HttpExchange exchange, Matcher match, byte[] bytes) {
            this.server = server;
            this.state = server.state;
            this.exchange = exchange;
            this.match = match;
            this.bytes = bytes;
            this.query = form(exchange.getRequestURI().getRawQuery());
        }

        String path(String name) {
            return URLDecoder.decode(match.group(name), StandardCharsets.UTF_8);
        }

        String query(String name) {
            return query.get(name);
        }

        int queryInt(String name, int fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(text());
            } catch (RuntimeException e) {
                throw new Failure(Reply.error(400, "400"));
            }
        }

        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Failure(Reply.error(400, "400"));
            return e.getAsJsonObject();
        }

        /** The account of the bearer token; a missing, unknown or expired token answers 401. */
        JsonObject account() {
            String auth = header("Authorization");
            State.Token token = auth == null ? null : state.tokens.get(auth.replaceFirst("^Bearer ", ""));
            if (token == null || token.expiresAt().isBefore(state.now())) throw new Failure(Reply.error(401, Auth.INVALID));
            return state.account(token.accountId());
        }

        String baseUrl() {
            return server.baseUrl();
        }

        static Map<String, String> form(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw == null) return map;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return map;
        }
    }

    record Reply(int status, String body, String contentType, Map<String, String> headers) {
        static Reply json(int status, JsonElement body) {
            return new Reply(status, body.toString(), "application/json", new HashMap<>());
        }

        static Reply ok(JsonElement body) {
            return json(200, body);
        }

        static Reply ok() {
            return ok(new JsonObject());
        }

        static Reply empty(int status) {
            return new Reply(status, null, null, new HashMap<>());
        }

        static Reply text(String contentType, String body) {
            return new Reply(200, body, contentType, new HashMap<>());
        }

        /** The error body the SDK's parsers read: {"error":{"reason":…}}. */
        static Reply error(int status, String reason) {
            return json(status, errorBody(reason));
        }

        static JsonObject errorBody(String reason) {
            JsonObject error = new JsonObject();
            error.addProperty("reason", reason);
            JsonObject body = new JsonObject();
            body.add("error", error);
            return body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Ends a request early with the given reply. */
    static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
