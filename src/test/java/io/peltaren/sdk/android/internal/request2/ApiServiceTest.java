/*
 * Tests ApiService against an OkHttp MockWebServer. setUp binds the server, points the SDK's base
 * URL at it and stores the API key. The test then queues one response per expected request, in the
 * order the SDK must send them. Afterwards it takes the recorded requests in that same order to
 * check methods, paths, bodies and Authorization headers. Finally it checks the parsed messages
 * and the session saved from the check-in.
 */
package io.peltaren.sdk.android.internal.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import io.peltaren.sdk.android.enumeration.O7AppType;
import io.peltaren.sdk.android.internal.network.ApiResponse;
import io.peltaren.sdk.android.model.O7Message;
import io.peltaren.sdk.android.model.O7MessagesInfo;
import io.peltaren.sdk.android.model.O7ServiceResponse;
import io.peltaren.sdk.android.util.PreferencesHelper;
import io.peltaren.sdk.android.util.RunTimeConfiguration;

import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/*
 * Kept outside src/test/java until ApiService compiles (it needs the Realm and secured-preferences
 * stand-ins and the rest of the SDK); then it moves to src/test/java unchanged.
 */

/**
 * Signs in through ApiService, then reads the messages against a local server that first answers
 * 401: the SDK checks in again and repeats the read with the new token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {

    private final MockWebServer server = new MockWebServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        context = ApplicationProvider.getApplicationContext();
        String baseUrl = server.url("/").toString();
        RunTimeConfiguration.setBaseUrl(context, baseUrl.substring(0, baseUrl.length() - 1));
        SessionPreferences.setApiKey(context, "test-api-key");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void messagesAreReadAgainWithTheNewTokenAfter401() throws Exception {
        // The expiry is far ahead, so token-1 is still used for the first read, as the assertion
        // on its Authorization header checks.
        server.enqueue(new MockResponse().setResponseCode(200).setBody(
                "{\"session\":\"session-1\",\"token\":\"token-1\",\"tokenExpiry\":\"2099-01-01T00:00:00.000Z\",\"userId\":\"driver-7\"}"));
        ApiResponse signIn = new ApiService().signIn(context, "driver@example.com", "secret", O7AppType.individual, true);
        assertEquals(200, signIn.getStatusCode());
        assertEquals("token-1", SessionPreferences.getToken(context));
        PreferencesHelper.setUserLoggedInState(context, true);

        // MockWebServer answers in queue order: this 401 with reason 401.1 goes to the first read,
        // the next 200 to the check-in, and the last to the retried read.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":{\"reason\":\"401.1\"}}"));
        server.enqueue(new MockResponse().setResponseCode(200).setBody(
                "{\"session\":\"session-2\",\"token\":\"token-2\",\"tokenExpiry\":\"2099-01-01T00:00:00.000Z\",\"userId\":\"driver-7\"}"));
        server.enqueue(new MockResponse().setResponseCode(200).addHeader("x-has-more", "true").setBody(
                "[{\"id\":\"m1\",\"title\":\"Welcome\",\"subject\":\"Hi\",\"preview\":\"Drive safe\",\"content\":\"<p>Drive safe</p>\",\"createdAt\":\"2021-05-01T10:00:00.000Z\",\"read\":false}]"));
        // The date is the epoch, the offset is 0 and the size is 20; the size comes back as the
        // size query parameter.
        O7ServiceResponse response = new ApiService().getMessages(context, new Date(0), 0, 20);

        // takeRequest returns requests in arrival order, so the four takes follow sign-in, read,
        // check-in and retry.
        RecordedRequest signInRequest = server.takeRequest();
        assertEquals("POST", signInRequest.getMethod());
        assertEquals("/v2/signin", signInRequest.getPath());
        JSONObject signInBody = new JSONObject(signInRequest.getBody().readUtf8());
        assertEquals("driver@example.com", signInBody.getString("identifier"));
        assertEquals("secret", signInBody.getString("password"));
        assertEquals("test-api-key", signInBody.getString("apiKey"));

        RecordedRequest first = server.takeRequest();
        assertEquals("GET", first.getMethod());
        assertEquals("/messages", first.getRequestUrl().encodedPath());
        assertEquals("20", first.getRequestUrl().queryParameter("size"));
        assertEquals("Bearer token-1", first.getHeader("Authorization"));

        RecordedRequest checkIn = server.takeRequest();
        assertEquals("POST", checkIn.getMethod());
        assertEquals("/v2/checkin", checkIn.getPath());
        // The check-in sends the session that sign-in returned, not a token.
        assertEquals("session-1", new JSONObject(checkIn.getBody().readUtf8()).getString("session"));

        RecordedRequest retry = server.takeRequest();
        assertEquals("/messages", retry.getRequestUrl().encodedPath());
        assertEquals("Bearer token-2", retry.getHeader("Authorization"));

        assertEquals(200, response.getStatusCode());
        O7MessagesInfo info = (O7MessagesInfo) response.getObject();
        // hasMore comes from the x-has-more response header, not from the body.
        assertTrue(info.isHasMore());
        assertEquals(1, info.getO7Messages().size());
        O7Message message = info.getO7Messages().get(0);
        assertEquals("m1", message.getId());
        assertEquals("Welcome", message.getTitle());
        assertEquals("Drive safe", message.getPreview());
        assertFalse(message.isRead());
        // The session saved from the check-in's reply replaces session-1.
        assertEquals("session-2", SessionPreferences.getSession(context));
    }
}
