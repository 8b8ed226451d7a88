/*
 * Robolectric tests of the study home's bubble view. Each test clears kept state, opens page 2 for
 * its own user and waits until ballsCollisionView holds labelled children, which balls reads back
 * in child order. The first test checks the default bubbles, then picks a category from the popup
 * and checks the label, the saved preference and the new bubbles, and finally taps a bubble to
 * open its explanation. The second test refreshes and follows an English word bubble into the
 * dictionary screen.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activity.ShowHtmlViewAcitvity;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;
import com.talvebex.activity.EnglishDictionaryDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeBubblesTest {
    /**
     * The bubble texts the tests expect; assertions compare whole lists, so both the text and the
     * order must match the bubbles exactly.
     */
    private static final String SHOUZHU = "守株待兔：比喻死守经验，不知变通。";
    private static final String WANGYANG = "亡羊补牢：出了问题及时补救，还不算晚。";
    private static final String JINGDI = "井底之蛙：比喻见识狭小的人。";
    private static final String CHUNMIAN = "春眠不觉晓，处处闻啼鸟。——孟浩然《春晓》";
    private static final String YUQIONG = "欲穷千里目，更上一层楼。——王之涣《登鹳雀楼》";

    /**
     * Runs once for the class, before any test opens a page.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    /** The study home of a new user (nothing kept from another test), its bubbles shown. */
    private static View home(String user) throws Exception {
        // This must come before page(...), so the page is built from cleared state; the first test
        // leaves defQiPaoCat set to 诗词, which the second test must not see.
        AppRun.forget();
        // requireView throws if the fragment has no view yet, so a missing view fails here rather
        // than at the first findViewById.
        View home = ContentRun.page(user, 2).requireView();
        // The bubbles arrive after the view exists, so the test waits for at least one child
        // before any caller reads them.
        AppRun.idle(() -> !balls(home).isEmpty());
        return home;
    }

    /**
     * Each child is cast to TextView, so a child of any other kind would throw ClassCastException
     * here.
     */
    private static List<String> balls(View home) {
        ViewGroup view = home.findViewById(R.id.ballsCollisionView);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            labels.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void theBubblesShowAChosenCategoryShowsItsOwnAndATapExplainsOne() throws Exception {
        View home = home("bubble-reader");
        assertEquals(List.of(SHOUZHU, WANGYANG, JINGDI, CHUNMIAN), balls(home));

        // The popup is fetched as the application's latest popup window, so the tap on point_type
        // must open it before getLatestPopupWindow runs.
        home.findViewById(R.id.point_type).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ContentRun.clickRow(popup.getContentView(), "诗词");
        // This waits for exactly these two bubbles in this order; a list that only contains them
        // would not end the wait.
        AppRun.idle(() -> balls(home).equals(List.of(CHUNMIAN, YUQIONG)));
        assertEquals("诗词", ((TextView) home.findViewById(R.id.point_type)).getText().toString());
        assertEquals("诗词", SPUtils.getInstance().getString("defQiPaoCat"));

        // followNext gives the screen the tap started; trim removes whitespace around the rendered
        // text before it is compared with YUQIONG.
        ContentRun.clickText(home, YUQIONG);
        Activity shown = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, shown.getClass());
        assertEquals("知识点解释", ((TextView) shown.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals(YUQIONG, ((TextView) shown.findViewById(R.id.tv_html)).getText().toString().trim());
    }

    @Test
    public void aRefreshBringsTheNextBubblesAndAWordBubbleOpensTheDictionary() throws Exception {
        View home = home("bubble-refresher");
        // After the refresh, the test waits until some bubble reads apple：苹果, wherever it sits in
        // the list.
        home.findViewById(R.id.points_refresh).performClick();
        AppRun.idle(() -> balls(home).contains("apple：苹果"));

        ContentRun.clickText(home, "apple：苹果");
        Activity word = ContentRun.followNext();
        assertEquals(EnglishDictionaryDetailsActivity.class, word.getClass());
        ContentRun.waitText(word, "apple");
    }
}
