/*
 * Checks two ways into Chinese articles. One is the filter screen choosing a second-level
 * category, which must switch the materials pager to that category's tab. The other is the
 * more-albums list and the banner pages of the materials screen, each of which must lead to an
 * article whose text loads. The filter's result is passed between activities by hand through
 * Robolectric shadows. Each step waits for idle or for a view to be ready before reading views.
 */
package com.TelneVo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Utils.Code;
import com.activity.ShowHtmlViewAcitvity;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChineseCategoriesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void theFilterChoosesASecondLevelCategoryOnItsTab() throws Exception {
        Activity materials = ContentRun.tool(ContentRun.tools("chinese-reader"), "语文资料");
        ContentRun.clickText(materials, "阅读");
        ContentRun.waitText(materials, "经典童话");
        AppRun.idleFor(600);
        AppRun.click(materials, R.id.img_more);
        Intent asked = AppRun.nextStarted();
        Activity filter = AppRun.start(asked);
        ContentRun.clickRow(filter, "古诗文");
        // Choosing a row must finish the filter with code FILTRATE; that result intent is then
        // delivered to the materials screen for the request it sent.
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Code.FILTRATE, shadowOf(filter).getResultCode());
        shadowOf(materials).receiveResult(asked, Code.FILTRATE, result);
        AppRun.idle();

        // 古诗文 must bring the pager to the page at index 1.
        assertEquals(1, ((ViewPager) materials.findViewById(R.id.viewPager)).getCurrentItem());
        ContentRun.clickRow(materials, "唐诗");
        Activity album = ContentRun.followNext();
        ContentRun.clickRow(album, "静夜思");
        Activity article = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, article.getClass());
        AppRun.idle(() -> ((TextView) article.findViewById(R.id.tv_html)).length() > 0);
    }

    @Test
    public void moreAlbumsAndBannersOpenTheirArticles() throws Exception {
        Activity materials = ContentRun.start(TelneVoActivity.class);
        // The test waits for tv_more because findViewById returns null until the screen has added
        // that view.
        AppRun.idle(() -> materials.findViewById(R.id.tv_more) != null);
        AppRun.click(materials, R.id.tv_more);
        Activity albums = ContentRun.followNext();
        ContentRun.clickRow(albums, "写人");
        Activity album = ContentRun.followNext();
        ContentRun.waitText(album, "我的妈妈");

        // The banner's first child is the group that holds its pages; the wait below lasts until
        // at least one page has been added.
        ViewGroup pages = (ViewGroup) ((ViewGroup) materials.findViewById(R.id.banner)).getChildAt(0);
        AppRun.idle(() -> pages.getChildCount() > 0);
        // Clicking the first page must open ShowHtmlViewAcitvity with its text loaded.
        pages.getChildAt(0).performClick();
        AppRun.idle();
        Activity bannerPage = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, bannerPage.getClass());
        TextView text = bannerPage.findViewById(R.id.tv_html);
        AppRun.idle(() -> text.getText().length() > 0);
    }
}
