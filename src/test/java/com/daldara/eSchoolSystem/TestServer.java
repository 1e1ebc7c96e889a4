package com.daldara.eSchoolSystem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.util.CommonClass;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tests' own school server: a MockWebServer on ConstValue.BASE_URL's port answering each path
 * with its reply (404 otherwise); and the steps a test shares: sign a student in, wait.
 */
public final class TestServer {
    public static final String ASHA = "{\"student_id\":\"101\",\"school_id\":\"1\",\"student_standard\":\"5\"}";

    public static MockWebServer start(Map<String, String> replies) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = replies.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        URI uri = URI.create(ConstValue.BASE_URL);
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
        return server;
    }

    /** Stores the student as sign-in does, and lets Picasso start as the app's provider would. */
    public static void signIn(String student) {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.daldara.eSchoolSystem.com.squareup.picasso");
        new JSONReader(RuntimeEnvironment.getApplication()).setModel("student_data", JsonParser.parseString(student));
        new CommonClass(RuntimeEnvironment.getApplication()).setSession(ConstValue.COMMON_KEY,
                JsonParser.parseString(student).getAsJsonObject().get("student_id").getAsString());
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
