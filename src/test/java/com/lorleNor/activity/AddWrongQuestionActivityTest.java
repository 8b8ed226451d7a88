/*
 * Checks the wrong-question flow that starts from a photo. A drawn picture is saved as a JPEG and
 * passed to the add screen through WrongBookRun.photo. The test picks the book, labels and a note,
 * then follows the sort-out screen and saves. Finally it reads the stored record back from the
 * server and compares it with each choice. The photo helper is package-visible, so
 * LorleNorActivityTest reuses it for its own pictures.
 */
package com.lorleNor.activity;

import static com.cyneMex.WrongBookRun.click;
import static com.cyneMex.WrongBookRun.clickText;
import static com.cyneMex.WrongBookRun.followWhenStarted;
import static com.cyneMex.WrongBookRun.idle;
import static com.cyneMex.WrongBookRun.login;
import static com.cyneMex.WrongBookRun.server;
import static com.frogtosea.iprint.AppRun.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.JsonUtils;
import com.cyneMex.WrongBookDetailsHtmlActivity;
import com.cyneMex.WrongBookRun;
import com.cyneMex.WrongTopicToSortOutActivity;
import com.frogtosea.iprint.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A photo of a question, taken with the study page's camera and cut, becomes a wrong question: book, labels and notes, the
 * knowledge points the question search recognises, upload, sort-out, saved, its details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddWrongQuestionActivityTest {
    private static final String USER = "add-photo-test";

    @BeforeClass
    public static void startServer() throws Exception {
        WrongBookRun.startServer();
    }

    @Before
    public void logIn() throws Exception {
        login(USER, "一年级");
    }

    /** A photo of a sum written on paper. */
    static String photo(String name) throws Exception {
        // Draws a 320 by 160 white picture with a plus sign on the left and an equals sign on the
        // right, in 6-pixel black lines.
        Bitmap bitmap = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setColor(Color.BLACK);
        ink.setStrokeWidth(6);
        canvas.drawLine(20, 80, 100, 80, ink);
        canvas.drawLine(60, 40, 60, 120, ink);
        canvas.drawLine(160, 70, 220, 70, ink);
        canvas.drawLine(160, 90, 220, 90, ink);
        // The file goes into the application's cache directory under the given name, so a second
        // call with the same name overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aPhotoIsSortedOutAndSavedWithItsLabelsAndRecognisedKnowledgePoints() throws Exception {
        AddWrongQuestionActivity add = WrongBookRun.photo(photo("wrong-sum.jpg"), R.id.add_wrongbook, AddWrongQuestionActivity.class);
        // Both the book option and the error-cause option must be on screen before any choice is
        // tapped.
        idle(() -> withText(add, "数学错题本") != null && withText(add, "计算失误") != null);
        clickText(add, "数学错题本");
        clickText(add, "重要");
        clickText(add, "计算失误");
        clickText(add, "课堂练习");
        ((EditText) add.findViewById(R.id.edt_cause_of_error)).setText("忘了进位");
        click(add.findViewById(R.id.btn_ok));

        WrongTopicToSortOutActivity sortOut = followWhenStarted(WrongTopicToSortOutActivity.class);
        // Moving on to sort-out finishes the add screen.
        assertTrue(add.isFinishing());
        // The sort-out screen names the chosen book through the wrongbook_in_book string.
        assertNotNull(withText(sortOut, sortOut.getString(R.string.wrongbook_in_book, "数学错题本")));
        assertNotNull(withText(sortOut, "重要"));
        RecyclerView points = sortOut.findViewById(R.id.points_recycler);
        // Save is tapped only after at least one recognised knowledge point is listed, so the
        // stored record has one to check.
        idle(() -> points.getChildCount() > 0);
        click(sortOut.findViewById(R.id.btn_save));

        WrongBookDetailsHtmlActivity details = followWhenStarted(WrongBookDetailsHtmlActivity.class);
        // The details screen's wrongId is the key used to fetch the stored question back from the
        // server.
        String wrongId = details.getIntent().getStringExtra("wrongId");
        String saved = server("wrongInfo?act=getWrongById&user_id=" + USER + "&wrongId=" + wrongId);
        // The first element of the data array is the saved question, turned back into a JSON
        // string for the JsonUtils lookups.
        String question = JsonUtils.getJSONArray(saved, "data", null).getJSONObject(0).toString();
        assertEquals("数学错题本", JsonUtils.getString(question, "wrongTitle"));
        assertEquals("重要", JsonUtils.getString(question, "importance"));
        assertEquals("计算失误", JsonUtils.getString(question, "reasonsForErrors"));
        assertEquals("课堂练习", JsonUtils.getString(question, "sourcesOfErrors"));
        assertEquals("忘了进位", JsonUtils.getString(question, "wrongDescription"));
        String url = JsonUtils.getString(question, "wrongUrl");
        // The photo was uploaded: its URL starts with the address in the iprint.server system
        // property, and the html field is exactly an img tag of that URL.
        assertTrue(url, url.startsWith(System.getProperty("iprint.server")));
        assertEquals("<img src=\"" + url + "\">", JsonUtils.getString(question, "html"));
        // The knowledge point comes from the question search's recognition, so only a non-empty
        // value is required.
        assertTrue(question, !JsonUtils.getString(question, "knowledgePoint").isEmpty());
        idle(() -> withText(details, "忘了进位") != null);
        assertNotNull(withText(details, "计算失误"));
    }
}
