/*
 * Covers the answer lookup screen. A known code renders its question into the WebView, then drives
 * the print and similar-question buttons. An unknown code shows a message whose button closes the
 * screen. The first test reaches the activity through WrongBookRun.search, while the second builds
 * the intent itself with open.
 */
package com.main.study;

import static com.cyneMex.WrongBookRun.click;
import static com.cyneMex.WrongBookRun.idle;
import static com.cyneMex.WrongBookRun.login;
import static com.cyneMex.WrongBookRun.nextStarted;
import static com.cyneMex.WrongBookRun.start;
import static com.frogtosea.iprint.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.cyneMex.WrongBookRun;
import com.dorbeVia.activity.DorbeViaActivity;
import com.frogtosea.iprint.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The answer behind a printed code, printed or practised; an unknown code. */
@RunWith(RobolectricTestRunner.class)
public class SearchAnswerActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        com.cyneMex.WrongBookRun.startServer();
    }

    /**
     * Runs before every test, so each one starts logged in with the same user and grade.
     */
    @Before
    public void logIn() throws Exception {
        login("search-answer-test", "一年级");
    }

    /**
     * Builds the intent the screen is started with: the type extra set to Code.SEARCH_ANSWER and
     * the code under Code.ANSWER_CODE.
     */
    private static SearchAnswerActivity open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAnswerActivity.class);
        intent.putExtra(Code.TYPE, Code.SEARCH_ANSWER);
        intent.putExtra(Code.ANSWER_CODE, code);
        return start(SearchAnswerActivity.class, intent);
    }

    @Test
    public void aCodeShowsItsQuestionWithTheAnswerWhichPrintsAndLeadsToSimilarQuestions() throws Exception {
        SearchAnswerActivity activity = WrongBookRun.search(R.id.tv_type_answer, "Q1001", SearchAnswerActivity.class);
        WebView page = activity.findViewById(R.id.webView);
        // The question is loaded as HTML with a base URL, so the test waits until the shadow
        // records that load before reading its data.
        idle(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The HTML must hold the question text, the answer "B" and the knowledge point "10以内的加法".
        // The HTML itself serves as the failure message.
        assertTrue(html, html.contains("3 + 4 = ?") && html.contains("B") && html.contains("10以内的加法"));

        click(activity.findViewById(R.id.btn_print));
        Intent print = nextStarted();
        assertEquals(PrintPreviewActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(Code.XUEKEWANG_HTML, print.getStringExtra(Code.ACTIVITY_NAME));
        assertTrue(print.getStringExtra(Code.XUEKEWANG_CONTENT).contains("3 + 4 = ?"));
        // The searched code is passed on to the print preview under Code.JUYIFANSANCODE.
        assertEquals("Q1001", print.getStringExtra(Code.JUYIFANSANCODE));

        // The rephotograph button starts the similar-question screen with the knowledge point and
        // subject of the question shown.
        click(activity.findViewById(R.id.rephotograph));
        Intent similar = nextStarted();
        assertEquals(DorbeViaActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals("10以内的加法", similar.getStringExtra(Code.KNOWLEDGETITLE));
        assertEquals("数学", similar.getStringExtra(Code.SUBJECT));
    }

    @Test
    public void anUnknownCodeIsToldAndTheScreenCloses() {
        SearchAnswerActivity activity = open("NO-SUCH-CODE");
        idle(() -> withText(activity, "没有找到合适的练习题，请换个题目试试。") != null);
        click(withText(activity, "换一题"));
        // The "换一题" button finishes the activity rather than leaving it open.
        assertTrue(activity.isFinishing());
    }
}
