/*
 * Drives the cartoon portrait tool end to end against a test server started once for the class.
 * The test logs in, opens the tool from the Print tab, takes the test's own photo in the chooser
 * and cuts it on the crop screen. It then picks the 3D style and waits for the drawing and its
 * history row. The print button must hand that drawing to the print preview. A second launch of
 * the same tool must then reopen the kept drawing instead of the chooser, so the test's steps
 * depend on each other and must run in this order.
 */
package com.ai.cartoonDrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.Beans.db.AIPaintingsHistoryBean;
import com.Utils.Code;
import com.Utils.GreenDaoUtils;
import com.activity.PrintPreviewActivity;
import com.ai.AiRun;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.camera.CameraCropActivity;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.main.PrintTab;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** A cartoon portrait from the Print tab: a photo of the test's own, its cut, a style, the drawing, its print preview, the tool reopening it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartoonishPortraitsTest {

    /**
     * Base address of the server started for this class; the kept drawing's URLs are checked to
     * begin with it plus "/files/".
     */
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    /**
     * From the Print tab's tool: the photo taken in the chooser, cut on the crop screen, the style
     * chosen, the photo is drawn, kept and goes to the print preview; the tool then reopens it.
     */
    @Test
    public void aPhotoIsCutDrawnInTheChosenStyleKeptAndGoesToThePrintPreview() throws Exception {
        // The photo is written and storage mounted before login and launch, so the chooser's
        // camera step has a real file to pass to the crop screen.
        File photo = AiRun.photoForTheCamera();
        AppRun.login("cartoonist", "cartoon-pwd");
        Activity main = AppRun.launch();
        AppRun.click(main, R.id.img_cartoon_drawing);
        Activity chooser = AppRun.followNext();
        assertEquals(CartoonishPortraitsChoosePicActivity.class, chooser.getClass());

        AppRun.click(chooser, R.id.view_photograph);
        PrintTab.takePhoto(chooser, photo.getPath());
        // The crop request must name the cartoon type and carry the take-photo flag, and the file
        // it points at must have the same size in bytes as the test's photo.
        Intent toCut = PrintTab.startedForResult(CameraCropActivity.class).intent;
        assertEquals("CartoonishPortraits", toCut.getStringExtra(Code.TYPE));
        assertTrue(toCut.getBooleanExtra("com.luck.picture.lib.isTakePhoto", false));
        assertEquals(photo.length(), new File(toCut.getStringExtra(Code.PICURL)).length());
        // cut waits for the crop window, presses its button, returns the result to the chooser and
        // yields the "picUrl" path; the history row and the reopen intent must both carry that
        // same path.
        String cutPhoto = AiRun.cut(chooser, toCut);
        Activity models = AppRun.followNext();
        assertEquals(CartoonishPortraitsModelsActivity.class, models.getClass());
        // The chooser finishes once the style screen opens, so going back from the styles does not
        // land on it again.
        assertTrue(chooser.isFinishing());
        assertNotNull(((ImageView) models.findViewById(R.id.img)).getDrawable());
        // Choosing the 3D row closes the style screen and opens the drawing screen; the row's text
        // comes from the app's own string, not a literal.
        AiRun.clickRow(models, models.getString(R.string._3d));
        assertTrue(models.isFinishing());
        Activity show = AppRun.followNext();
        assertEquals(CartoonishPortraitsShowActivity.class, show.getClass());

        // The drawing counts as done only when the print button is visible and the picture has a
        // drawable, so both are polled together.
        AppRun.idle(() -> show.findViewById(R.id.tv_print).getVisibility() == View.VISIBLE
                && ((ImageView) show.findViewById(R.id.img)).getDrawable() != null);
        // Waiting for exactly one row under history kind "1" also shows the drawing is stored
        // once, not once per poll or screen.
        AppRun.idle(() -> GreenDaoUtils.Companion.getInstance().getAiPaintingHistory("1").size() == 1);
        AIPaintingsHistoryBean kept = GreenDaoUtils.Companion.getInstance().getAiPaintingHistory("1").get(0);
        // The kept queue id must match the one the app saved in SPUtils under Code.cartoonQueueId.
        assertEquals(SPUtils.getInstance().getString(Code.cartoonQueueId), kept.getQueueId());
        assertEquals(cutPhoto, kept.getMsg());
        assertEquals("3D", kept.getModel());
        assertEquals("3D", kept.getShowModel());
        assertTrue(kept.getNetUrl(), kept.getNetUrl().startsWith(server + "/files/"));
        assertTrue(kept.getAiImageUrl(), kept.getAiImageUrl().startsWith(server + "/files/") && kept.getAiImageUrl().endsWith("cartoon.png"));

        AppRun.idleFor(500);
        AppRun.click(show, R.id.tv_print);
        // A one-slot array lets the polling lambda keep the started intent, because locals a
        // lambda captures must be effectively final.
        Intent[] preview = {null};
        AppRun.idle(() -> (preview[0] = AppRun.nextStarted()) != null);
        assertEquals(PrintPreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        assertEquals(kept.getAiImageUrl(), preview[0].getStringExtra(Code.PICURL));
        // The preview receives the picture twice: as the kept URL in the intent and as a bitmap
        // cached under Code.IMAGE.
        assertNotNull(CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE));
        AiRun.previewShowsOnePage(preview[0]);

        // The Print tab's tool now reopens the kept drawing.
        main = AppRun.launch();
        // With a drawing kept, the same tool now starts the show screen directly, passing the kept
        // queue id, the cut path and "3D" as the shown model.
        AppRun.click(main, R.id.img_cartoon_drawing);
        Intent reopen = AppRun.nextStarted();
        assertEquals(CartoonishPortraitsShowActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(kept.getQueueId(), reopen.getStringExtra(Code.queueId));
        assertEquals(cutPhoto, reopen.getStringExtra(Code.PICURL));
        assertEquals("3D", reopen.getStringExtra(Code.showModel));
    }
}
