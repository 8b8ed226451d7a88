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
        ContentRun.server();
    }

    @Test
    public void theFilterChoosesASecondLevelCategoryOnItsTab() {
        Activity materials = ContentRun.start(TelneVoActivity.class);
        ContentRun.clickText(materials, "阅读");
        ContentRun.waitText(materials, "经典童话");
        ContentRun.idleFor(600);
        ContentRun.click(materials, R.id.img_more);
        Intent asked = ContentRun.nextStarted();
        Activity filter = ContentRun.start(asked);
        ContentRun.clickRow(filter, "古诗文");
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Code.FILTRATE, shadowOf(filter).getResultCode());
        shadowOf(materials).receiveResult(asked, Code.FILTRATE, result);
        ContentRun.idle();

        assertEquals(1, ((ViewPager) materials.findViewById(R.id.viewPager)).getCurrentItem());
        ContentRun.clickRow(materials, "唐诗");
        Activity album = ContentRun.followNext();
        ContentRun.clickRow(album, "静夜思");
        Activity article = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, article.getClass());
    }

    @Test
    public void moreAlbumsAndBannersOpenTheirArticles() {
        Activity materials = ContentRun.start(TelneVoActivity.class);
        ContentRun.idle(() -> materials.findViewById(R.id.tv_more) != null);
        ContentRun.click(materials, R.id.tv_more);
        Activity albums = ContentRun.followNext();
        ContentRun.clickRow(albums, "写人");
        Activity album = ContentRun.followNext();
        ContentRun.waitText(album, "我的妈妈");

        ViewGroup pages = (ViewGroup) ((ViewGroup) materials.findViewById(R.id.banner)).getChildAt(0);
        ContentRun.idle(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        ContentRun.idle();
        Activity bannerPage = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, bannerPage.getClass());
        TextView text = bannerPage.findViewById(R.id.tv_html);
        ContentRun.idle(() -> text.getText().length() > 0);
    }
}
