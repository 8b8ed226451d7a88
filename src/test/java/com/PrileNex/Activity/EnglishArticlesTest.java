package com.PrileNex.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Utils.Code;
import com.activity.ShowHtmlViewAcitvity;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnglishArticlesTest {

    @BeforeClass
    public static void server() throws Exception {
        ContentRun.server();
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (String row : ContentRun.rows(activity.findViewById(R.id.recyclerView))) {
            titles.add(row.split("\\|")[0]);
        }
        return titles;
    }

    @Test
    public void aCategoryAlbumListsItsArticlesAndAnArticlePrints() {
        Activity materials = ContentRun.start(PrileNexActivity.class);
        ContentRun.clickText(materials, "Reading");
        ContentRun.waitText(materials, "Daily life");
        ContentRun.clickRow(materials, "Fairy tales");

        Activity album = ContentRun.followNext();
        assertEquals(EnglishArticleActivity.class, album.getClass());
        ContentRun.waitText(album, "The Lion and the Mouse");
        assertEquals(Arrays.asList("The Little Red Hen", "The Lion and the Mouse"), titles(album));

        ContentRun.clickRow(album, "The Lion and the Mouse");
        Activity article = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, article.getClass());
        TextView text = article.findViewById(R.id.tv_html);
        ContentRun.idle(() -> text.getText().length() > 0);
        ContentRun.click(article, R.id.tv_print);
        String printed = ContentRun.printedText();
        assertTrue(printed, printed.startsWith("The Lion and the Mouse\n"));
        assertTrue(printed, printed.endsWith(text.getText().toString()));
    }

    @Test
    public void theTreeRequestKeepsTheTreeAndTheFilterChoosesACategory() {
        SPUtils.getInstance().remove("EnglishTree");
        Activity materials = ContentRun.start(PrileNexActivity.class);
        ContentRun.waitText(materials, "Grammar");
        assertTrue(SPUtils.getInstance().getString("EnglishTree").contains("Tenses"));

        ContentRun.click(materials, R.id.img_more);
        Intent asked = ContentRun.nextStarted();
        Activity filter = ContentRun.start(asked);
        ContentRun.clickRow(filter, "Tenses");
        assertEquals(Code.FILTRATE, shadowOf(filter).getResultCode());
        shadowOf(materials).receiveResult(asked, Code.FILTRATE, shadowOf(filter).getResultIntent());
        ContentRun.idle();

        assertEquals(2, ((ViewPager) materials.findViewById(R.id.viewPager)).getCurrentItem());
        ContentRun.clickRow(materials, "Present simple");
        Activity album = ContentRun.followNext();
        ContentRun.waitText(album, "Habits and Routines");
        assertEquals(Collections.singletonList("Habits and Routines"), titles(album));
    }

    @Test
    public void aSearchFindsTheArticlesWithTheWord() {
        Activity materials = ContentRun.start(PrileNexActivity.class);
        ContentRun.click(materials, R.id.img_filtrate);
        Activity search = ContentRun.followNext();
        ((EditText) search.findViewById(R.id.edt_search)).setText("Lion");
        ContentRun.click(search, R.id.btn_search);
        ContentRun.idle(() -> !titles(search).isEmpty());
        assertEquals(Collections.singletonList("The Lion and the Mouse"), titles(search));
        assertTrue(SPUtils.getInstance().getStringSet("EnglishWord").contains("Lion"));
    }
}
