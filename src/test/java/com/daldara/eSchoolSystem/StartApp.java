/*
 * Drives the real app under Robolectric, step by step, against a Python server process. The stack
 * mirrors the open screens: run pushes LoginActivity and settle pushes each screen the app starts,
 * so stack.peek() is always the screen steps act on. Each step changes the screen, settle runs the
 * main looper until network work ends and opens started screens, and show prints the visible views
 * and saves a screenshot. Any IllegalArgumentException from a step ends the run early but still
 * stops the server.
 */
package com.daldara.eSchoolSystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldara.eSchoolSystem.Config.ConstValue;
import com.daldara.eSchoolSystem.activities.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start here: Robolectric is its host. Starts the school server's stand-in (stubs/) on
 * ConstValue.BASE_URL's port, opens LoginActivity and runs the steps of -Dsteps (separated by ';'),
 * printing what each screen shows and saving it as target/screens/NN.png:
 * type ID TEXT, tap TEXT-OR-ID, menu TITLE (the popup or options menu), back (closes a dialog, else
 * the screen), server off, server on.
 * Not a test: run it with mvn test -Dtest=StartApp -Dsteps="...".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Open screens, newest on top; a "back" that finishes a screen pops it.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    private Process server;
    /**
     * The popup a "menu" step already answered, so a later "menu" step falls back to the options
     * menu instead of reusing it.
     */
    private PopupMenu usedPopup;
    /**
     * Last toast text printed, so each toast is reported once.
     */
    private String toast;
    /**
     * Screenshot counter, giving 00.png, 01.png and so on.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        // The authority is the app id followed by ".com.squareup.picasso", so Picasso can start as
        // it does in the app.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.daldara.eSchoolSystem.com.squareup.picasso");
        server(true);
        try {
            stack.push(Robolectric.buildActivity(LoginActivity.class).setup().get());
            show("start");
            // With no steps property, only the start screen is shown.
            for (String step : System.getProperty("steps", "").split(";")) {
                if (!step.isBlank()) {
                    step(step.trim());
                    show(step.trim());
                }
            }
        } catch (IllegalArgumentException stop) {
            // Only IllegalArgumentException stops the run quietly; any other exception fails it,
            // and finally still stops the server.
            System.out.println("\n== stopped: " + stop.getMessage());
        } finally {
            server(false);
        }
    }

    private void step(String step) throws Exception {
        // "type et_username asha" splits into the verb "type" and the argument "et_username asha",
        // which the type case splits again into the id and the text.
        String[] words = step.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        Activity top = stack.peek();
        switch (words[0]) {
            case "type":
                String[] idText = arg.split(" ", 2);
                ((EditText) top.findViewById(id(idText[0]))).setText(idText.length > 1 ? idText[1] : "");
                // Typing starts no work, so it skips settle.
                return;
            case "tap":
                View view = find(visibleRoot(), arg);
                RecyclerView list = top.findViewById(R.id.rv_list);
                // A row not yet drawn is reached by scrolling rv_list half its height at a time,
                // at most ten times.
                for (int i = 0; view == null && list != null && i < 10; i++) {
                    list.scrollBy(0, list.getHeight() / 2);
                    view = find(visibleRoot(), arg);
                }
                if (view == null) throw new IllegalArgumentException("Nothing shows " + arg);
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
                break;
            case "menu":
                // A popup counts only if it is newer than the one already used; otherwise the
                // screen's options menu is built into a fresh Menu borrowed from a throwaway
                // PopupMenu.
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu() == usedPopup ? null : ShadowPopupMenu.getLatestPopupMenu();
                Menu menu = popup != null ? popup.getMenu() : new PopupMenu(top, new View(top)).getMenu();
                if (popup == null) top.onCreateOptionsMenu(menu);
                MenuItem item = null;
                // Titles match case-insensitively, and the last match wins.
                for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(arg)) item = menu.getItem(i);
                if (item == null) throw new IllegalArgumentException("No menu item " + arg);
                if (popup != null) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                else top.onOptionsItemSelected(item);
                usedPopup = popup;
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A progress dialog is never dismissed by "back"; in that case the top screen is
                // finished instead.
                if (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)) dialog.dismiss();
                else stack.pop().finish();
                break;
            case "server":
                // Any argument other than "on" turns the server off.
                server(arg.equals("on"));
                return;
            default:
                throw new IllegalArgumentException("Unknown step " + step);
        }
        settle();
    }

    /** Waits for the screen's calls, then opens what the step started. */
    private void settle() throws Exception {
        // Runs at least 31 rounds of 50 ms looper time plus 10 ms real time, so replies from
        // network threads can arrive. After that it stops as soon as no progress dialog is
        // showing, and it gives up after 200 rounds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (i >= 30 && !(dialog instanceof ProgressDialog && dialog.isShowing())) break;
        }
        // Iterates a copy because the loop may remove and push screens.
        for (Activity activity : stack.toArray(new Activity[0])) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) continue;
            // A screen of this app is built and pushed, and a screen that finished while starting
            // it, as sign-in does, is dropped from the stack. settle then runs again for that new
            // screen, which may start another.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                if (activity.isFinishing()) stack.remove(activity);
                stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
                settle();
                return;
            }
            // Intents aimed outside the app are only printed.
            System.out.println("Started outside the app: " + next.getAction() + " " + next.getDataString() + " " + next.getType());
        }
    }

    private View visibleRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An open dialog other than a progress dialog covers the screen, so taps and searches go
        // to it first.
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog.getWindow().getDecorView() : stack.peek().getWindow().getDecorView();
    }

    private View find(View view, String textOrId) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Views without an id have NO_ID (-1), so only real ids are looked up by resource name.
        if (view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()).equals(textOrId)) return view;
        // The search is depth-first, so the first view in layout order whose id name or text
        // matches wins, ignoring case.
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(textOrId)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), textOrId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        Activity top = stack.peek();
        StringBuilder out = new StringBuilder("\n== after: " + step + "\n== screen: " + top.getClass().getSimpleName());
        if (top instanceof AppCompatActivity && ((AppCompatActivity) top).getSupportActionBar() != null) {
            out.append(" \"").append(((AppCompatActivity) top).getSupportActionBar().getTitle()).append('"');
        }
        print(top.findViewById(android.R.id.content), out.append('\n'), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
            print(dialog.getWindow().getDecorView(), out.append("  dialog:\n"), "    ");
        }
        String latest = ShadowToast.getTextOfLatestToast();
        // A toast is printed only when its text differs from the last one printed.
        if (latest != null && !latest.equals(toast)) out.append("  toast: ").append(latest).append('\n');
        toast = latest;
        System.out.print(out);
        View root = top.getWindow().getDecorView();
        // A window not yet laid out has width 0 and is not saved.
        if (root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens", String.format("%02d.png", shot++));
            file.getParentFile().mkdirs();
            try (FileOutputStream png = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("  saved " + file);
        }
    }

    private void print(View view, StringBuilder out, String indent) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) out.append(indent).append("web page: ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append(indent).append("[").append(field.getHint()).append(": ")
                    .append(field.getInputType() == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD) ? field.getText().toString().replaceAll(".", "*") : field.getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are flattened to " / " so each view prints on one line.
            String text = ((TextView) view).getText().toString().replace("\n", " / ");
            // Clickable texts are shown in brackets, with a note when disabled.
            out.append(indent).append(view.isClickable() ? "[" + text + "]" + (view.isEnabled() ? "" : " (disabled)") : text).append('\n');
        }
        // The item count can exceed the printed rows, since only rows the list has laid out are
        // children.
        if (view instanceof RecyclerView) out.append(indent).append("list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items\n");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (view instanceof RecyclerView) out.append(indent).append("- row ").append(i + 1).append('\n');
                print(((ViewGroup) view).getChildAt(i), out, indent + (view instanceof RecyclerView ? "  " : ""));
            }
        }
    }

    private int id(String name) {
        // Returns 0 when the top screen's package has no id of that name.
        return stack.peek().getResources().getIdentifier(name, "id", stack.peek().getPackageName());
    }

    private void server(boolean on) throws Exception {
        // The old process, if any, is always stopped and waited for before a new one starts, so
        // two servers never compete for the port.
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
        if (!on) return;
        URI uri = URI.create(ConstValue.BASE_URL);
        server = new ProcessBuilder("python3", "stubs/server.py", "--host", uri.getHost(), "--port", String.valueOf(uri.getPort()))
                .inheritIO().start();
        // Polls the port every 100 ms, up to 100 times (about 10 s), and returns as soon as a
        // connection succeeds.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket(uri.getHost(), uri.getPort())) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
    }
}
