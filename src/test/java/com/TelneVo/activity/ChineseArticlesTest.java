package com.TelneVo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.ShowHtmlViewAcitvity;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChineseArticlesTest {

    @BeforeClass
    public static void server() throws Exception {
        ContentRun.server();
    }

    @Test
    public void aCategoryAlbumListsItsArticlesAndAnArticlePrints() throws Exception {
        Activity materials = ContentRun.start(TelneVoActivity.class);
        ContentRun.clickText(materials, "阅读");
        ContentRun.clickRow(materials, "寓言故事");

        Activity album = ContentRun.followNext();
        ContentRun.waitText(album, "守株待兔");
        RecyclerView list = album.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("守株待兔", "亡羊补牢"), titles(list));

        ContentRun.clickRow(album, "守株待兔");
        Activity article = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, article.getClass());
        TextView text = article.findViewById(R.id.tv_html);
        ContentRun.idle(() -> text.getText().length() > 0);

        ContentRun.click(article, R.id.tv_print);
        String printed = ContentRun.printedText();
        assertTrue(printed, printed.startsWith("守株待兔\n"));
        assertTrue(printed, printed.contains(text.getText()));
    }

    private static java.util.List<String> titles(RecyclerView list) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (String row : ContentRun.rows(list)) {
            titles.add(row.split("\\|")[0]);
        }
        return titles;
    }
}
