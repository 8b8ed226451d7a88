/*
 * Follows one article from the Chinese materials into the favourites and back out. It stars the
 * article, finds it in the favourites list, opens and prints it there, then cancels it. The flag
 * in SPUtils under "fav" + Code.CHINESE_TYPE + "c1006" must be true after starring and false after
 * cancelling. Both screens are opened from the same tools fragment, and the favourites list is
 * opened only after the star is set.
 */
package com.renreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Utils.Code;
import com.activity.ShowHtmlViewAcitvity;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aFavouriteArticleIsListedOpenedPrintedAndRemoved() throws Exception {
        Fragment tools = ContentRun.tools("favourites-reader");
        Activity chinese = ContentRun.tool(tools, "语文资料");
        // The more button is looked up only once it exists, so the test waits for it before
        // clicking.
        AppRun.idle(() -> chinese.findViewById(R.id.tv_more) != null);
        AppRun.click(chinese, R.id.tv_more);
        ContentRun.clickRow(ContentRun.followNext(), "写人");
        Activity articles = ContentRun.followNext();
        ContentRun.clickRow(articles, "我的妈妈");
        Activity article = ContentRun.followNext();
        View star = article.findViewById(R.id.img_collect);
        assertEquals(View.VISIBLE, star.getVisibility());
        assertFalse(star.isSelected());
        star.performClick();
        AppRun.idle(star::isSelected);
        assertTrue(SPUtils.getInstance().getBoolean("fav" + Code.CHINESE_TYPE + "c1006"));

        Activity favourites = ContentRun.tool(tools, "我的收藏");
        // The category header count moves from (1) to (0) as the one favourite is removed.
        ContentRun.waitText(favourites, Code.CHINESE_TYPE + "(1)");
        ContentRun.clickRow(favourites, "我的妈妈");
        Activity again = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, again.getClass());
        TextView text = again.findViewById(R.id.tv_html);
        AppRun.idle(() -> text.getText().length() > 0);
        AppRun.click(again, R.id.tv_print);
        // The printed text must begin with the article title on its own line.
        assertTrue(ContentRun.printedText().startsWith("我的妈妈\n"));

        // Walks two parents up from the title TextView to reach the row that holds the cancel
        // button.
        View row = (View) AppRun.withText(favourites, "我的妈妈").getParent().getParent();
        row.findViewById(R.id.tv_cancel).performClick();
        AppRun.idle(() -> AppRun.withText(favourites, "我的妈妈") == null);
        ContentRun.waitText(favourites, Code.CHINESE_TYPE + "(0)");
        assertFalse(SPUtils.getInstance().getBoolean("fav" + Code.CHINESE_TYPE + "c1006"));
    }
}
