package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import io.peltaren.sdk.android.model.O7ServiceResponse;

import java.net.InetAddress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's HTTP helpers hand each answer to ResponseParser: a refused password reset (401) must
 * come back with its status and the server's reason, a 200 without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; server.url() then builds addresses with
        // whichever port was chosen.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private O7ServiceResponse post() throws Exception {
        Request request = new Request.Builder().url(server.url("/password.reset")).build();
        // The try closes the Response once parsing returns, so parseResponse has to read the body
        // before then.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return ResponseParser.Companion.parseResponse(response);
        }
    }

    @Test
    public void refusedResetKeepsStatusAndReason() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":{\"reason\":\"401.4\"}}"));
        // Both answers are queued up front; MockWebServer hands them out first in, first out, one
        // per request.
        server.enqueue(new MockResponse().setResponseCode(200).setBody("{\"data\":{}}"));

        O7ServiceResponse refused = post();
        assertEquals(401, refused.getStatusCode());
        assertEquals("401.4", refused.getPeltaRenError().getReason());
        assertEquals(401, refused.getPeltaRenError().getStatusCode());

        O7ServiceResponse accepted = post();
        assertEquals(200, accepted.getStatusCode());
        assertNull(accepted.getPeltaRenError());
    }
}
