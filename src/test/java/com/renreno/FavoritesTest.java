package com.renreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.TelneVo.activity.ChineseArticleActivity;
import com.Utils.Code;
import com.activity.ShowHtmlViewAcitvity;
import com.blankj.utilcode.util.SPUtils;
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
        ContentRun.server();
    }

    @Test
    public void aFavouriteArticleIsListedOpenedPrintedAndRemoved() {
        SPUtils.getInstance().put("UserId", "favourites-reader");
        android.content.Intent album = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChineseArticleActivity.class)
                .putExtra("catId", "211").putExtra("cat3", "写人");
        Activity articles = ContentRun.start(album);
        ContentRun.clickRow(articles, "我的妈妈");
        Activity article = ContentRun.followNext();
        View star = article.findViewById(R.id.img_collect);
        assertEquals(View.VISIBLE, star.getVisibility());
        assertFalse(star.isSelected());
        star.performClick();
        ContentRun.idle(star::isSelected);
        assertTrue(SPUtils.getInstance().getBoolean("fav" + Code.CHINESE_TYPE + "c1006"));

        Activity favourites = ContentRun.start(FavoritesActivity.class);
        ContentRun.waitText(favourites, Code.CHINESE_TYPE + "(1)");
        ContentRun.clickRow(favourites, "我的妈妈");
        Activity again = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, again.getClass());
        TextView text = again.findViewById(R.id.tv_html);
        ContentRun.idle(() -> text.getText().length() > 0);
        ContentRun.click(again, R.id.tv_print);
        assertTrue(ContentRun.printedText().startsWith("我的妈妈\n"));

        View row = (View) ContentRun.withText(favourites, "我的妈妈").getParent().getParent();
        row.findViewById(R.id.tv_cancel).performClick();
        ContentRun.idle(() -> ContentRun.withText(favourites, "我的妈妈") == null);
        ContentRun.waitText(favourites, Code.CHINESE_TYPE + "(0)");
        assertFalse(SPUtils.getInstance().getBoolean("fav" + Code.CHINESE_TYPE + "c1006"));
    }
}
