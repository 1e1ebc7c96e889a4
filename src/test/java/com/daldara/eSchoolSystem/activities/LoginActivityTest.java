/*
 * Tests sign-in and the main menu against a MockWebServer. The signIn helper starts a server that
 * answers only /api/login, fills the form, taps login and checks the posted form. Each test then
 * waits on the main looper for the reply's effect and checks what was stored in JSONReader and
 * CommonClass, and which screen was started.
 */
package com.daldara.eSchoolSystem.activities;

import static com.daldara.eSchoolSystem.TestServer.idleUntil;
import static com.daldara.eSchoolSystem.TestServer.list;
import static com.daldara.eSchoolSystem.TestServer.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.TestServer;
import com.daldara.eSchoolSystem.util.CommonClass;
import com.daldara.eSchoolSystem.util.JSONReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        // The menu test starts no server, so the field can be null.
        if (server != null) server.shutdown();
    }

    private LoginActivity signIn(String reply, String password) throws Exception {
        server = TestServer.start(Map.of("/api/login", reply));
        LoginActivity activity = open(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_username)).setText("asha");
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        // takeRequest blocks until the app has sent the login, so this also proves the tap made
        // the call, with the fields form-encoded in that order.
        assertEquals("username=asha&password=" + password, server.takeRequest().getBody().readUtf8());
        return activity;
    }

    @Test
    public void signInStoresTheStudentAndOpensTheMainMenu() throws Exception {
        LoginActivity activity = signIn("{\"responce\":true,\"data\":" + TestServer.ASHA + "}", "asha123");
        // Success shows up as the login screen finishing after it starts the main menu.
        idleUntil(activity::isFinishing);
        JSONReader reader = new JSONReader(activity);
        // The student's fields are read back from the stored JSON, matching the values in ASHA.
        assertEquals("1", reader.getJSONkeyString("student_data", "school_id"));
        assertEquals("5", reader.getJSONkeyString("student_data", "student_standard"));
        assertEquals("101", new CommonClass(activity).getSession(ConstValue.COMMON_KEY));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStoresNothing() throws Exception {
        // A reply with responce false must show the server's error text unchanged.
        LoginActivity activity = signIn("{\"responce\":false,\"error\":\"Invalid username or password\"}", "nope");
        TextView error = activity.findViewById(R.id.tv_error);
        idleUntil(() -> error.getText().length() > 0);
        assertEquals("Invalid username or password", error.getText().toString());
        // After a failed sign-in, neither the student data nor the session id may be stored, and
        // no screen may be started.
        assertNull(new JSONReader(activity).getModel("student_data", Object.class));
        assertNull(new CommonClass(activity).getSession(ConstValue.COMMON_KEY));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachMainMenuItemOpensItsScreen() throws Exception {
        // Stores the student directly, so the main menu opens signed in without a server.
        TestServer.signIn(TestServer.ASHA);
        MainActivity activity = open(MainActivity.class, new Intent());
        RecyclerView menu = list(activity);
        assertEquals(18, menu.getAdapter().getItemCount());
        assertEquals("Books", TestServer.texts(menu.findViewHolderForAdapterPosition(0).itemView).split("\\|")[0]);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 18; i++) {
            int position = i;
            // A row must be laid out before its holder exists, so each row is scrolled to and the
            // looper is run until it appears.
            menu.scrollToPosition(i);
            idleUntil(() -> menu.findViewHolderForAdapterPosition(position) != null);
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each click's screen is read
            // once.
            opened.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Eighteen distinct class names mean every menu item opens a different screen.
        assertEquals(18, opened.size());
    }
}
