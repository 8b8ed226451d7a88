package com.talvebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.ShowHtmlViewAcitvity;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;
import com.view.MySearchView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionariesTest {

    @BeforeClass
    public static void server() throws Exception {
        ContentRun.server();
    }

    /** Types the word into the page's search box and taps its search button. */
    private static void search(View page, String word) {
        MySearchView box = page.findViewById(R.id.mySearchView);
        ((EditText) box.getChildAt(0)).setText(word);
        box.getChildAt(1).performClick();
        ContentRun.idle();
    }

    private static List<String> firstTexts(RecyclerView list) {
        List<String> words = new ArrayList<>();
        for (String row : ContentRun.rows(list)) {
            words.add(row.split("\\|")[0]);
        }
        return words;
    }

    private static View englishPage(Activity dictionaries) {
        ContentRun.idle(() -> dictionaries.findViewById(R.id.recycler_view) != null);
        return (View) dictionaries.findViewById(R.id.recycler_view).getParent().getParent();
    }

    @Test
    public void anEnglishWordIsFoundShownAndPrinted() {
        Activity dictionaries = ContentRun.start(DictionariesActivity.class);
        View page = englishPage(dictionaries);
        RecyclerView words = page.findViewById(R.id.recycler_view);
        search(page, "app");
        ContentRun.idle(() -> firstTexts(words).equals(Arrays.asList("apple", "application")));

        ContentRun.clickRow(dictionaries, "application");
        Activity details = ContentRun.followNext();
        assertEquals(EnglishDictionaryDetailsActivity.class, details.getClass());
        TextView word = details.findViewById(R.id.tv_word);
        ContentRun.idle(() -> "application".contentEquals(word.getText()));

        ContentRun.click(details, R.id.change_facility);
        String printed = ContentRun.printedText();
        assertTrue(printed, printed.startsWith("application\n"));
        assertTrue(printed, printed.contains(((TextView) details.findViewById(R.id.tv_description)).getText()));
    }

    @Test
    public void anEmptyWordShowsTheHintAndAWordWithNoHitAnEmptyList() {
        Activity dictionaries = ContentRun.start(DictionariesActivity.class);
        View page = englishPage(dictionaries);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_text).getVisibility());

        search(page, "zzzz");
        String nothing = dictionaries.getString(R.string.content_nothing_found);
        ContentRun.waitText(dictionaries, nothing);
        assertEquals(View.GONE, page.findViewById(R.id.linear_text).getVisibility());
    }

    @Test
    public void aChineseIdiomIsFoundShownAndPrinted() {
        Activity dictionaries = ContentRun.start(DictionariesActivity.class);
        ContentRun.clickText(dictionaries, "汉语词典");
        ContentRun.idle(() -> dictionaries.findViewById(R.id.recyclerView) != null);
        View page = (View) dictionaries.findViewById(R.id.recyclerView).getParent().getParent();
        search(page, "羊");
        RecyclerView idioms = page.findViewById(R.id.recyclerView);
        ContentRun.idle(() -> firstTexts(idioms).equals(Arrays.asList("亡羊补牢")));

        ContentRun.clickRow(dictionaries, "亡羊补牢");
        Activity idiom = ContentRun.followNext();
        assertEquals(ShowHtmlViewAcitvity.class, idiom.getClass());
        TextView text = idiom.findViewById(R.id.tv_html);
        assertTrue(text.getText().toString(), text.getText().toString().contains("修补羊圈"));
        ContentRun.click(idiom, R.id.tv_print);
        String printed = ContentRun.printedText();
        assertTrue(printed, printed.startsWith("亡羊补牢\n"));
        assertTrue(printed, printed.contains("修补羊圈"));
    }
}
