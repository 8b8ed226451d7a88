/*
 * Seeds the AI drawing history database directly and checks that AiPaintingHistoryActivity lists
 * and reopens those entries. kept() inserts a bean through GreenDaoUtils and tags its kind, and
 * history(kind) opens the list for one kind through an intent extra. The first test reaches the
 * list from the main screen by way of the painting input screen. The second opens lists directly
 * and checks filtering, the empty state, and the extras handed to the cartoon screen.
 */
package com.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Beans.db.AIPaintingsHistoryBean;
import com.Utils.Code;
import com.Utils.GreenDaoUtils;
import com.ai.cartoonDrawing.CartoonishPortraitsShowActivity;
import com.ai.painting.AIPaintInputActivity;
import com.ai.painting.AIPaintShowActivity;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The AI history: the drawings kept of one kind, reopened from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiPaintingHistoryTest {

    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    /** Keeps a drawing as its screen does when it is done (kind "0" painting, "1" cartoon, "2" line art). */
    private static void kept(String kind, String queueId, String msg, String model, String picture) {
        // Fills the same fields for every kind; only kind, queue id, message, model and picture
        // vary between calls.
        AIPaintingsHistoryBean bean = new AIPaintingsHistoryBean();
        bean.setAiUrlStatusMsg(kind);
        bean.setQueueId(queueId);
        bean.setMsg(msg);
        bean.setModel(model);
        bean.setShowModel(model);
        bean.setAiImageUrl(picture);
        bean.setTime("2024/05/01");
        bean.setNetUrl("");
        bean.setNetUrlStatus("1");
        bean.setHttpUrl(server);
        GreenDaoUtils.Companion.getInstance().insertAiPainterBean(bean);
    }

    @Test
    public void aKeptPaintingIsReopenedFromTheHistory() throws Exception {
        // The drawing's picture is a local image file path supplied by AiRun.
        String picture = AiRun.photoForTheCamera().getPath();
        AppRun.login("drawer", "draw-pwd");
        kept("0", "q-kites", "two kites", "Illustration", picture);
        Activity main = AppRun.launch();
        AppRun.click(main, R.id.img_ai_painting);
        Activity input = AppRun.followNext();
        assertEquals(AIPaintInputActivity.class, input.getClass());
        AppRun.click(input, R.id.img_history);
        Activity history = AppRun.followNext();
        assertEquals(AiPaintingHistoryActivity.class, history.getClass());
        assertEquals(history.getString(R.string.historical_record), ((TextView) history.findViewById(R.id.tv_title)).getText().toString());

        // The row label joins the prompt and the model, the model in brackets, with two em dashes
        // between them, as the list shows it.
        AiRun.clickRow(history, "two kites\u2014\u2014[Illustration]");
        Activity again = AppRun.followNext();
        assertEquals(AIPaintShowActivity.class, again.getClass());
        assertEquals("q-kites", again.getIntent().getStringExtra(Code.queueId));
        // Reopened from history, the show screen hides both the redraw button and its own history
        // button.
        assertEquals(View.GONE, again.findViewById(R.id.btn_redraw).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.img_history).getVisibility());
        ImageView shown = again.findViewById(R.id.img_ai);
        // The image loads asynchronously, so the test waits until it is both visible and drawn.
        AppRun.idle(() -> shown.getVisibility() == View.VISIBLE && shown.getDrawable() != null);
    }

    /** Each kind lists only its own finished drawings (or says there are none) and opens its own screen. */
    @Test
    public void eachKindListsOnlyItsFinishedDrawingsAndOpensItsScreen() throws Exception {
        String picture = AiRun.photoForTheCamera().getPath();
        AppRun.login("drawer", "draw-pwd");
        kept("0", "q-painting", "a painting", "Sketch", picture);
        // Cartoon entries use the picture path as their message.
        kept("1", "q-cartoon", picture, "3D", picture);
        // An entry with an empty picture is unfinished, and the Anime check below verifies that it
        // is not listed.
        kept("1", "q-unfinished", picture, "Anime", "");

        // No entries of kind "2" exist, so the list is hidden and the empty text is shown.
        Activity lines = history("2");
        assertEquals(View.GONE, lines.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, lines.findViewById(R.id.tv_empty).getVisibility());

        Activity cartoons = history("1");
        // withText returns null when no view shows the text: Anime is the unfinished entry, and
        // Sketch belongs to kind "0".
        assertNull(AppRun.withText(cartoons, "Anime"));
        assertNull(AppRun.withText(cartoons, "Sketch"));
        AiRun.clickRow(cartoons, "3D");
        // The intent is inspected rather than followed, so the cartoon screen itself is never
        // created here.
        Intent opened = AppRun.nextStarted();
        assertEquals(CartoonishPortraitsShowActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(picture, opened.getStringExtra(Code.PICURL));
        assertEquals("3D", opened.getStringExtra(Code.showModel));
        assertEquals("q-cartoon", opened.getStringExtra(Code.queueId));
        // TYPE marks the cartoon screen as opened from the history.
        assertEquals(Code.history, opened.getStringExtra(Code.TYPE));
    }

    /**
     * The kind travels in Code.TYPE and selects which drawings the list shows.
     */
    private static Activity history(String kind) throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), AiPaintingHistoryActivity.class)
                .putExtra(Code.TYPE, kind));
    }
}
