package com.frogtosea.iprint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.SPUtils;
import com.Utils.Code;
import com.main.MaterialListFragment;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * What the study-content job tests share (with AppRun): the Material tab's pages and study tools
 * reached from the launcher, screens started and followed, views and list rows found and tapped by
 * their text, the texts a list shows, and the text that a screen handed to the print preview.
 */
public final class ContentRun {

    private ContentRun() {
    }

    /**
     * A page of the Material tab (0 materials, 1 subscriptions, 2 study home, 3 study) as a user
     * reaches it: logged in on the stand-in server, the launcher, the Material tab, a swipe.
     */
    public static Fragment page(String user, int index) throws Exception {
        AppRun.login(user, "secret");
        return page(index);
    }

    /** The page of the Material tab, as page(user, index) reaches it, for the user logged in already. */
    public static Fragment page(int index) throws Exception {
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        AppRun.click(main, R.id.linear_subscribe);
        Fragment tab = null;
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            tab = shown instanceof MaterialListFragment ? shown : tab;
        }
        return turn(tab, index);
    }

    /** Turns the pager of the fragment to the page and returns the page (its pager adapter's fragment). */
    public static Fragment turn(Fragment pages, int index) {
        ViewPager pager = pages.requireView().findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        AppRun.idle();
        return pages.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    /** The study tools page: the Material tab's study page, its second tab. */
    public static Fragment tools(String user) throws Exception {
        Fragment study = page(user, 3);
        AppRun.click(study.requireActivity(), R.id.tv_study);
        return turn(study, 1);
    }

    /** Taps the study tool on the tools page and starts the screen that it opens. */
    public static Activity tool(Fragment tools, String name) throws Exception {
        clickRow(tools.requireView(), name);
        return followNext();
    }

    /** Builds and shows the activity of the class, as a start from another screen does. */
    public static Activity start(Class<? extends Activity> cls) throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the next activity that the app asks for (waiting for it); fails when none comes. */
    public static Activity followNext() throws Exception {
        Intent[] next = {null};
        AppRun.idle(() -> (next[0] = AppRun.nextStarted()) != null);
        return AppRun.start(next[0]);
    }

    /** Clicks the shown view with the text (waiting for it), then runs the main looper. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public static void clickText(View view, String text) {
        waitText(view, text).performClick();
        AppRun.idle();
    }

    /** Waits until a shown view of the activity shows the text, and returns it. */
    public static TextView waitText(Activity activity, String text) {
        return waitText(activity.getWindow().getDecorView(), text);
    }

    public static TextView waitText(View view, String text) {
        AppRun.idle(() -> AppRun.withText(view, text) != null);
        return AppRun.withText(view, text);
    }

    /** Taps the list row that shows the text (waiting for it), then runs the main looper. */
    public static void clickRow(Activity activity, String text) {
        clickRow(activity.getWindow().getDecorView(), text);
    }

    public static void clickRow(View in, String text) {
        View view = waitText(in, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle();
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
        AppRun.idle(() -> (started[0] = AppRun.nextStarted()) != null);
        Intent preview = started[0];
        assertEquals(PrintPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Code.HTMLTYPE, preview.getStringExtra(Code.ACTIVITY_NAME));
        StringBuilder text = new StringBuilder();
        for (Object key : (List<?>) preview.getSerializableExtra("titleList")) {
            text.append(text.length() == 0 ? "" : "\n").append(SPUtils.getInstance().getString(key.toString()));
        }
        return text.toString();
    }
}
