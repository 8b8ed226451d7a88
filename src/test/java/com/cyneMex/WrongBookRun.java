package com.cyneMex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * What the wrong-book job tests share until the app's own harness lands: the stand-in server, a
 * user of it, asking it what it holds, starting what the app started, and a bounded wait.
 */
public final class WrongBookRun {

    private WrongBookRun() {
    }

    /** Starts the stand-in server (before the app starts: call it in a static @BeforeClass). */
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    /**
     * Registers the user on the stand-in server and makes the app use it (SP UserId, grade). SPUtils
     * keeps its stores in a static map that outlives a test, so the wrong-book list that an earlier
     * test's user left cached is dropped.
     */
    public static void login(String user, String grade) throws Exception {
        SPUtils.getInstance().remove("GetDefaultWrongBook");
        server("userInfo?act=createAccount&user_id=" + user + "&pwd=secret");
        SPUtils.getInstance().put("UserId", user);
        SPUtils.getInstance().put("grade", grade);
    }

    /** What the stand-in server answers to path?query (values given are URL-encoded here). */
    public static String server(String pathAndQuery) throws Exception {
        int q = pathAndQuery.indexOf('?');
        StringBuilder url = new StringBuilder(System.getProperty(StandInServer.SETTING)).append('/')
                .append(pathAndQuery, 0, q + 1);
        for (String pair : pathAndQuery.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            url.append(pair, 0, eq + 1).append(URLEncoder.encode(pair.substring(eq + 1), "UTF-8")).append('&');
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the app asked for last; fails when it asked for none or for another. */
    public static <T extends Activity> T followNext(Class<T> type) {
        Intent next = nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, not " + next);
        }
        return start(type, next);
    }

    /** Waits until the app asks for the activity (after its requests), then starts it. */
    public static <T extends Activity> T followWhenStarted(Class<T> type) {
        idle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return followNext(type);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the toast shown last (ToastUtils shows it in a view of its own), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view instanceof TextView ? (TextView) view : view == null ? null : firstText(view);
        return text == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while HTTP calls and background threads finish, until the condition holds (15 s at most). */
    public static void idle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (until.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The shown view with this text in the activity or in the dialog shown last, or null. */
    public static TextView withText(Activity activity, String text) {
        TextView found = withText(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (found == null && dialog != null && dialog.isShowing()) {
            found = withText(dialog.getWindow().getDecorView(), text);
        }
        return found;
    }

    public static TextView withText(View view, String text) {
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

    /** Clicks the view with this text in the dialog shown last. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : withText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("the dialog shows no \"" + text + "\"");
        }
        click(view);
    }

    /** Clicks the list row (the child of a RecyclerView) that shows this text. */
    public static void clickRow(Activity activity, String text) {
        View view = withText(activity, text);
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no row shows \"" + text + "\"");
        }
        click(view);
    }

    public static void clickText(Activity activity, String text) {
        TextView view = withText(activity, text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        click(view);
    }
}
