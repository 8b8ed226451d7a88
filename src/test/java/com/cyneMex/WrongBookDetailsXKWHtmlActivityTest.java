/*
 * Robolectric tests that add a wrong question straight to the server, open it in the details
 * screen, and check what the screen saves back and hands to printing. The server is started once
 * per class and the user logs in before each test. The first test reaches the question from the
 * launcher through the book lists, edits its labels, knowledge points and cause of error, saves,
 * and reads the record back from the server. The second test starts the details screen directly
 * with an intent and checks the extras it gives the print preview.
 */
package com.cyneMex;

import static com.cyneMex.WrongBookRun.click;
import static com.cyneMex.WrongBookRun.clickRow;
import static com.cyneMex.WrongBookRun.clickText;
import static com.cyneMex.WrongBookRun.followNext;
import static com.cyneMex.WrongBookRun.idle;
import static com.cyneMex.WrongBookRun.login;
import static com.cyneMex.WrongBookRun.openQuestion;
import static com.cyneMex.WrongBookRun.nextStarted;
import static com.cyneMex.WrongBookRun.server;
import static com.cyneMex.WrongBookRun.start;
import static com.frogtosea.iprint.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;


import com.Utils.Code;
import com.activity.KnowledgePointActivity;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.JsonUtils;
import com.frogtosea.iprint.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A searched wrong question's details: labels and mastery, knowledge points, notes, saved; printed. */
@RunWith(RobolectricTestRunner.class)
public class WrongBookDetailsXKWHtmlActivityTest {
    /**
     * Used both to log in and as user_id in the server requests, so the questions added here
     * belong to the user the app shows.
     */
    private static final String USER = "details-test";

    /**
     * The server has to run before any activity starts, so this is static and runs once for the
     * class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        WrongBookRun.startServer();
    }

    @Before
    public void logIn() throws Exception {
        // Also drops the wrong-book list cached by an earlier test, which SPUtils keeps across
        // tests.
        login(USER, "一年级");
    }

    @Test
    public void labelsKnowledgePointsAndNotesAreSavedAndTheQuestionPrints() throws Exception {
        // server URL-encodes each value, so the HTML and Chinese text go as written; the JSON
        // answer carries the new wrongId.
        String added = server("wrongInfo?act=addWrongQuestion&user_id=" + USER + "&wrongTitle=数学错题本"
                + "&xkwTiMu=<p>3 + 4 = ?</p>&xkwDaAn=B&xkwJieXi=从3往后数4个数&knowledgePoint=10以内的加法&importance=一般&tiNo=Q1001");
        String wrongId = JsonUtils.getString(added, "wrongId");
        // Walks launcher, all books, the book, then the row whose wrongId matches, so questions
        // this user added earlier do not get in the way.
        WrongBookDetailsXKWHtmlActivity details = openQuestion("数学错题本", wrongId, WrongBookDetailsXKWHtmlActivity.class);
        // The knowledge point and importance ("一般") sent at creation show once the details have
        // loaded.
        idle(() -> withText(details, "10以内的加法") != null);
        assertNotNull(withText(details, "一般"));

        click(details.findViewById(R.id.add_wrong_label));
        // Fails if the app started any screen other than the labels screen.
        WrongLabelsActivity labels = followNext(WrongLabelsActivity.class);
        // The label options load asynchronously, so wait before clicking them.
        idle(() -> withText(labels, "基本掌握") != null);
        // One mastery, one reason and one source label; the check below expects them as
        // importance, reasonsForErrors and sourcesOfErrors.
        clickText(labels, "基本掌握");
        clickText(labels, "计算失误");
        clickText(labels, "家庭作业");
        // No result is handed back here, so the checks that follow need the details screen to show
        // the chosen labels as soon as OK is clicked.
        click(labels.findViewById(R.id.btn_ok));
        assertNotNull(withText(details, "基本掌握"));
        assertNotNull(withText(details, "计算失误"));

        click(details.findViewById(R.id.add_knowledge_point));
        KnowledgePointActivity points = followNext(KnowledgePointActivity.class);
        // Each level of the knowledge-point tree loads after the row above it is clicked: grade,
        // subject, area, point.
        idle(() -> withText(points, "一年级") != null);
        clickRow(points, "一年级");
        idle(() -> withText(points, "数学") != null);
        clickRow(points, "数学");
        idle(() -> withText(points, "数与运算") != null);
        clickRow(points, "数与运算");
        idle(() -> withText(points, "10以内的减法") != null);
        clickRow(points, "10以内的减法");
        click(points.findViewById(R.id.btn_ok));
        assertNotNull(withText(details, "10以内的减法"));

        ((EditText) details.findViewById(R.id.edt_cause_of_error)).setText("进位算错了");
        // Saving finishes the details screen, so waiting on isFinishing marks the point where the
        // server should hold the edits.
        click(details.findViewById(R.id.btn_save));
        idle(details::isFinishing);
        String saved = server("wrongInfo?act=getWrongById&user_id=" + USER + "&wrongId=" + wrongId);
        // The added point is appended to the one set at creation, with a comma between them; the
        // whole response is the failure message.
        assertTrue(saved, saved.contains("\"importance\":\"基本掌握\"") && saved.contains("\"reasonsForErrors\":\"计算失误\"")
                && saved.contains("\"sourcesOfErrors\":\"家庭作业\"") && saved.contains("\"knowledgePoint\":\"10以内的加法,10以内的减法\"")
                && saved.contains("\"wrongDescription\":\"进位算错了\""));
    }

    @Test
    public void printOpensThePreviewWithTheQuestionAndItsAnswer() throws Exception {
        String added = server("wrongInfo?act=addWrongQuestion&user_id=" + USER + "&wrongTitle=数学错题本"
                + "&xkwTiMu=<p>9 - 3 = ?</p>&xkwDaAn=B&knowledgePoint=10以内的减法&tiNo=Q1003&grade=一年级");
        // Started directly with the extras the list would pass, which skips the navigation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrongBookDetailsXKWHtmlActivity.class);
        intent.putExtra("wrongId", JsonUtils.getString(added, "wrongId"));
        intent.putExtra("wrongTitle", "数学错题本");
        intent.putExtra("subject", "数学");
        WrongBookDetailsXKWHtmlActivity details = start(WrongBookDetailsXKWHtmlActivity.class, intent);
        idle(() -> withText(details, "10以内的减法") != null);
        // In this screen change_facility is the print button.
        click(details.findViewById(R.id.change_facility));
        PrintPreviewActivity preview = followNext(PrintPreviewActivity.class);
        Intent print = preview.getIntent();
        assertEquals("<p>9 - 3 = ?</p>", print.getStringExtra(Code.XUEKEWANG_CONTENT));
        // The answer was sent as "B" and arrives with "<p>" in front.
        assertEquals("<p>B", print.getStringExtra(Code.XUEKEWANG_ANSWER));
        // The question's grade, 一年级, reaches the preview as "小学".
        assertEquals("小学", print.getStringExtra(Code.GRADE));
        assertEquals(Code.XUEKEWANG_HTML, print.getStringExtra(Code.ACTIVITY_NAME));
    }
}
