/*
 * Tests the wrong-question crop screen. The first test logs in, opens the study page inside the
 * material list's pager, takes a generated photo from its camera button and prints the default
 * crop. It checks that the preview is marked as a wrong question and that the picture is a turned
 * strip of 400 by 90. The second test gives a path that does not exist and expects the screen to
 * finish at once.
 */
package com.camera;

import static com.frogtosea.iprint.AppRun.click;
import static com.main.PrintTab.follow;
import static com.main.PrintTab.mountStorage;
import static com.main.PrintTab.photo;
import static com.main.PrintTab.started;
import static com.main.PrintTab.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.main.MaterialListFragment;
import com.main.StudyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrongUropActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aQuestionPhotographedOnTheStudyPageIsCutAsAStripAndPrintedAsAWrongQuestion() throws Exception {
        mountStorage();
        AppRun.login("wrong-crop-user", "wrong-crop-pwd");
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        click(main, R.id.linear_subscribe);
        // The material list is found among the activity's fragments after clicking its tab; find
        // fails the test if it is absent.
        MaterialListFragment tab = find(main.getSupportFragmentManager().getFragments(), MaterialListFragment.class);
        ((ViewPager) tab.requireView().findViewById(R.id.viewPager)).setCurrentItem(3);
        // Switching the pager to page 3 creates the study fragment only after some idle time, so
        // it is looked up among the tab's child fragments afterwards.
        AppRun.idleFor(300);
        StudyFragment study = find(tab.getChildFragmentManager().getFragments(), StudyFragment.class);
        // The study page's camera button is clicked directly on its view, then the photo is
        // delivered through the main activity.
        study.requireView().findViewById(R.id.img_camera).performClick();
        // A generated two-by-three photo serves as the question shot; the crop screen must open
        // next.
        takePhoto(main, photo("question.jpg", 2, 3));

        WrongUropActivity crop = follow(WrongUropActivity.class);
        // Printing straight away uses the crop window as it first appears, with no moves or turns.
        click(crop, R.id.img_print);
        Intent preview = started(PrintPreviewActivity.class);
        // The preview is told it came from Code.CAMERA_WRONG and carries isWrongBook true.
        assertEquals(Code.CAMERA_WRONG, preview.getStringExtra(Code.ACTIVITY_NAME));
        assertTrue(preview.getBooleanExtra("isWrongBook", false));
        Bitmap printed = ImageUtils.getBitmap(preview.getStringExtra(Code.PICURL));
        // the crop window: a strip down the middle of the photo, turned to lie along the paper
        assertEquals(400, printed.getWidth());
        assertEquals(90, printed.getHeight());
    }

    @Test
    public void aPictureThatCannotBeReadClosesTheScreen() throws Exception {
        WrongUropActivity crop = (WrongUropActivity) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WrongUropActivity.class)
                .putExtra(Code.PICURL, "/no/such/question.jpg"));

        // The unreadable path makes the screen finish during start, with no further steps needed.
        assertTrue(crop.isFinishing());
    }

    /**
     * Returns the first fragment of the given type, or throws an AssertionError naming the type.
     */
    private static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
