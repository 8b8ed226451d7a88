package com.soldetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormulasTest {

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

    /** Opens the formula book from the formulas screen. */
    private static Activity book(String name) {
        Activity formulas = ContentRun.start(FormulaActivity.class);
        ContentRun.clickRow(formulas, name);
        Activity book = ContentRun.followNext();
        assertEquals(FormulaDetailsActivity.class, book.getClass());
        return book;
    }

    @Test
    public void aSectionListsItsFormulasWhichPrintAndBecomeFavourites() {
        Activity book = book("初中数学公式");
        ContentRun.waitText(book, "几何");
        ContentRun.clickRow(book, "乘法公式");
        Activity list = ContentRun.followNext();
        assertEquals(FormulaListActivity.class, list.getClass());
        assertEquals("乘法公式", ((TextView) list.findViewById(R.id.tv_base_title)).getText().toString());
        ContentRun.idle(() -> titles(list).size() == 2);
        assertEquals(Arrays.asList("平方差公式", "完全平方公式"), titles(list));

        ContentRun.clickRow(list, "平方差公式");
        Intent[] preview = {null};
        ContentRun.idle(() -> (preview[0] = ContentRun.nextStarted()) != null);
        assertEquals(PrintPreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        assertEquals(Code.FORMULA, preview[0].getStringExtra(Code.ACTIVITY_NAME));
        assertTrue(preview[0].getStringExtra(Code.PICURL), preview[0].getStringExtra(Code.PICURL).contains("f101"));

        View row = (View) ContentRun.withText(list, "平方差公式").getParent().getParent();
        row.findViewById(R.id.img_collect).performClick();
        ContentRun.idle(() -> SPUtils.getInstance().getBoolean("fav" + Code.FORMULA_TYPE + "f101", false));
        ContentRun.idle(() -> row.findViewById(R.id.tv_collect).isSelected());
    }

    @Test
    public void theChapterFilterChoosesASectionOfAnotherChapter() {
        Activity book = book("初中数学公式");
        ContentRun.waitText(book, "乘法公式");
        ContentRun.click(book, R.id.img_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        TextView section = find(popup.getContentView(), "三角形");
        assertNotNull(section);
        section.performClick();
        ContentRun.idle();
        assertTrue(!popup.isShowing());
        assertEquals(1, ((ViewPager) book.findViewById(R.id.viewPager)).getCurrentItem());
        Activity list = ContentRun.followNext();
        assertEquals("三角形", ((TextView) list.findViewById(R.id.tv_base_title)).getText().toString());
        ContentRun.idle(() -> titles(list).size() == 2);
        assertEquals(Arrays.asList("勾股定理", "三角形的面积"), titles(list));
    }

    @Test
    public void aSearchFindsFormulasByTheirNameAndAWordWithNoHitNone() {
        Activity formulas = ContentRun.start(FormulaActivity.class);
        ContentRun.click(formulas, R.id.img_filtrate);
        Activity search = ContentRun.followNext();
        ((EditText) search.findViewById(R.id.edt_search)).setText("面积");
        ContentRun.click(search, R.id.btn_search);
        ContentRun.idle(() -> !titles(search).isEmpty());
        assertEquals(Arrays.asList("长方形的面积", "圆的面积", "三角形的面积"), titles(search));

        ((EditText) search.findViewById(R.id.edt_search)).setText("相对论");
        ContentRun.click(search, R.id.btn_search);
        ContentRun.waitText(search, search.getString(R.string.content_nothing_found));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
