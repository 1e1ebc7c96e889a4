/*
 * Drives the book viewer screen directly through its intent extras and uses the Robolectric
 * WebView shadow to check which URL it loads. A .pdf link is wrapped in a docs viewer URL, any
 * other link loads unchanged, and a failed load swaps in a bundled no-internet page until retry
 * reloads the link. The menu test also checks that each screen item starts its screen and that the
 * browser item opens the same viewer URL.
 */
package com.daldara.eSchoolSystem.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.daldara.eSchoolSystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ViewBookActivityTest {
    private static final String LINK = "http://school.example/uploads/notes.pdf";

    /**
     * Builds the screen from an intent carrying the title, file name and link extras, and runs it
     * through setup so it is created, started and resumed before the test looks at it.
     */
    private ViewBookActivity open(String file, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewBookActivity.class)
                .putExtra("title", "Notes").putExtra("file", file).putExtra("link", link);
        return Robolectric.buildActivity(ViewBookActivity.class, intent).setup().get();
    }

    private ShadowWebView web(ViewBookActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_book));
    }

    @Test
    public void documentOpensInTheDocsViewerUnderItsTitle() {
        ViewBookActivity activity = open("notes.pdf", LINK);
        assertEquals("Notes", activity.getSupportActionBar().getTitle());
        // The link is percent-encoded into the url parameter: ':' becomes %3A and each '/' becomes
        // %2F.
        assertEquals("https://docs.google.com/viewer?url=http%3A%2F%2Fschool.example%2Fuploads%2Fnotes.pdf", web(activity).getLastLoadedUrl());
    }

    @Test
    public void pageLoadsAsGiven() {
        assertEquals("http://school.example/page.html", web(open("page.html", "http://school.example/page.html")).getLastLoadedUrl());
    }

    @Test
    public void failedLoadShowsRetryCardAndRetryLoadsTheLinkAgain() {
        ViewBookActivity activity = open("page.html", "http://school.example/page.html");
        WebView webView = activity.findViewById(R.id.wv_book);
        // Calls the WebView client's error callback by hand with the page link, to simulate a load
        // error on that link.
        web(activity).getWebViewClient().onReceivedError(webView, -2, "offline", "http://school.example/page.html");
        View card = activity.findViewById(R.id.internet_view);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("file:///android_asset/NoInternet.html", web(activity).getLastLoadedUrl());

        activity.findViewById(R.id.bt_retry).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("http://school.example/page.html", web(activity).getLastLoadedUrl());
    }

    @Test
    public void menuOpensEachScreenAndTheBrowser() {
        ViewBookActivity activity = open("notes.pdf", LINK);
        // A PopupMenu built on a bare View supplies an empty Menu for the activity to inflate its
        // options into.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        activity.onCreateOptionsMenu(menu);
        int[] ids = {R.id.action_profile, R.id.action_school, R.id.action_myschool, R.id.action_myclass, R.id.action_teacher,
                R.id.action_book, R.id.action_fees, R.id.action_holiday, R.id.action_exam, R.id.action_growth,
                R.id.action_result, R.id.action_notification, R.id.action_time_table, R.id.action_quiz};
        Class<?>[] screens = {ProfileActivity.class, SchoolProfileActivity.class, MySchoolActivity.class, MyClassActivity.class,
                TeacherActivity.class, BookActivity.class, FeesActivity.class, HolidaysActivity.class, ExamActivity.class,
                GrowthActivity.class, ResultActivity.class, NotificationActivity.class, TimetableActivity.class, Quiz_subjectActivity.class};
        // Fourteen screen items plus the browser item, so 15 items in all.
        assertEquals(ids.length + 1, menu.size());
        for (int i = 0; i < ids.length; i++) {
            // ids and screens are paired by index; each selection must start exactly the screen
            // class at the same index.
            activity.onOptionsItemSelected(menu.findItem(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.onOptionsItemSelected(menu.findItem(R.id.action_browser));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://docs.google.com/viewer?url=http%3A%2F%2Fschool.example%2Fuploads%2Fnotes.pdf", browser.getDataString());
    }
}
