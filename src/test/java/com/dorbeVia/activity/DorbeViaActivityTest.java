/*
 * Robolectric test of practising similar questions, found by searching a question code on the
 * study page. One answer is chosen for the first of the two questions and the second is marked
 * wrong by the user; submitting then opens a report. From the report the wrong question is
 * reviewed, and its print button must ask for the print preview with that question's content and
 * code.
 */
package com.dorbeVia.activity;

import static com.cyneMex.WrongBookRun.click;
import static com.cyneMex.WrongBookRun.clickText;
import static com.cyneMex.WrongBookRun.followNext;
import static com.cyneMex.WrongBookRun.idle;
import static com.cyneMex.WrongBookRun.login;
import static com.cyneMex.WrongBookRun.nextStarted;
import static com.frogtosea.iprint.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.cyneMex.WrongBookRun;
import com.frogtosea.iprint.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Practising the questions on a knowledge point, the report, and reviewing a question. */
@RunWith(RobolectricTestRunner.class)
public class DorbeViaActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        WrongBookRun.startServer();
    }

    @Before
    public void logIn() throws Exception {
        // Logs in as the user whose grade is set to 一年级, and clears the cached wrong-book list.
        login("practice-test", "一年级");
    }

    @Test
    public void practiceAnswersReportsMasteryAndReviewsAQuestion() throws Exception {
        // Searches with the 举一反三 search type for code Q1001; the search request has to finish
        // before the practice screen is asked for.
        DorbeViaActivity practice = WrongBookRun.search(R.id.tv_type_juyifansan, "Q1001", DorbeViaActivity.class);
        // The answer options load asynchronously, so wait for one before counting the questions.
        idle(() -> withText(practice, "B：7") != null);
        RecyclerView numbers = practice.findViewById(R.id.magic_recycler);
        assertEquals(2, numbers.getAdapter().getItemCount());

        clickText(practice, "B：7");
        ViewPager pager = practice.findViewById(R.id.viewPager);
        // Choosing an answer moves the pager from the first question (index 0) to the second.
        assertEquals(1, pager.getCurrentItem());
        idle(() -> withText(practice, practice.getString(R.string.wrongbook_self_wrong)) != null);
        clickText(practice, practice.getString(R.string.wrongbook_self_wrong));
        // On the last question the next button reads "提交" (submit).
        assertEquals("提交", ((TextView) practice.findViewById(R.id.btn_next)).getText().toString());

        click(practice.findViewById(R.id.btn_next));
        // A dialog reports the progress and asks for confirmation before submitting.
        idle(() -> withText(practice, "当前做题进度2/5，还差三题哦~") != null);
        WrongBookRun.clickInDialog("提交");
        // The report opens only after the submit request returns, so wait until it is asked for.
        PracticeReportActivity report = WrongBookRun.followWhenStarted(PracticeReportActivity.class);
        assertEquals("恭喜你，本次答对了1道题哦~~", ((TextView) report.findViewById(R.id.tv_toast)).getText().toString());
        assertNotNull(withText(report, "10以内的加法"));
        // One right out of the two questions gives the 50% shown for the knowledge point.
        assertNotNull(withText(report, "50%"));

        RecyclerView answers = report.findViewById(R.id.answer_recycler);
        // Row 1 is the second question, the one marked wrong.
        click(answers.getChildAt(1));
        ReportDorbeViaActivity review = followNext(ReportDorbeViaActivity.class);
        idle(() -> withText(review, review.getString(R.string.wrongbook_answer_wrong, "wrong")) != null);
        click(review.findViewById(R.id.tv_print));
        // The preview is not started; its intent is read directly.
        Intent print = nextStarted();
        assertEquals(PrintPreviewActivity.class.getName(), print.getComponent().getClassName());
        assertTrue(print.getStringExtra(Code.XUEKEWANG_CONTENT).contains("5 + 5 = ____"));
        // The reviewed question is Q1002, not the Q1001 that was searched.
        assertEquals("Q1002", print.getStringExtra(Code.JUYIFANSANCODE));
    }
}
