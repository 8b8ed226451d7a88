package com.frogtosea.iprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.PrintPreviewActivity;
import com.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.Utils.Code;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the study-content job tests share: the stand-in server, screens started and followed, a
 * bounded wait on the main looper, views and list rows found and tapped by their text, the texts a
 * list shows, and the text that a screen handed to the print preview.
 */
public final class ContentRun {
    private static final long TIMEOUT_MS = 15_000;

    private ContentRun() {
    }

    /** Starts the stand-in server once and points the app at it: call it in a static @BeforeClass. */
    public static void server() throws Exception {
        StandInServer.ensureStarted();
    }

    /** Builds and shows the activity of the class, as a start from another screen does. */
    public static Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Builds and shows the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Shows the page (a fragment of a tab's pager) in a bare screen of the app, as its tab does.
     */
    public static Activity hostPage(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        return host;
    }

    /** The next activity that the app asked to start, from any screen, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next activity that the app asks for (waiting for it); fails when none comes. */
    public static Activity followNext() {
        Intent[] next = {null};
        idle(() -> (next[0] = nextStarted()) != null);
        return start(next[0]);
    }

    /** Runs what is posted to the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (threads and HTTP calls go on) until the condition holds; fails after 15 s. */
    public static void idle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            if (until.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            sleep(20);
        }
    }

    /** Runs the main looper for the given time, for checks that nothing (more) comes. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
        idle();
    }

    /** Clicks the view with the id, then runs the main looper. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** The shown view whose text is the given one, or null. */
    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with the text (waiting for it), then runs the main looper. */
    public static void clickText(Activity activity, String text) {
        waitText(activity, text).performClick();
        idle();
    }

    /** Waits until a shown view of the activity shows the text, and returns it. */
    public static TextView waitText(Activity activity, String text) {
        idle(() -> withText(activity, text) != null);
        return withText(activity, text);
    }

    /** Taps the list row that shows the text (waiting for it), then runs the main looper. */
    public static void clickRow(Activity activity, String text) {
        View view = waitText(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The texts that the rows of the list show, row by row (each row's texts joined by "|"). */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The next activity started (waiting for it) must be the print preview of text (HTMLTYPE);
     * returns the text it is given, its parts joined by new lines.
     */
    public static String printedText() {
        Intent[] started = {null};
        idle(() -> (started[0] = nextStarted()) != null);
        Intent preview = started[0];
        assertEquals(PrintPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Code.HTMLTYPE, preview.getStringExtra(Code.ACTIVITY_NAME));
        StringBuilder text = new StringBuilder();
        for (Object key : (List<?>) preview.getSerializableExtra("titleList")) {
            text.append(text.length() == 0 ? "" : "\n").append(SPUtils.getInstance().getString(key.toString()));
        }
        return text.toString();
    }

    private static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
