/*
 * Tests the wrong-book list against a test server started once for the class, logging the same
 * user in before each test. The first test adds a question through the server, then follows all
 * books, one book's questions and that question's details. It checks the wrong id is passed
 * through. The second test opens the new-book dialog, shows that a name alone is refused, and
 * checks the server's list once a subject is chosen.
 */
package com.cyneMex;

import static com.cyneMex.WrongBookRun.click;
import static com.cyneMex.WrongBookRun.clickInDialog;
import static com.cyneMex.WrongBookRun.clickRow;
import static com.cyneMex.WrongBookRun.clickText;
import static com.cyneMex.WrongBookRun.followNext;
import static com.cyneMex.WrongBookRun.idle;
import static com.cyneMex.WrongBookRun.login;
import static com.cyneMex.WrongBookRun.openAll;
import static com.cyneMex.WrongBookRun.server;
import static com.frogtosea.iprint.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.JsonUtils;
import com.frogtosea.iprint.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** All wrong books, a book's questions, one question's details; a new book and what it needs. */
@RunWith(RobolectricTestRunner.class)
public class AllWrongBookActivityTest {
    /**
     * One fixed user shared by both tests; the server calls and the in-app list both use it.
     */
    private static final String USER = "all-books-test";

    @BeforeClass
    public static void startServer() throws Exception {
        WrongBookRun.startServer();
    }

    @Before
    public void logIn() throws Exception {
        // Runs before each test; the second argument is passed through to login as given.
        login(USER, "一年级");
    }

    @Test
    public void aBookListsItsQuestionsAndOneOpensItsDetails() throws Exception {
        // Adds the question through the server directly and keeps the JSON reply, whose wrongId
        // the details screen must receive.
        String added = server("wrongInfo?act=addWrongQuestion&user_id=" + USER + "&wrongTitle=英语错题本"
                + "&xkwTiMu=<p>She ___ to school every day.</p>&knowledgePoint=一般现在时&importance=重要&reasonsForErrors=审题不清");
        AllWrongBookActivity all = openAll();
        idle(() -> withText(all, "英语错题本") != null);
        // The book row shows its question count, here one after the single question added.
        assertNotNull(withText(all, "错题数：1"));

        clickRow(all, "英语错题本");
        // Opening a book reuses AllWrongBookActivity, now titled with the book's name and listing
        // its questions.
        AllWrongBookActivity book = followNext(AllWrongBookActivity.class);
        assertEquals("英语错题本", ((android.widget.TextView) book.findViewById(R.id.tv_base_title)).getText().toString());
        idle(() -> withText(book, "审题不清") != null);
        clickRow(book, "审题不清");
        WrongBookDetailsXKWHtmlActivity details = followNext(WrongBookDetailsXKWHtmlActivity.class);
        // The details screen is opened with the added question's wrongId as the "wrongId" extra.
        assertEquals(JsonUtils.getString(added, "wrongId"), details.getIntent().getStringExtra("wrongId"));
        idle(() -> withText(details, "一般现在时") != null);
    }

    @Test
    public void aNewBookNeedsANameAndASubject() throws Exception {
        AllWrongBookActivity all = openAll();
        idle(() -> withText(all, "语文错题本") != null);
        // The list is awaited first so the add button acts on a loaded screen; the dialog is taken
        // as the latest shown.
        click(all.findViewById(R.id.change_facility));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_title)).setText("口算本");
        // Confirming with only a name gives the missing-subject toast and leaves the dialog open.
        clickInDialog(all.getString(R.string.wrongbook_ok));
        assertEquals(all.getString(R.string.wrongbook_subject_missing), WrongBookRun.toast());
        assertTrue(dialog.isShowing());

        // After choosing a subject, the same confirm closes the dialog and the new book appears in
        // the list.
        clickInDialog("数学");
        clickInDialog(all.getString(R.string.wrongbook_ok));
        idle(() -> !dialog.isShowing() && withText(all, "口算本") != null);
        // The server's list for the user must hold the new book with its subject, matched as a raw
        // JSON fragment.
        assertTrue(server("wrongInfo?act=getUserWrongTitleList&user_id=" + USER).contains("\"wrongTitle\":\"口算本\",\"subject\":\"数学\""));
    }
}
