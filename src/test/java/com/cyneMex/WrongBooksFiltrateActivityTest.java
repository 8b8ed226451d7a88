/*
 * Robolectric tests of the filter screen for one book's wrong questions. Each test adds questions
 * straight to the server, opens the book from the launcher, and waits for every row to show. The
 * filter helper opens the filter screen, clicks the chosen rows, confirms, and passes the result
 * to the book by hand. The book list must then shrink to the questions that match.
 */
package com.cyneMex;

import static com.cyneMex.WrongBookRun.click;
import static com.cyneMex.WrongBookRun.clickRow;
import static com.cyneMex.WrongBookRun.followNext;
import static com.cyneMex.WrongBookRun.idle;
import static com.cyneMex.WrongBookRun.login;
import static com.cyneMex.WrongBookRun.openBook;
import static com.cyneMex.WrongBookRun.server;
import static com.frogtosea.iprint.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.frogtosea.iprint.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A book's wrong questions filtered by their labels (any importance, one reason) and by the time they were recorded. */
@RunWith(RobolectricTestRunner.class)
public class WrongBooksFiltrateActivityTest {
    /**
     * The questions added here are filed under this user, who is also the one logged in.
     */
    private static final String USER = "filter-test";

    @BeforeClass
    public static void startServer() throws Exception {
        WrongBookRun.startServer();
    }

    @Before
    public void logIn() throws Exception {
        login(USER, "一年级");
    }

    @Test
    public void theChosenLabelsKeepOnlyTheQuestionsThatCarryThem() throws Exception {
        // The two questions differ in every label, so whichever reason is chosen keeps exactly one
        // of them.
        server("wrongInfo?act=addWrongQuestion&user_id=" + USER + "&wrongTitle=数学错题本&xkwTiMu=<p>2 + 2</p>&importance=重要&reasonsForErrors=计算失误&sourcesOfErrors=课堂练习");
        server("wrongInfo?act=addWrongQuestion&user_id=" + USER + "&wrongTitle=数学错题本&xkwTiMu=<p>3 + 3</p>&importance=一般&reasonsForErrors=审题不清&sourcesOfErrors=家庭作业");
        AllWrongBookActivity book = openBook("数学错题本");
        RecyclerView list = book.findViewById(R.id.recyclerView);
        // Waits until both rows are drawn before filtering, so the later count of one means the
        // filter worked.
        idle(() -> list.getChildCount() == 2);

        // "全部" keeps every importance, so only the reason narrows the list.
        WrongBooksFiltrateActivity filter = filter(book, "全部", "审题不清");
        // The choices come back as comma-terminated lists, even when only one is chosen.
        assertEquals("全部,", shadowOf(filter).getResultIntent().getStringExtra("importance"));
        assertEquals("审题不清,", shadowOf(filter).getResultIntent().getStringExtra("reasonsForErrors"));
        idle(() -> list.getChildCount() == 1);
        assertTrue(withText(book, "审题不清") != null);
        assertNull(withText(book, "计算失误"));
    }

    @Test
    public void aTimeRangeKeepsOnlyTheQuestionsRecordedWithinIt() throws Exception {
        // A timestamp in seconds: 40 × 86,400 = 3,456,000 seconds before now, which falls outside
        // a one-month range.
        long fortyDaysAgo = System.currentTimeMillis() / 1000 - 40 * 24 * 60 * 60;
        server("wrongInfo?act=addWrongQuestion&user_id=" + USER + "&wrongTitle=英语错题本&xkwTiMu=<p>old</p>&reasonsForErrors=审题不清&timeStamp=" + fortyDaysAgo);
        // Sent with no timeStamp, and the test expects it to count as recent.
        server("wrongInfo?act=addWrongQuestion&user_id=" + USER + "&wrongTitle=英语错题本&xkwTiMu=<p>new</p>&reasonsForErrors=计算失误");
        AllWrongBookActivity book = openBook("英语错题本");
        RecyclerView list = book.findViewById(R.id.recyclerView);
        idle(() -> list.getChildCount() == 2);

        // "一月内" keeps the questions from the last month, so only the new one with reason 计算失误 is
        // left.
        filter(book, "一月内");
        idle(() -> list.getChildCount() == 1);
        assertTrue(withText(book, "计算失误") != null);
        // Confirming with nothing chosen brings both questions back.
        filter(book);
        idle(() -> list.getChildCount() == 2);
    }

    /** Opens the book's filter, chooses the rows with these texts and hands the result back to the book. */
    private static WrongBooksFiltrateActivity filter(AllWrongBookActivity book, String... choices) throws Exception {
        click(book.findViewById(R.id.change_facility));
        WrongBooksFiltrateActivity filter = followNext(WrongBooksFiltrateActivity.class);
        // "审题不清" is one of the reason rows in both tests, so its showing means the options have
        // loaded.
        idle(() -> withText(filter, "审题不清") != null);
        for (String choice : choices) {
            clickRow(filter, choice);
        }
        click(filter.findViewById(R.id.btn_ok));
        assertTrue(filter.isFinishing());
        // The book only refilters on RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // Robolectric does not deliver results between activities on its own, so the filter's code
        // and intent go to the book here; callers then wait for the list to change.
        shadowOf(book).receiveResult(new Intent(book, WrongBooksFiltrateActivity.class), shadowOf(filter).getResultCode(),
                shadowOf(filter).getResultIntent());
        return filter;
    }
}
