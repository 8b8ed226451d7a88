package com.frogtosea.iprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.DraraLix.CreateAccountRequest;
import com.DraraLix.LoginRequest;
import com.DraraLix.UserInfoRequest;
import com.Utils.Code;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.model.HttpParams;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * What job tests share: the stand-in server, a logged-in user, the launcher, a bounded wait on the
 * main looper, and finding, clicking and following views.
 */
public final class AppRun {
    private static final long TIMEOUT_MS = 60_000;

    private AppRun() {
    }

    /** Starts the stand-in server once and points iprint.server at it: call it in a static @BeforeClass. */
    public static String server() throws Exception {
        return StandInServer.ensureStarted();
    }

    /**
     * Empties the app's SPUtils store. SPUtils keeps its store in a static map, so it outlives the
     * test that filled it (each test gets a new Application, not a new SPUtils): a test that must
     * start with nothing stored (no user logged in) calls this first.
     */
    public static void forget() {
        SPUtils.getInstance().clear(true);
    }

    /** Registers the account on the stand-in server with the app's own request (an existing one is kept). */
    public static void register(String account, String password) {
        boolean[] done = {false};
        CreateAccountRequest.httpRequest(account, password, new CreateAccountRequest.CallBackListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError() {
                done[0] = true;
            }
        });
        idle(() -> done[0]);
    }

    /**
     * Registers the account and logs it in with the app's own requests, as the login screen does:
     * SP UserId and the password's hash, then the user info.
     */
    public static void login(String account, String password) {
        register(account, password);
        HttpParams params = new HttpParams();
        params.put("user_id", account);
        params.put("pwd", password);
        boolean[] done = {false};
        LoginRequest.httpRequest(params, new LoginRequest.CallBackListener() {
            @Override
            public void onSuccess() {
                SPUtils.getInstance().put(Code.USERID, account);
                SPUtils.getInstance().put(Code.PASSWORD, EncryptUtils.encryptSHA256ToString(account + password));
                UserInfoRequest.httpRequest(new UserInfoRequest.CallBackListener() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onError() {
                        done[0] = true;
                    }
                });
            }

            @Override
            public void onError() {
                throw new AssertionError("the stand-in server refused the login of " + account);
            }
        });
        idle(() -> done[0]);
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        return start(launcher.setClassName(app, name));
    }

    /** Builds and shows the activity that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity that the app asked to start (from any screen), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next activity that the app asked for; fails when there was none. */
    public static Activity followNext() throws Exception {
        Intent next = nextStarted();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        return start(next);
    }

    /** Hands the result that the finished activity set back to the activity that started it for a result. */
    public static void returnResult(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Runs what is posted to the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (background threads and HTTP calls go on) until the condition holds; fails after a minute (the machine may be busy). */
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

    /** Runs the main looper for the given time, for checks that nothing (more) happens. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
        idle();
    }

    /** Clicks the view with the id in the activity, then runs the main looper. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /**
     * The shown view whose text is the given one, in the activity or in the dialog shown last, or
     * null.
     */
    public static TextView withText(Activity activity, String text) {
        TextView found = withText(activity.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (found == null && dialog != null && dialog.isShowing()) {
            found = withText(dialog.getWindow().getDecorView(), text);
        }
        return found;
    }

    /** Clicks the shown view with the text (see withText), then runs the main looper. */
    public static void clickText(Activity activity, String text) {
        TextView view = withText(activity, text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        view.performClick();
        idle();
    }

    /** The text of the toast shown last (ToastUtils shows it in a view of its own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : first(toast.getView(), TextView.class);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** The first view of the type in the dialog shown last, or null. */
    public static <T extends View> T inDialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : first(dialog.getWindow().getDecorView(), type);
    }

    /** The first view of the type in the view's tree (the view itself first), or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view in the view's tree whose text is the given one, or null. */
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

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
