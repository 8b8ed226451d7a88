/*
 * Tests the AI painting tool from the Print tab against a test server started once for the class.
 * Each test logs in and reaches the prompt screen through inputFromPrintTab, which also keeps the
 * main activity for later clicks. The first test paints a prompt, checks the history row and sends
 * the picture to the print preview. The second slows the drawing so it stays queued, resumes it
 * from the Print tab and cancels it. The third shows that an empty prompt is refused on the spot.
 */
package com.ai.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Beans.db.AIPaintingsHistoryBean;
import com.Utils.Code;
import com.Utils.GreenDaoUtils;
import com.ai.AiRun;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** AI painting from the Print tab: prompt and style, the queue, the picture, its print preview, the history store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIPaintTest {

    /**
     * Server base address; kept picture URLs must begin with it plus "/files/".
     */
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    /**
     * Set by inputFromPrintTab and reused by the queue test, which clicks the Print tab's tool a
     * second time to resume the painting.
     */
    private Activity main;

    /**
     * Logs in, launches, and opens the painting tool; fails unless the next screen is the prompt
     * input.
     */
    private Activity inputFromPrintTab() throws Exception {
        AppRun.login("painter", "paint-pwd");
        main = AppRun.launch();
        AppRun.click(main, R.id.img_ai_painting);
        Activity input = AppRun.followNext();
        assertEquals(AIPaintInputActivity.class, input.getClass());
        return input;
    }

    /**
     * Types the prompt and presses send; fails unless the show screen opens next. A style row, if
     * any, must be clicked before this.
     */
    private static Activity send(Activity input, String prompt) throws Exception {
        ((EditText) input.findViewById(R.id.edit_msg)).setText(prompt);
        AppRun.click(input, R.id.btn_send);
        Activity show = AppRun.followNext();
        assertEquals(AIPaintShowActivity.class, show.getClass());
        return show;
    }

    /**
     * Looks up history rows by queue id, so the queue test can see a row appear while drawing and
     * vanish on cancel.
     */
    private static List<AIPaintingsHistoryBean> stored(String queueId) {
        return GreenDaoUtils.Companion.getInstance().getAiPainterBeanAsQueueId(queueId);
    }

    @Test
    public void aPromptIsPaintedKeptAndGoesToThePrintPreview() throws Exception {
        Activity input = inputFromPrintTab();
        // Choosing the Illustration style before sending makes the show screen append it in
        // brackets after the prompt.
        AiRun.clickRow(input, input.getString(R.string.illustration));
        Activity show = send(input, "two kites over a green hill");
        // The shown text is the prompt, two em dashes, then the style in brackets, while the
        // history row keeps the bare prompt and the style separately.
        assertEquals("two kites over a green hill\u2014\u2014[Illustration]",
                ((TextView) show.findViewById(R.id.expandable_text)).getText().toString());

        ImageView picture = show.findViewById(R.id.img_ai);
        AppRun.idle(() -> picture.getVisibility() == View.VISIBLE && picture.getDrawable() != null);
        assertEquals(show.getString(R.string.Draw_another_one), ((TextView) show.findViewById(R.id.btn_redraw)).getText().toString());
        // The queue id saved in SPUtils by the send must be the one recorded on the kept row.
        String queueId = SPUtils.getInstance().getString(Code.queueId);
        // Paintings are kept under history kind "0"; the test polls until at least one row exists.
        AppRun.idle(() -> !GreenDaoUtils.Companion.getInstance().getAiPaintingHistory("0").isEmpty());
        AIPaintingsHistoryBean kept = GreenDaoUtils.Companion.getInstance().getAiPaintingHistory("0").get(0);
        assertEquals(queueId, kept.getQueueId());
        assertEquals("two kites over a green hill", kept.getMsg());
        assertEquals("Illustration", kept.getModel());
        assertTrue(kept.getAiImageUrl(), kept.getAiImageUrl().startsWith(server + "/files/"));

        // Tapping the picture opens a large view, and the print action is taken from there rather
        // than from the show screen.
        AppRun.click(show, R.id.img_ai);
        Activity large = AppRun.followNext();
        assertEquals(AiPaintingImageShowActivity.class, large.getClass());
        ImageView big = large.findViewById(R.id.img);
        AppRun.idle(() -> big.getDrawable() != null);
        AppRun.idleFor(500);
        AppRun.click(large, R.id.tv_print);
        Intent[] preview = {null};
        AppRun.idle(() -> (preview[0] = AppRun.nextStarted()) != null);
        assertEquals(PrintPreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        // The preview is told it came from Code.PRINT_RESOURCE and gets the kept URL plus a bitmap
        // cached under Code.IMAGE.
        assertEquals(Code.PRINT_RESOURCE, preview[0].getStringExtra(Code.ACTIVITY_NAME));
        assertEquals(kept.getAiImageUrl(), preview[0].getStringExtra(Code.PICURL));
        assertNotNull(CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE));
        AiRun.previewShowsOnePage(preview[0]);
    }

    @Test
    public void aQueuedPaintingIsResumedFromThePrintTabAndCancelled() throws Exception {
        // The property is set before any screen opens and cleared in finally, so a failing
        // assertion cannot leave it set for later tests in the same JVM.
        System.setProperty("standin.ai.millis", "8000");
        try {
            Activity input = inputFromPrintTab();
            Activity show = send(input, "three boats at dawn");
            TextView tip = show.findViewById(R.id.tv_ai_painting_tip);
            AppRun.idle(() -> tip.getVisibility() == View.VISIBLE);
            // While queued, the tip shows the wait text exactly as the app builds it, including "1
            // drawings".
            assertEquals("1 drawings ahead of yours, about 5 seconds to wait", tip.getText().toString());
            String queueId = SPUtils.getInstance().getString(Code.queueId);
            // The row is stored while the painting is still queued, which is what lets the Print
            // tab resume it.
            AppRun.idle(() -> !stored(queueId).isEmpty());

            // With a queued painting kept, the tool resumes the show screen, passing the queue id
            // and the prompt as Code.DATA instead of opening the input.
            AppRun.click(main, R.id.img_ai_painting);
            Activity resumed = AppRun.followNext();
            assertEquals(AIPaintShowActivity.class, resumed.getClass());
            assertEquals(queueId, resumed.getIntent().getStringExtra(Code.queueId));
            assertEquals("three boats at dawn", resumed.getIntent().getStringExtra(Code.DATA));

            // Back does not leave at once; it offers to cancel, and choosing that finishes the
            // screen and reopens the input.
            resumed.onBackPressed();
            AppRun.idle();
            AppRun.clickText(resumed, resumed.getString(R.string.cancel_draw));
            assertTrue(resumed.isFinishing());
            assertEquals(AIPaintInputActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
            // Cancelling clears the saved queue id to an empty string and deletes the history rows
            // for that queue id.
            assertEquals("", SPUtils.getInstance().getString(Code.queueId));
            assertTrue(stored(queueId).isEmpty());
        } finally {
            System.clearProperty("standin.ai.millis");
        }
    }

    @Test
    public void anEmptyPromptIsNotSent() throws Exception {
        Activity input = inputFromPrintTab();
        // Sending with no text only shows the empty-content toast: no screen starts and the input
        // stays open.
        AppRun.click(input, R.id.btn_send);
        assertEquals(input.getString(R.string.empty_content_tip), AppRun.toast());
        assertNull(AppRun.nextStarted());
        assertTrue(!input.isFinishing());
    }
}
