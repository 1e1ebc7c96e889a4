/*
 * Exercises the book, My class and My school screens against the test server. It covers their list
 * requests and rows, the description and picture dialogs, and the view button that starts the
 * viewer screen. It also covers the download button, which saves a file under external storage and
 * then becomes an Open with button. A shared helper downloads a row's file, opens it through a
 * content URI, and re-downloads it from the row's popup menu, including when the server has no
 * reply for the file. Other tests cover offline loading from cache, two downloads at once, an
 * offline start with nothing cached, and cancelling the list call when My class or My school is
 * destroyed.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.R;
import com.daldara.eSchoolSystem.TestServer;
import com.daldara.eSchoolSystem.activities.BookActivity;
import com.daldara.eSchoolSystem.activities.MyClassActivity;
import com.daldara.eSchoolSystem.activities.MySchoolActivity;
import com.daldara.eSchoolSystem.activities.ViewBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Books, My class and My school: list, view, download, open with, re-download, offline. */
@RunWith(RobolectricTestRunner.class)
public class MaterialScreensTest extends TestServer.SignedIn {
    /**
     * A downloaded file is expected in the eSchoolSystem folder under the external storage
     * directory, under the file name the row carries.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/eSchoolSystem", name);
    }

    /**
     * Reads the whole file and decodes it with the platform default charset, for comparison with
     * the reply body.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void booksOfTheStudentsStandardAndSchoolShowWithTheirDialogsAndView() throws Exception {
        BookActivity activity = openList(BookActivity.class);
        assertEquals("/api/get_book_by_standard?standard=5&school_id=1", nextCall(server));
        assertTrue(texts(row(activity, 0)).startsWith("Algebra|R. Kumar|"));

        // Tapping the description shows a dialog whose message is the book's description; tapping
        // the picture shows a dialog holding the image view.
        row(activity, 0).findViewById(R.id.tv_book_desc).performClick();
        assertEquals("First steps", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        row(activity, 0).findViewById(R.id.iv_book_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_img) != null);

        row(activity, 0).findViewById(R.id.tv_book_view).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewBookActivity.class.getName(), view.getComponent().getClassName());
        // The view intent carries the PDF base URL plus the file name as the link, the bare file
        // name, and the book title.
        assertEquals(ConstValue.PDF_BOOK_URL + "algebra.pdf", view.getStringExtra("link"));
        assertEquals("algebra.pdf", view.getStringExtra("file"));
        assertEquals("Algebra", view.getStringExtra("title"));
    }

    /**
     * Opens the first row's popup menu from its menu button and fires the re-download item
     * directly through the listener the shadow captured.
     */
    private static void downloadAgain(Activity activity) {
        row(activity, 0).findViewById(R.id.bt_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.re_download));
    }

    /**
     * Downloads the row's file, opens it with a content URI, then downloads it again from the row's
     * menu; a download again that the server can't answer gives the button back.
     */
    private void downloadOpenAndDownloadAgain(Activity activity, int button, String path, String name) throws Exception {
        TextView download = row(activity, 0).findViewById(button);
        download.performClick();
        // The download counts as done only when the file exists and the button label has switched
        // to Open with; the saved bytes must equal the reply for that path.
        idleUntil(() -> saved(name).exists() && download.getText().toString().equals("Open with"));
        assertEquals(replies.get(path), read(saved(name)));

        // A second tap on the same button now opens the saved file instead of downloading it
        // again.
        download.performClick();
        Intent openWith = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, openWith.getAction());
        // The file is handed out through the app's provider authority under a downloads path, with
        // read permission granted, rather than as a file URI.
        assertEquals("content://com.daldara.eSchoolSystem.provider/downloads/" + name, openWith.getDataString());
        assertEquals("application/pdf", openWith.getType());
        assertTrue((openWith.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A changed reply makes the re-download observable: the saved file must be overwritten
        // with the new body.
        replies.put(path, "%PDF-1.4 second edition");
        downloadAgain(activity);
        idleUntil(() -> download.isEnabled());
        assertEquals("%PDF-1.4 second edition", read(saved(name)));

        // With no reply for the file path the re-download fails; the button is disabled while it
        // runs and enabled again afterwards.
        replies.remove(path);
        downloadAgain(activity);
        assertFalse(download.isEnabled());
        idleUntil(() -> download.isEnabled());
    }

    /** One test: FileProvider keeps the first external folder it sees, and each test has its own. */
    @Test
    public void eachScreenListsItsMaterialThenDownloadsOpensWithAndDownloadsAgain() throws Exception {
        downloadOpenAndDownloadAgain(openList(BookActivity.class), R.id.tv_book_download, "/uploads/book/algebra.pdf", "algebra.pdf");

        MyClassActivity myClass = openList(MyClassActivity.class);
        // Before any download, the My class row's texts end with its View and Download button
        // labels.
        assertTrue(texts(row(myClass, 0)).startsWith("Fractions|Ravi|2026-12-01|Practice|View|Download|"));
        downloadOpenAndDownloadAgain(myClass, R.id.bt_download, "/uploads/myclass/fractions.pdf", "fractions.pdf");

        MySchoolActivity mySchool = openList(MySchoolActivity.class);
        row(mySchool, 0).findViewById(R.id.bt_view).performClick();
        assertEquals(ConstValue.PDF_MYSCHOOL_URL + "annual.pdf", shadowOf(mySchool).getNextStartedActivity().getStringExtra("link"));
        downloadOpenAndDownloadAgain(mySchool, R.id.bt_download, "/uploads/myschool/annual.pdf", "annual.pdf");

        // Discards one recorded call, so the next two reads are the My class and My school list
        // requests.
        nextCall(server);
        assertEquals("/api/get_myclass_by_standard?standard=5&school_id=1", nextCall(server));
        assertEquals("/api/get_myschool?school_id=1", nextCall(server));
    }

    @Test
    public void offlineEachScreenShowsItsCacheAndTheRetryCardAndRetryReloads() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{BookActivity.class, MyClassActivity.class, MySchoolActivity.class}) {
            openList(screen);
        }
        server.shutdown();
        // Rows without a file, reloaded into the holders of rows that had one, show no menu.
        replies.put("/api/get_book_by_standard", "{\"responce\": true, \"data\": [{\"book_title\": \"Algebra\"}]}");
        replies.put("/api/get_myclass_by_standard", "{\"responce\": true, \"data\": [{\"myclass_title\": \"Fractions\"}]}");
        replies.put("/api/get_myschool", "{\"responce\": true, \"data\": [{\"myschool_title\": \"Annual day\"}]}");
        for (Class<? extends Activity> screen : new Class[]{BookActivity.class, MyClassActivity.class, MySchoolActivity.class}) {
            Activity activity = open(screen, null);
            View card = activity.findViewById(R.id.internet_view);
            idleUntil(() -> card.getVisibility() == View.VISIBLE);
            // The adapter already holds one cached row before any retry.
            assertEquals(1, list(activity).getAdapter().getItemCount());

            server = TestServer.start(replies);
            activity.findViewById(R.id.bt_retry).performClick();
            assertEquals(View.GONE, card.getVisibility());
            // Waits until the retry has reached the new server and the loading dialog has closed,
            // so the reloaded rows are in the adapter.
            idleUntil(() -> server.getRequestCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
            idleUntil(() -> list(activity).findViewHolderForAdapterPosition(0) != null);
            assertEquals(View.GONE, row(activity, 0).findViewById(R.id.bt_menu).getVisibility());
            // Shuts the server down again so the next screen also opens offline.
            server.shutdown();
        }
        server = TestServer.start(replies);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aSecondDownloadStartedWhileTheFirstIsSavingLeavesEachOnItsOwnRow() throws Exception {
        // Gives two rows per screen, each with only a file name, so the two downloads write
        // distinct files such as book1.pdf and book2.pdf.
        replies.put("/api/get_book_by_standard", "{\"responce\": true, \"data\": [{\"book_file\": \"book1.pdf\"}, {\"book_file\": \"book2.pdf\"}]}");
        replies.put("/api/get_myclass_by_standard", "{\"responce\": true, \"data\": [{\"myclass_file\": \"class1.pdf\"}, {\"myclass_file\": \"class2.pdf\"}]}");
        replies.put("/api/get_myschool", "{\"responce\": true, \"data\": [{\"myschool_file\": \"school1.pdf\"}, {\"myschool_file\": \"school2.pdf\"}]}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Any path without a reply gets a body of '%PDF-1.4 ' plus the path, so each
                // file's content differs.
                MockResponse reply = new MockResponse().setBody(replies.getOrDefault(path, "%PDF-1.4 " + path));
                // Only files ending in 1.pdf are throttled to 4 bytes per 100 ms. '%PDF-1.4
                // /uploads/book/book1.pdf' is 32 bytes, so the first download takes about 800 ms
                // and is still saving when the second starts.
                return path.endsWith("1.pdf") ? reply.throttleBody(4, 100, TimeUnit.MILLISECONDS) : reply;
            }
        });
        Object[][] screens = {{BookActivity.class, R.id.tv_book_download, "book"}, {MyClassActivity.class, R.id.bt_download, "class"}, {MySchoolActivity.class, R.id.bt_download, "school"}};
        for (Object[] screen : screens) {
            Activity activity = openList((Class<? extends Activity>) screen[0]);
            TextView first = row(activity, 0).findViewById((int) screen[1]);
            TextView second = row(activity, 1).findViewById((int) screen[1]);
            first.performClick();
            // Waits until the first row shows a size, so the second tap lands while the first
            // download is under way.
            idleUntil(() -> ((TextView) row(activity, 0).findViewById(R.id.txtSize)).length() > 0);
            second.performClick();
            idleUntil(() -> saved(screen[2] + "1.pdf").exists() && saved(screen[2] + "2.pdf").exists());
            // Each row's own button must have switched to Open with; neither download may update
            // the other row.
            assertEquals("Open with", first.getText().toString());
            assertEquals("Open with", second.getText().toString());
        }
    }

    @Test
    public void offlineWithNothingCachedShowsTheRetryCardNotACrash() throws Exception {
        server.shutdown();
        for (Class<? extends Activity> screen : new Class[]{BookActivity.class, MyClassActivity.class, MySchoolActivity.class}) {
            Activity activity = open(screen, null);
            idleUntil(() -> activity.findViewById(R.id.internet_view).getVisibility() == View.VISIBLE);
            // With no cache and no server the list has no rows, and the retry card is all that
            // shows.
            assertEquals(0, list(activity).getChildCount());
        }
        server = TestServer.start(replies);
    }

    @Test
    public void leavingMyClassOrMySchoolCancelsTheirCall() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Headers are held back one second so the list call is still pending when the
                // screen is destroyed.
                return new MockResponse().setBody(replies.get(request.getRequestUrl().encodedPath())).setHeadersDelay(1, TimeUnit.SECONDS);
            }
        });
        for (Class<? extends Activity> screen : new Class[]{MyClassActivity.class, MySchoolActivity.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Destroying the screen must dismiss the loading dialog at once.
            controller.pause().stop().destroy();
            assertFalse(loading.isShowing());
            // Sleeps past the one-second header delay and then idles, so a reply that had not been
            // cancelled would have reached the adapter by now.
            Thread.sleep(1500);
            idleUntil(() -> true);
            assertEquals(0, list(controller.get()).getAdapter().getItemCount());
        }
    }
}
