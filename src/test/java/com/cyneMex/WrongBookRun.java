package com.cyneMex;

import static com.frogtosea.iprint.AppRun.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Beans.WrongBookDetailBean;
import com.adapter.WrongBookDetailsAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.camera.WrongUropActivity;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;
import com.main.PrintTab;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * What the wrong-book job tests share: the stand-in server, a user of it, asking it what it holds,
 * the wrong books, the study search and the study camera reached from the launcher, starting what
 * the app started, and a bounded wait.
 */
public final class WrongBookRun {

    private WrongBookRun() {
    }

    /** Starts the stand-in server (before the app starts: call it in a static @BeforeClass). */
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    /**
     * Logs the user in on the stand-in server (registered when new) and gives it the grade. SPUtils
     * keeps its stores in a static map that outlives a test, so the wrong-book list that an earlier
     * test's user left cached is dropped.
     */
    public static void login(String user, String grade) throws Exception {
        SPUtils.getInstance().remove("GetDefaultWrongBook");
        AppRun.login(user, "secret");
        SPUtils.getInstance().put("grade", grade);
    }

    /** All wrong books, as the user logged in reaches them: the launcher, the study page's wrong-book tab, its last tile. */
    public static AllWrongBookActivity openAll() throws Exception {
        Fragment books = ContentRun.turn(ContentRun.page(3), 0);
        ContentRun.clickRow(books.requireView(), "查看更多");
        return followNext(AllWrongBookActivity.class);
    }

    /** The questions of the wrong book, from all wrong books. */
    public static AllWrongBookActivity openBook(String title) throws Exception {
        AllWrongBookActivity all = openAll();
        idle(() -> withText(all, title) != null);
        clickRow(all, title);
        return followNext(AllWrongBookActivity.class);
    }

    /** The details of the wrong question (its id), from the questions of its book (openBook). */
    public static <T extends Activity> T openQuestion(String title, String wrongId, Class<T> details) throws Exception {
        RecyclerView list = openBook(title).findViewById(R.id.recyclerView);
        int[] row = {-1};
        idle(() -> {
            List<WrongBookDetailBean.DataBean> questions = ((WrongBookDetailsAdapter) list.getAdapter()).getData();
            for (row[0] = questions.size() - 1; row[0] >= 0 && !wrongId.equals(questions.get(row[0]).getWrongId()); row[0]--) {
            }
            return row[0] >= 0 && list.getChildCount() > row[0];
        });
        click(list.getChildAt(row[0]));
        return followNext(details);
    }

    /**
     * Searches on the study page as a user does (the user logged in, from the launcher): the type
     * chosen in the popup of search types, the words, the search button; then the screen it opens.
     */
    public static <T extends Activity> T search(int type, String words, Class<T> screen) throws Exception {
        View study = ContentRun.page(3).requireView();
        click(study.findViewById(R.id.tv_search_type));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(type));
        ((EditText) study.findViewById(R.id.edt_search)).setText(words);
        click(study.findViewById(R.id.img_search));
        return followWhenStarted(screen);
    }

    /**
     * Photographs a question as a user does (the user logged in, from the launcher): the study
     * page's camera takes the photo at path, the wrong-question crop screen shows it, its button
     * sends the cut on; then the screen it opens.
     */
    public static <T extends Activity> T photo(String path, int button, Class<T> screen) throws Exception {
        PrintTab.mountStorage();
        Fragment study = ContentRun.page(3);
        click(study.requireView().findViewById(R.id.img_camera));
        PrintTab.takePhoto(study.requireActivity(), path);
        WrongUropActivity crop = PrintTab.follow(WrongUropActivity.class);
        click(crop.findViewById(button));
        return followWhenStarted(screen);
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

    /** Runs the main looper while HTTP calls and background threads finish, until the condition holds. */
    public static void idle(BooleanSupplier until) {
        AppRun.idle(until);
    }

    public static void click(View view) {
        view.performClick();
        idle();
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
