/*
 * Checks that the student profile and school profile screens each fetch one record from the test
 * server, fill their name and details text, then load a picture. It also checks that the student
 * profile shows the retry card when the server is down and fetches again on retry. Requests are
 * read back in arrival order with server.takeRequest or nextCall, so each screen's data call must
 * come before its picture call.
 */
package com.daldara.eSchoolSystem.activities;

import static com.daldara.eSchoolSystem.TestServer.idleUntil;
import static com.daldara.eSchoolSystem.TestServer.nextCall;
import static com.daldara.eSchoolSystem.TestServer.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profile and School: one object each, fetched by the screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends TestServer.SignedIn {
    /**
     * Returns the text of the given TextView once idleUntil sees it non-empty, so callers read the
     * fetched value and not the empty text the view starts with.
     */
    private String shown(Activity activity, int view) throws InterruptedException {
        TextView text = activity.findViewById(view);
        idleUntil(() -> text.getText().length() > 0);
        return text.getText().toString();
    }

    @Test
    public void profilesShowTheStudentAndTheSchoolWithTheirPictures() throws Exception {
        Activity profile = open(ProfileActivity.class, null);
        assertEquals("Asha Patel", shown(profile, R.id.tv_name));
        assertTrue(shown(profile, R.id.tv_details).startsWith("Roll no: 07\nStandard: Standard 5\n"));
        assertEquals("/api/get_student_profile?student_id=101", server.takeRequest().getPath());
        assertEquals("/uploads/studentphoto/asha.png", server.takeRequest().getPath());

        Activity school = open(SchoolProfileActivity.class, null);
        assertEquals("Green Valley School", shown(school, R.id.tv_name));
        assertTrue(shown(school, R.id.tv_details).contains("\nCity: Springfield\n"));
        assertEquals("/api/get_school_profile?school_id=1", server.takeRequest().getPath());
        assertEquals("/uploads/schoollogo/green.png", server.takeRequest().getPath());
    }

    @Test
    public void offlineProfileShowsTheRetryCardAndRetryFetchesAgain() throws Exception {
        // With the server shut down the first fetch fails; a new server started from the same
        // replies then answers the retry.
        server.shutdown();
        Activity profile = open(ProfileActivity.class, null);
        View card = profile.findViewById(R.id.internet_view);
        idleUntil(() -> card.getVisibility() == View.VISIBLE);

        server = TestServer.start(replies);
        profile.findViewById(R.id.bt_retry).performClick();
        assertEquals("Asha Patel", shown(profile, R.id.tv_name));
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("/api/get_student_profile?student_id=101", nextCall(server));
    }
}
