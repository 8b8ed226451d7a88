/*
 * A Robolectric test for a Print tab with the AI painting off. It checks which of the two panels
 * shows, then that each remaining tool starts its own picture chooser.
 */
package com.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.Utils.Code;
import com.ai.cartoonDrawing.CartoonishPortraitsChoosePicActivity;
import com.ai.lineArt.LineArtChoosePicActivity;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Print tab without the AI painting (showAiPaintingDev off) offers the two photo effects alone. */
@RunWith(RobolectricTestRunner.class)
public class PrintFragmentAiToolsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.server();
    }

    @Test
    public void withoutTheAiPaintingOnlyThePhotoEffectsAreOffered() throws Exception {
        AppRun.login("effects", "effects-pwd");
        // The flag is set after login and before launch, so the Print tab reads it as it is built;
        // the finally block removes the key even when an assertion fails.
        SPUtils.getInstance().put(Code.showAiPaintingDev, false);
        try {
            Activity main = AppRun.launch();
            assertEquals(View.GONE, main.findViewById(R.id.constraint_view).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.constraint_view1).getVisibility());
            AppRun.click(main, R.id.img_cartoon_drawing1);
            // nextStarted takes this intent off the list, so the next check sees only what the
            // line drawing tool starts.
            assertEquals(CartoonishPortraitsChoosePicActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
            AppRun.click(main, R.id.img_line_drawing1);
            assertEquals(LineArtChoosePicActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        } finally {
            SPUtils.getInstance().remove(Code.showAiPaintingDev);
        }
    }
}
