// Stands in for the app's backend REST server: its in-memory state, loaded from stubs/backend/seed.json and
// changed by the requests. Tests reach it as BackendServer.state (synchronize on it while changing it).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {

    /** Settings (token and password lifetimes, minimum app version, texts, URLs) from the seed. */
    public final JsonObject config;
    /** The "environment" block sent with every sign-in and check-in. */
    public final JsonObject environment;
    public final List<JsonObject> accounts;
    public final List<JsonObject> consents;
    public final List<JsonObject> campaigns;
    public final List<JsonObject> competitions;
    public final JsonObject acquisitionOffer;

    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, Token> tokens = new HashMap<>();
    public final Map<String, Token> masterTokens = new HashMap<>();
    public final Map<String, Token> magicTokens = new HashMap<>();
    public final Map<String, JsonObject> cases = new HashMap<>();
    /** Short sign-in links by their code: the query of the long link each stands for (Dynamic Links' part). */
    public final Map<String, String> shortLinks = new HashMap<>();

    /** What the server would have e-mailed: magic sign-in tokens (with their short link's code) and six-digit codes. */
    public final List<JsonObject> outbox = new CopyOnWriteArrayList<>();
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    public final List<SqsMessage> sqsMessages = new CopyOnWriteArrayList<>();
    /** Uploaded objects by "bucket/key". */
    public final Map<String, S3Object> s3Objects = new ConcurrentHashMap<>();
    /** "METHOD /path?query" of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** The server's time; a test may replace it to move past an expiry. */
    public Clock clock = Clock.systemUTC();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    public record Token(String accountId, String session, Instant expiresAt) {
    }

    public record SqsMessage(String queue, String messageId, String body) {
    }

    public record S3Object(String bucket, String key, byte[] data, Map<String, String> metadata) {
    }

    private State(JsonObject seed) {
        config = seed.getAsJsonObject("config");
        environment = seed.getAsJsonObject("environment");
        accounts = objects(seed.getAsJsonArray("accounts"));
        consents = objects(seed.getAsJsonArray("consents"));
        campaigns = objects(seed.getAsJsonArray("campaigns"));
        competitions = objects(seed.getAsJsonArray("competitions"));
        acquisitionOffer = seed.getAsJsonObject("acquisitionOffer");
    }

    /** The seed's own site, https://peltaren.example, stands for the stand-in's base URL. */
    private static final String SITE = "https://peltaren.example";

    static State load(Path seed, String baseUrl) throws IOException {
        JsonElement json = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8));
        return new State(resolveDates(json, Instant.now(), baseUrl).getAsJsonObject());
    }

    private static final Pattern RELATIVE = Pattern.compile("now((?:[+-]\\d+[dhm])*)");
    private static final Pattern OFFSET = Pattern.compile("([+-]\\d+)([dhm])");

    /** Seed dates are written relative to the start, e.g. "now-3d+2h", so the data stays recent. */
    private static JsonElement resolveDates(JsonElement e, Instant start, String baseUrl) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue(), start, baseUrl));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i), start, baseUrl));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            if (e.getAsString().startsWith(SITE)) {
                return new JsonPrimitive(baseUrl + e.getAsString().substring(SITE.length()));
            }
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                Instant t = start;
                Matcher o = OFFSET.matcher(m.group(1));
                while (o.find()) {
                    long n = Long.parseLong(o.group(1));
                    t = t.plus(o.group(2).equals("d") ? Duration.ofDays(n)
                            : o.group(2).equals("h") ? Duration.ofHours(n) : Duration.ofMinutes(n));
                }
                return new JsonPrimitive(iso(t));
            }
        }
        return e;
    }

    public Instant now() {
        return clock.instant();
    }

    public JsonObject account(String id) {
        return accounts.stream().filter(a -> str(a, "id").equals(id)).findFirst().orElse(null);
    }

    public JsonObject accountByIdentifier(String identifier) {
        return accounts.stream().filter(a -> str(a, "identifier").equalsIgnoreCase(identifier)).findFirst().orElse(null);
    }

    String newId(String prefix) {
        return prefix + "-" + (nextId++) + "-" + Long.toHexString(random.nextLong() & 0xffffffL);
    }

    String secret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The code of a short link, as a user types it. */
    String shortCode() {
        return Long.toString(random.nextLong() & 0xffffffffffL, 36);
    }

    String sixDigits() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** False for an x-agent header (base64 "appVersion=…;…") whose version is below config.minAppVersion. */
    boolean supportsAgent(String agent) {
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(agent), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return true;
        }
        Matcher m = Pattern.compile("appVersion=([^;]*)").matcher(decoded);
        return !m.find() || compareVersions(m.group(1), str(config, "minAppVersion")) >= 0;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    // ---- dates: the SDK writes and reads "yyyy-MM-dd'T'HH:mm:ss.SSSZ" (numeric offset, e.g. +0000); both forms are read

    private static final DateTimeFormatter ISO_OUT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter ISO_IN = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd'T'HH:mm:ss").optionalStart().appendPattern(".SSS").optionalEnd()
            .optionalStart().appendOffset("+HHmm", "Z").optionalEnd()
            .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd().toFormatter();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);

    static String iso(Instant t) {
        return ISO_OUT.format(t);
    }

    static Instant parse(String s) {
        return s == null || s.isEmpty() ? null : OffsetDateTime.parse(s, ISO_IN).toInstant();
    }

    static Instant time(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? parse(o.get(key).getAsString()) : null;
    }

    // ---- JSON helpers

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static JsonObject object(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** A copy for the wire, without the server's own keys (those starting with "_"). */
    static JsonObject pub(JsonObject o) {
        JsonObject copy = new JsonObject();
        o.entrySet().stream().filter(e -> !e.getKey().startsWith("_"))
                .forEach(e -> copy.add(e.getKey(), e.getValue().deepCopy()));
        return copy;
    }

    /** One page (0-based) of a list; pageSize <= 0 means all. */
    static <T> List<T> page(List<T> list, int page, int pageSize) {
        if (pageSize <= 0) return list;
        int from = Math.min(list.size(), Math.max(0, page) * pageSize);
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    static boolean hasMore(List<?> list, int page, int pageSize) {
        return pageSize > 0 && (long) (Math.max(0, page) + 1) * pageSize < list.size();
    }
}
