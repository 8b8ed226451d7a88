/*
 * A Robolectric test that swipes through the four pages of the materials tab's ViewPager, then
 * checks the Study page's inner pager and the main screen's tv_study button. The find helper
 * returns the first fragment of a class from a FragmentManager and throws AssertionError when
 * there is none, so a missing page fails with its name.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.main.material.MaterialDetailsFragment;
import com.main.study.LearningMaterialsFragment;
import com.main.study.WrongBookFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialListFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void swipesTurnToTheMaterialsSubscriptionsHomeAndStudyPages() throws Exception {
        AppRun.login("material-tab-user", "material-pwd");
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        AppRun.click(main, R.id.linear_subscribe);
        MaterialListFragment tab = find(main.getSupportFragmentManager(), MaterialListFragment.class);
        ViewPager pager = tab.requireView().findViewById(R.id.viewPager);
        // The expected class at each pager position; the adapter count must equal the length of
        // this array.
        Class<?>[] pages = {MaterialDetailsFragment.class, SubscribeFragment.class, HomeFragment.class, StudyFragment.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i);
            // Idling 300 ms after each page change lets the page be created and resumed before it
            // is looked up.
            AppRun.idleFor(300);
            Fragment page = find(tab.getChildFragmentManager(), pages[i].asSubclass(Fragment.class));
            // getUserVisibleHint marks the current page, so this checks that the page is both
            // shown and live.
            assertTrue(page.isResumed() && page.getUserVisibleHint() && page.getView() != null);
        }

        StudyFragment study = find(tab.getChildFragmentManager(), StudyFragment.class);
        ViewPager studyPager = study.requireView().findViewById(R.id.viewPager);
        // The inner pager starts at position 0, where the WrongBookFragment view has already been
        // built.
        assertEquals(0, studyPager.getCurrentItem());
        assertNotNull(find(study.getChildFragmentManager(), WrongBookFragment.class).getView());
        // tv_study belongs to the main activity's layout, yet tapping it turns the Study page's
        // inner pager to position 1.
        AppRun.click(main, R.id.tv_study);
        assertEquals(1, studyPager.getCurrentItem());
        assertTrue(find(study.getChildFragmentManager(), LearningMaterialsFragment.class).getUserVisibleHint());
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
