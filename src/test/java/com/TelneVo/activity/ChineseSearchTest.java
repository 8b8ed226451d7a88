/*
 * Checks the Chinese article search. A word must list its matches, and clearing the box must show
 * the recent words in place of results. A recent word must search again, and a result must open
 * its article. A word with no match must show the nothing-found text. results keeps the first
 * |-separated field of each row, and search types a word and presses the search button.
 */
package com.TelneVo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChineseSearchTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    private static List<String> results(Activity search) {
        List<String> titles = new java.util.ArrayList<>();
        for (String row : ContentRun.rows(search.findViewById(R.id.recyclerView))) {
            titles.add(row.split("\\|")[0]);
        }
        return titles;
    }

    private static void search(Activity search, String word) {
        ((EditText) search.findViewById(R.id.edt_search)).setText(word);
        AppRun.click(search, R.id.btn_search);
    }

    @Test
    public void aWordFindsItsArticlesIsKeptAsRecentAndOpensThem() throws Exception {
        Activity materials = ContentRun.tool(ContentRun.tools("chinese-reader"), "语文资料");
        AppRun.click(materials, R.id.img_filtrate);
        Activity search = ContentRun.followNext();

        search(search, "守株");
        AppRun.idle(() -> !results(search).isEmpty());
        // 守株 must match only 守株待兔.
        assertEquals(Collections.singletonList("守株待兔"), results(search));

        ((EditText) search.findViewById(R.id.edt_search)).setText("");
        AppRun.idle();
        // Empty text must show recent_search, hide refresh and leave the adapter's data list
        // empty.
        assertEquals(View.VISIBLE, search.findViewById(R.id.recent_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.refresh).getVisibility());
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter()).getData().isEmpty());
        // Clicking the kept word 守株 must run the same search again and give the same single
        // result.
        ContentRun.clickText(search, "守株");
        AppRun.idle(() -> !results(search).isEmpty());
        assertEquals(Collections.singletonList("守株待兔"), results(search));

        ContentRun.clickRow(search, "守株待兔");
        Activity article = ContentRun.followNext();
        // The article's title bar must show the title that was chosen.
        assertEquals("守株待兔", ((android.widget.TextView) article.findViewById(R.id.tv_base_title)).getText().toString());
        // The article's text comes from the server: its answer must not reach the next test.
        AppRun.idle(() -> ((android.widget.TextView) article.findViewById(R.id.tv_html)).length() > 0);
    }

    @Test
    public void aWordWithNoHitShowsTheEmptyList() throws Exception {
        Activity search = ContentRun.start(ChineseSearchActivity.class);
        search(search, "火星探险");
        // The expected text is read from the app's resources, so the check uses the same string
        // the screen does.
        String nothing = search.getString(R.string.content_nothing_found);
        ContentRun.waitText(search, nothing);
        // The list may be empty or may hold one row whose title is the nothing-found text; either
        // passes, as long as some view shows that text.
        assertTrue(results(search).isEmpty() || results(search).equals(Arrays.asList(nothing)));
        assertNotNull(AppRun.withText(search, nothing));
    }
}
