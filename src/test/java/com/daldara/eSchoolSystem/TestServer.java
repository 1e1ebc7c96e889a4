package com.daldara.eSchoolSystem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.util.CommonClass;
import com.daldara.eSchoolSystem.util.JSONReader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tests' own school server: a MockWebServer on ConstValue.BASE_URL's port answering each path
 * with its reply (replies.json by default, 404 otherwise); and the steps the tests share: sign a
 * student in, open a screen, wait, read what a view shows.
 */
public final class TestServer {
    /** Base of the tests of a signed-in student's screens: each test has its own server. */
    public abstract static class SignedIn {
        protected final Map<String, String> replies = replies();
        protected MockWebServer server;

        @Before
        public void signInAndStart() throws Exception {
            signIn(ASHA);
            server = start(replies);
        }

        @After
        public void stop() throws Exception {
            server.shutdown();
        }
    }

    public static final String ASHA = "{\"student_id\":\"101\",\"school_id\":\"1\",\"student_standard\":\"5\"}";

    public static Map<String, String> replies() {
        Map<String, String> replies = new HashMap<>();
        JsonObject all = JsonParser.parseReader(new InputStreamReader(TestServer.class.getResourceAsStream("/replies.json"))).getAsJsonObject();
        for (Map.Entry<String, JsonElement> reply : all.entrySet()) {
            replies.put(reply.getKey(), reply.getValue().isJsonPrimitive() ? reply.getValue().getAsString() : reply.getValue().toString());
        }
        return replies;
    }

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

    /** The path of the next call the app made, passing over image and file requests. */
    public static String nextCall(MockWebServer server) throws InterruptedException {
        String path;
        do {
            path = server.takeRequest().getPath();
        } while (!path.startsWith("/api/"));
        return path;
    }

    /** Stores the student as sign-in does, and lets Picasso start as the app's provider would. */
    public static void signIn(String student) {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.daldara.eSchoolSystem.com.squareup.picasso");
        new JSONReader(RuntimeEnvironment.getApplication()).setModel("student_data", JsonParser.parseString(student));
        new CommonClass(RuntimeEnvironment.getApplication()).setSession(ConstValue.COMMON_KEY,
                JsonParser.parseString(student).getAsJsonObject().get("student_id").getAsString());
    }

    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens a list screen and waits for its rows. */
    public static <A extends Activity> A openList(Class<A> screen) throws InterruptedException {
        A activity = open(screen, null);
        idleUntil(() -> list(activity).getAdapter().getItemCount() > 0 && list(activity).getChildCount() > 0);
        return activity;
    }

    public static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_list);
    }

    public static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a view shows, joined by '|'. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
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
