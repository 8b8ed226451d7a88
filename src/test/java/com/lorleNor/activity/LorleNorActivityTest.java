/*
 * Checks the photo search screen in two ways. One test reaches it from the study page's camera
 * with a drawn photo and follows its three actions on the found question: print preview, practice,
 * and adding it to a wrong book, whose stored record is then read back from the server. The other
 * test starts the screen directly with a photo and prints from the photo tab. Both rely on the
 * tabs row holding one tab per pager page, with the photo tab last.
 */
package com.lorleNor.activity;

import static com.cyneMex.WrongBookRun.click;
import static com.cyneMex.WrongBookRun.followNext;
import static com.cyneMex.WrongBookRun.followWhenStarted;
import static com.cyneMex.WrongBookRun.idle;
import static com.cyneMex.WrongBookRun.login;
import static com.cyneMex.WrongBookRun.nextStarted;
import static com.cyneMex.WrongBookRun.server;
import static com.cyneMex.WrongBookRun.start;
import static com.frogtosea.iprint.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.Utils.Code;
import com.blankj.utilcode.util.JsonUtils;
import com.cyneMex.WrongBookDetailsXKWHtmlActivity;
import com.cyneMex.WrongBookRun;
import com.dorbeVia.activity.DorbeViaActivity;
import com.activity.PrintPreviewActivity;
import com.frogtosea.iprint.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** Photo search (the study page's camera, the cut's search button): the questions found and the photo; print, practise, or add one to a wrong book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LorleNorActivityTest {
    private static final String USER = "photo-search-test";

    @BeforeClass
    public static void startServer() throws Exception {
        WrongBookRun.startServer();
    }

    @Before
    public void logIn() throws Exception {
        login(USER, "一年级");
        // External storage reports itself mounted for each test, so code that checks its state
        // finds it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void aFoundQuestionPrintsLeadsToPracticeAndGoesIntoAWrongBook() throws Exception {
        LorleNorActivity search = WrongBookRun.photo(AddWrongQuestionActivityTest.photo("search-sum.jpg"), R.id.img_search, LorleNorActivity.class);
        LinearLayout tabs = search.findViewById(R.id.linear_tabs);
        // More than one tab means at least one question tab has been added beside the photo tab.
        idle(() -> tabs.getChildCount() > 1);
        // wrongbook_question_tab formatted with 1 gives the first question's tab title.
        assertNotNull(withText(search, search.getString(R.string.wrongbook_question_tab, 1)));
        assertNotNull(withText(search, search.getString(R.string.wrongbook_photo_tab)));
        ViewPager pager = search.findViewById(R.id.viewPager);
        // Each tab has its own pager page.
        assertEquals(tabs.getChildCount(), pager.getAdapter().getCount());
        // Print is tapped only once its button exists and is shown.
        idle(() -> search.findViewById(R.id.btn_print) != null && search.findViewById(R.id.btn_print).isShown());

        click(search.findViewById(R.id.btn_print));
        // The preview is checked only through its intent; the search screen stays the one tapped
        // next.
        Intent print = nextStarted();
        assertEquals(PrintPreviewActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(Code.XUEKEWANG_HTML, print.getStringExtra(Code.ACTIVITY_NAME));
        String question = print.getStringExtra(Code.XUEKEWANG_CONTENT);
        // The printed content is the question's HTML, which begins with a fixed title span and a
        // line break.
        assertTrue(question, question.startsWith("<span style=\"font-family: 宋体;\" >题目：</span><br>"));
        String knowledge = print.getStringExtra(Code.KNOWLEDGETITLE);
        // The knowledge title is kept because it must reappear in the practice intent and in the
        // saved wrong question.
        assertFalse(knowledge.isEmpty());

        click(search.findViewById(R.id.start_exercise));
        Intent practice = nextStarted();
        assertEquals(DorbeViaActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(knowledge, practice.getStringExtra(Code.KNOWLEDGETITLE));

        click(search.findViewById(R.id.btn_choose));
        AddWrongQuestionActivity add = followNext(AddWrongQuestionActivity.class);
        assertEquals(question, add.getIntent().getStringExtra(Code.XUEKEWANG_CONTENT));
        // The expected book is the add screen's subject extra with 错题本 appended; it is waited for
        // on screen and later compared with the saved wrongTitle.
        String book = add.getIntent().getStringExtra("subject") + "错题本";
        idle(() -> withText(add, book) != null);
        click(add.findViewById(R.id.btn_ok));
        WrongBookDetailsXKWHtmlActivity details = followWhenStarted(WrongBookDetailsXKWHtmlActivity.class);
        String saved = server("wrongInfo?act=getWrongById&user_id=" + USER + "&wrongId=" + details.getIntent().getStringExtra("wrongId"));
        String row = JsonUtils.getJSONArray(saved, "data", null).getJSONObject(0).toString();
        // The saved record keeps the question HTML as xkwTiMu and the knowledge title as its
        // knowledge point.
        assertEquals(question, JsonUtils.getString(row, "xkwTiMu"));
        assertEquals(knowledge, JsonUtils.getString(row, "knowledgePoint"));
        assertEquals(book, JsonUtils.getString(row, "wrongTitle"));
    }

    @Test
    public void thePhotoPagePrintsThePhotoItself() throws Exception {
        // The screen is started directly, with the photo path, an empty subject and title, and the
        // photo-search type as its extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LorleNorActivity.class);
        String photo = AddWrongQuestionActivityTest.photo("print-sum.jpg");
        intent.putExtra(Code.PICURL, photo);
        intent.putExtra(Code.SUBJECT, "");
        intent.putExtra("wrongTitle", "");
        intent.putExtra(Code.TYPE, "拍照搜题");
        LorleNorActivity search = start(LorleNorActivity.class, intent);
        LinearLayout tabs = search.findViewById(R.id.linear_tabs);
        idle(() -> tabs.getChildCount() > 1);
        // Tapping the photo tab moves the pager to its last page, as the next assertion checks.
        click(withText(search, search.getString(R.string.wrongbook_photo_tab)));
        ViewPager pager = search.findViewById(R.id.viewPager);
        assertEquals(tabs.getChildCount() - 1, pager.getCurrentItem());
        // The page view comes from the adapter's fragment for the current item, so the print
        // button found is the photo page's own and not a question page's.
        android.view.View page = ((com.lorleNor.adapter.LorleNorAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView();

        click(page.findViewById(R.id.btn_print));
        PrintPreviewActivity preview = followNext(PrintPreviewActivity.class);
        // A photo print is marked CAMERA_WRONG and carries the photo's own path as the image to
        // print.
        assertEquals(Code.CAMERA_WRONG, preview.getIntent().getStringExtra(Code.ACTIVITY_NAME));
        assertEquals(photo, preview.getIntent().getStringExtra(Code.PRINT_IMAGE_URL));
        LinearLayout pages = preview.findViewById(R.id.linear_img);
        // The preview must lay out exactly one page, the photo.
        idle(() -> pages.getChildCount() == 1);
    }
}
