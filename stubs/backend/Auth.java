// Stands in for the app's backend REST server: sign-in, check-in, sign-out, magic links, sign-up, six-digit
// e-mail codes and password resets (ApiService, CheckInManager, ApiClient, NativeForgotPasswordAuthentication);
// also for Firebase Dynamic Links' expansion of the short sign-in links it mails.
package backend;

import static backend.State.bool;
import static backend.State.str;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

import com.google.gson.JsonObject;

import java.net.URI;
import java.time.Duration;
import java.time.Instant;

final class Auth {

    /** Wrong identifier or password, unknown token or code: the app shows "wrong e-mail/password" or "invalid link". */
    static final String INVALID = "401.1";
    /** The account has to set its password through the reset page (SignInActivity opens ForgotPasswordActivity). */
    static final String RESET_REQUIRED = "401.2";
    /** The password has expired (SignInActivity opens ResetExpiredPasswordActivity with the master token). */
    static final String PASSWORD_EXPIRED = "401.4";
    static final String PASSWORD_REUSED = "420.1";
    static final String PASSWORD_WEAK = "420.2";

    static void register(BackendServer s) {
        s.route("POST", "/v2/signin", Auth::signIn);
        s.route("POST", "/v2/checkin", Auth::checkIn);
        s.route("POST", "/signout", Auth::signOut);
        s.route("POST", "/v2/authentication/magic-token/email", Auth::sendMagicToken);
        s.route("POST", "/v2/authentication/magic-token", c -> magicToken(c, c.obj()));
        s.route("POST", "/v1/reopenAttribution", Auth::expandShortLink);
        s.route("POST", "/signup", Auth::signUp);
        s.route("POST", "/email.verify.start", Auth::verifyStart);
        s.route("POST", "/email.verify.finish", Auth::verifyFinish);
        s.route("POST", "/password.reset", Auth::passwordReset);
        s.route("POST", "/password.reset_expired", Auth::passwordResetExpired);
    }

    private static Reply signIn(Call c) {
        JsonObject body = c.obj();
        if (str(body, "identifier").isEmpty()) {
            return magicToken(c, body);
        }
        JsonObject account = c.state.accountByIdentifier(str(body, "identifier"));
        if (account != null && bool(account, "passwordResetRequired")) {
            return Reply.error(401, RESET_REQUIRED);
        }
        if (account == null || !str(account, "password").equals(str(body, "password"))) {
            return Reply.error(401, INVALID);
        }
        Instant expires = State.time(account, "passwordExpiresAt");
        if (expires != null && expires.isBefore(c.state.now())) {
            String master = c.state.secret();
            c.state.masterTokens.put(master, new State.Token(str(account, "id"), null, minutesFromNow(c, "magicTokenLifetimeMinutes")));
            JsonObject reply = Reply.errorBody(PASSWORD_EXPIRED);
            JsonObject meta = new JsonObject();
            meta.addProperty("identifier", str(account, "identifier"));
            reply.add("meta", meta);
            return Reply.json(401, reply).header("Authorization", "Bearer " + master);
        }
        return newSession(c, account);
    }

    private static Reply magicToken(Call c, JsonObject body) {
        State.Token token = c.state.magicTokens.remove(str(body, "magicToken"));
        if (token == null || token.expiresAt().isBefore(c.state.now())) {
            return Reply.error(401, INVALID);
        }
        return newSession(c, c.state.account(token.accountId()));
    }

    private static Reply newSession(Call c, JsonObject account) {
        String session = c.state.secret();
        c.state.sessions.put(session, str(account, "id"));
        return sessionReply(c, account, session);
    }

    /** The body parseSessionResponse reads: session, a fresh token with its expiry, the user and the environment. */
    private static Reply sessionReply(Call c, JsonObject account, String session) {
        String token = c.state.secret();
        Instant expiry = minutesFromNow(c, "tokenLifetimeMinutes");
        c.state.tokens.put(token, new State.Token(str(account, "id"), session, expiry));
        JsonObject body = new JsonObject();
        body.addProperty("session", session);
        body.addProperty("token", token);
        body.addProperty("tokenExpiry", State.iso(expiry));
        body.addProperty("userId", str(account, "id"));
        body.addProperty("featureMobileMaps", bool(account, "featureMobileMaps"));
        JsonObject environment = c.state.environment.deepCopy();
        environment.addProperty("baseUrl", c.baseUrl());
        environment.addProperty("requiresConsentApproval", Account.consentApprovalRequired(c.state, account));
        body.add("environment", environment);
        body.addProperty("messagingQueue", c.baseUrl() + "/sqs/" + str(c.state.config, "messagingQueue"));
        return Reply.ok(body);
    }

    private static Reply checkIn(Call c) {
        JsonObject body = c.obj();
        String session = str(body, "session");
        JsonObject account = c.state.sessions.containsKey(session) ? c.state.account(c.state.sessions.get(session)) : null;
        if (account == null) {
            return Reply.error(401, INVALID);
        }
        if (!str(body, "notificationToken").isEmpty()) {
            account.addProperty("_notificationToken", str(body, "notificationToken"));
        }
        return sessionReply(c, account, session);
    }

    private static Reply signOut(Call c) {
        c.account();
        String token = c.header("Authorization").replaceFirst("^Bearer ", "");
        String session = c.state.tokens.remove(token).session();
        c.state.sessions.remove(session);
        c.state.tokens.values().removeIf(t -> session.equals(t.session()));
        return Reply.ok();
    }

    private static Reply sendMagicToken(Call c) {
        JsonObject account = c.state.accountByIdentifier(str(c.obj(), "identifier"));
        if (account == null) {
            return Reply.error(404, "404");
        }
        String token = c.state.secret();
        Instant expires = minutesFromNow(c, "magicTokenLifetimeMinutes");
        c.state.magicTokens.put(token, new State.Token(str(account, "id"), null, expires));
        String code = c.state.shortCode();
        c.state.shortLinks.put(code, "token=" + token + "&expiresAt=" + expires.toEpochMilli()
                + (str(account, "appType").isEmpty() ? "" : "&appType=" + str(account, "appType")));
        JsonObject mail = new JsonObject();
        mail.addProperty("to", str(account, "identifier"));
        mail.addProperty("type", "magicToken");
        mail.addProperty("token", token);
        mail.addProperty("expiresAt", State.iso(expires));
        mail.addProperty("code", code);
        c.state.outbox.add(mail);
        return Reply.empty(202);
    }

    /** Firebase Dynamic Links' part: the short link https://host/code becomes the long link registered with the mail. */
    private static Reply expandShortLink(Call c) {
        URI link = URI.create(str(c.obj(), "requestedLink"));
        String query = c.state.shortLinks.get(link.getPath().substring(1));
        JsonObject body = new JsonObject();
        if (query != null) {
            body.addProperty("deepLink", "https://" + link.getHost() + "/?" + query);
        }
        return Reply.ok(body);
    }

    /** A new account; with a password in "data" (anonymous trial) it can sign in at once, else it sets one by code. */
    private static Reply signUp(Call c) {
        JsonObject body = c.obj();
        String identifier = str(body, "identifier");
        if (identifier.isEmpty()) {
            return Reply.error(400, "400");
        }
        if (c.state.accountByIdentifier(identifier) != null) {
            return Reply.error(409, "409");
        }
        String password = body.has("data") ? str(body.getAsJsonObject("data"), "password") : "";
        Instant now = c.state.now();
        JsonObject account = new JsonObject();
        account.addProperty("id", c.state.newId("user"));
        account.addProperty("identifier", identifier);
        account.addProperty("password", password);
        account.addProperty("passwordResetRequired", password.isEmpty());
        account.addProperty("appType", str(body, "appType"));
        account.addProperty("featureMobileMaps", true);
        JsonObject userInfo = State.object(State.object(account, "profile"), "userInfo");
        userInfo.addProperty("identifier", identifier);
        userInfo.addProperty("registrationDate", State.iso(now));
        userInfo.addProperty("isTrial", !password.isEmpty());
        if (!password.isEmpty()) {
            userInfo.addProperty("trialEndDate", State.iso(now.plus(Duration.ofDays(c.state.config.get("trialDays").getAsLong()))));
        }
        c.state.accounts.add(account);
        return newCase(c, account);
    }

    private static Reply verifyStart(Call c) {
        JsonObject account = c.state.accountByIdentifier(str(c.obj(), "identifier"));
        return account == null ? Reply.error(404, "404") : newCase(c, account);
    }

    /** Starts a six-digit-code case: the code goes to the outbox, the case id to the app. */
    private static Reply newCase(Call c, JsonObject account) {
        JsonObject verification = new JsonObject();
        verification.addProperty("caseId", c.state.newId("case"));
        verification.addProperty("accountId", str(account, "id"));
        verification.addProperty("code", c.state.sixDigits());
        verification.addProperty("expiresAt", State.iso(minutesFromNow(c, "codeLifetimeMinutes")));
        c.state.cases.put(str(verification, "caseId"), verification);
        JsonObject mail = verification.deepCopy();
        mail.addProperty("to", str(account, "identifier"));
        mail.addProperty("type", "code");
        c.state.outbox.add(mail);
        JsonObject data = new JsonObject();
        data.addProperty("caseId", str(verification, "caseId"));
        JsonObject body = new JsonObject();
        body.add("data", data);
        return Reply.ok(body);
    }

    private static JsonObject validCase(Call c, JsonObject body) {
        JsonObject verification = c.state.cases.get(str(body, "caseId"));
        if (verification == null || !str(verification, "code").equals(str(body, "challenge"))
                || State.time(verification, "expiresAt").isBefore(c.state.now())) {
            throw new BackendServer.Failure(Reply.error(401, INVALID));
        }
        return verification;
    }

    private static Reply verifyFinish(Call c) {
        validCase(c, c.obj()).addProperty("verified", true);
        return Reply.ok();
    }

    private static Reply passwordReset(Call c) {
        JsonObject body = c.obj();
        JsonObject verification = validCase(c, body);
        JsonObject account = c.state.account(str(verification, "accountId"));
        setPassword(c, account, str(body, "password"));
        c.state.cases.remove(str(verification, "caseId"));
        return Reply.ok();
    }

    private static Reply passwordResetExpired(Call c) {
        JsonObject body = c.obj();
        String auth = c.header("Authorization") == null ? "" : c.header("Authorization").replaceFirst("^Bearer ", "");
        State.Token master = c.state.masterTokens.get(auth);
        JsonObject account = master == null || master.expiresAt().isBefore(c.state.now()) ? null : c.state.account(master.accountId());
        if (account == null || !str(account, "password").equals(str(body, "oldPassword"))) {
            return Reply.error(401, INVALID);
        }
        setPassword(c, account, str(body, "newPassword"));
        c.state.masterTokens.remove(auth);
        return Reply.ok();
    }

    private static void setPassword(Call c, JsonObject account, String password) {
        if (password.equals(str(account, "password"))) {
            throw new BackendServer.Failure(Reply.error(420, PASSWORD_REUSED));
        }
        if (password.length() < c.state.config.get("minPasswordLength").getAsInt()) {
            throw new BackendServer.Failure(Reply.error(420, PASSWORD_WEAK));
        }
        account.addProperty("password", password);
        account.addProperty("passwordResetRequired", false);
        account.addProperty("passwordExpiresAt",
                State.iso(c.state.now().plus(Duration.ofDays(c.state.config.get("passwordLifetimeDays").getAsLong()))));
    }

    private static Instant minutesFromNow(Call c, String configKey) {
        return c.state.now().plus(Duration.ofMinutes(c.state.config.get(configKey).getAsLong()));
    }
}
