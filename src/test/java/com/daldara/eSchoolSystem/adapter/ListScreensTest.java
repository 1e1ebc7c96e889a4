/*
 * Runs each list screen against the test server and checks the API path it requests for the
 * signed-in student and the text of its first row. Offline, it checks the cached rows and the
 * retry card. The SCREENS table drives both loops, so adding one row covers a new list screen.
 * Further tests cover the circle crop used for teacher photos, the bus route button that opens the
 * viewer screen, and an exam row that opens a report with marks, totals and an average.
 */
package com.daldara.eSchoolSystem.adapter;

import static com.daldara.eSchoolSystem.TestServer.idleUntil;
import static com.daldara.eSchoolSystem.TestServer.list;
import static com.daldara.eSchoolSystem.TestServer.nextCall;
import static com.daldara.eSchoolSystem.TestServer.open;
import static com.daldara.eSchoolSystem.TestServer.openList;
import static com.daldara.eSchoolSystem.TestServer.row;
import static com.daldara.eSchoolSystem.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.TestServer;
import com.daldara.eSchoolSystem.activities.BehaviorActivity;
import com.daldara.eSchoolSystem.activities.BusGPSActivity;
import com.daldara.eSchoolSystem.activities.ExamActivity;
import com.daldara.eSchoolSystem.activities.FeesActivity;
import com.daldara.eSchoolSystem.activities.GrowthActivity;
import com.daldara.eSchoolSystem.activities.HolidaysActivity;
import com.daldara.eSchoolSystem.activities.HomeWorkActivity;
import com.daldara.eSchoolSystem.activities.NoticeActivity;
import com.daldara.eSchoolSystem.activities.NotificationActivity;
import com.daldara.eSchoolSystem.activities.Quiz_subjectActivity;
import com.daldara.eSchoolSystem.activities.ResultActivity;
import com.daldara.eSchoolSystem.activities.ResultListActivity;
import com.daldara.eSchoolSystem.activities.TeacherActivity;
import com.daldara.eSchoolSystem.activities.TimetableActivity;
import com.daldara.eSchoolSystem.activities.ViewBookActivity;
import com.daldara.eSchoolSystem.util.CircleTransform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The list screens beside the material ones: each shows the signed-in student's own rows. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends TestServer.SignedIn {
    /**
     * Each row holds the screen class, the first API path it must call, and the expected texts()
     * of its first row, with '|' after each field and '||' where a field shows empty, as in the
     * holiday and quiz rows.
     */
    private static final Object[][] SCREENS = {
            {TeacherActivity.class, "/api/school_teacher?school_id=1", "Ravi Kumar|(MSc)|Maths teacher|555-3101|ravi@school.example|"},
            {HomeWorkActivity.class, "/api/homework?standard=5&school_id=1", "14|Dec|2026|Fractions|Exercise 3|"},
            {BehaviorActivity.class, "/api/get_student_behavior?student_id=101", "Helped a classmate|Maths|Ravi Kumar|Period 2|2026-12-10|"},
            {NoticeActivity.class, "/api/school_noticeboard?school_id=1", "Event|2026-12-01|Annual day|"},
            {ResultActivity.class, "/api/results?standard=5&school_id=1", "Mid-term|2026-10-10|Results|"},
            {FeesActivity.class, "/api/get_fees?student_id=101", "Term 1 fee (2026)|Fee: 1500   Paid: 750|2026-04-05|"},
            {HolidaysActivity.class, "/api/get_holidays?school_id=1", "Christmas||2026-12-25|"},
            {ExamActivity.class, "/api/get_exams?standard=5&school_id=1", "Maths final|Room 5|2027-03-02|"},
            {GrowthActivity.class, "/api/get_growth?student_id=101", "October|75%||"},
            {NotificationActivity.class, "/api/get_notifications?student_id=101", "Fee reminder|Term 2 fee is due|2026-12-05|"},
            {TimetableActivity.class, "/api/get_timetable?standard=5&school_id=1", "Maths|Ravi Kumar|Monday  09:00|"},
            {Quiz_subjectActivity.class, "/api/get_quiz_subjects?standard=5&school_id=1", "Maths quiz|||"},
    };
    @SuppressWarnings("unchecked")
    @Test
    public void eachScreenAsksForTheStudentsOwnRowsAndShowsThem() throws Exception {
        for (Object[] screen : SCREENS) {
            Activity activity = openList((Class<? extends Activity>) screen[0]);
            // The list request must be the first call nextCall returns after opening, carrying the
            // signed-in student's id, standard or school id in its query.
            assertEquals(screen[1], nextCall(server));
            assertEquals(screen[2], texts(row(activity, 0)));
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void offlineEachScreenShowsItsCacheAndTheRetryCardAndRetryReloads() throws Exception {
        // Opens every screen online first so each one has rows cached before the server goes away.
        for (Object[] screen : SCREENS) openList((Class<? extends Activity>) screen[0]);
        server.shutdown();
        for (Object[] screen : SCREENS) {
            Activity activity = open((Class<? extends Activity>) screen[0], null);
            View card = activity.findViewById(R.id.internet_view);
            idleUntil(() -> card.getVisibility() == View.VISIBLE);
            assertEquals(screen[2], texts(row(activity, 0)));

            // A fresh server from the same replies answers the retry, and it is shut down again so
            // the next screen also opens offline.
            server = TestServer.start(replies);
            activity.findViewById(R.id.bt_retry).performClick();
            assertEquals(screen[1], nextCall(server));
            server.shutdown();
        }
        // Leaves the server field holding a running server after the loop.
        server = TestServer.start(replies);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherPhotoIsCroppedToACircle() {
        // Uses a solid red 40x40 square. The corner (0, 0) lies outside the circle of radius 20
        // centred at (20, 20), so it must come out fully transparent, while the centre keeps its
        // colour. NATIVE graphics mode makes the pixels real.
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        Bitmap round = new CircleTransform().transform(square);
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.RED, round.getPixel(20, 20));
    }

    @Test
    public void busMapOpensTheRoutesFile() throws Exception {
        BusGPSActivity activity = openList(BusGPSActivity.class);
        assertEquals("/api/get_busgps_by_student?student_id=101&school_id=1", nextCall(server));
        assertTrue(texts(row(activity, 0)).startsWith("Route 1|Sam Lee|555-4101|GV-1001|"));
        // The map button's started intent is fed straight into the viewer screen. The screen takes
        // the route name as its title and loads the .html route file unchanged rather than through
        // the docs viewer.
        row(activity, 0).findViewById(R.id.bt_map).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        ViewBookActivity view = open(ViewBookActivity.class, map);
        assertEquals("Route 1", view.getSupportActionBar().getTitle());
        assertEquals("http://127.0.0.1:18321/uploads/busgps/route1.html", shadowOf((WebView) view.findViewById(R.id.wv_book)).getLastLoadedUrl());
    }

    @Test
    public void anExamOpensItsReportWithTheSumsAndTheAverage() throws Exception {
        ResultActivity results = openList(ResultActivity.class);
        row(results, 0).performClick();
        Intent report = shadowOf(results).getNextStartedActivity();
        assertEquals("7", report.getStringExtra("exam_id"));

        ResultListActivity activity = open(ResultListActivity.class, report);
        TextView average = activity.findViewById(R.id.tv_average);
        // Waits for the average to appear and for four rows; row 0 is Maths and row 3 is the total
        // row.
        idleUntil(() -> average.getVisibility() == View.VISIBLE && list(activity).getChildCount() == 4);
        assertEquals("Mid-term", activity.getSupportActionBar().getTitle());
        assertEquals("Maths|45|60|", texts(row(activity, 0)));
        // The total row shows 75.0 obtained out of 100.0, so the average is 75 / 100, shown as
        // 75%.
        assertEquals("Total|75.0|100.0|", texts(row(activity, 3)));
        assertEquals("Average: 75%", average.getText().toString());
        // Skips the results list request made when the list opened, so the next call read is the
        // report request for exam 7.
        nextCall(server);
        assertEquals("/api/result_report?student_id=101&exam_id=7", nextCall(server));
    }
}
