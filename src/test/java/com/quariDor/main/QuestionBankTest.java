package com.quariDor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DraraLix.AddWrongQuestionRequest;
import com.Utils.Code;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;
import com.lzy.okgo.model.HttpParams;
import com.quariDor.textBooks.activity.ChooseTextBookActivity;
import com.quariDor.textBooks.activity.TextBookKnowledgePointActivity;
import com.quariDor.wrongbook.acitvity.KnowledgeListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    @BeforeClass
    public static void server() throws Exception {
        ContentRun.server();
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

    @Test
    public void onlySubjectsWithWrongQuestionsAreListedAndOpenTheirKnowledgePoints() {
        SPUtils.getInstance().put("UserId", "bank-student");
        HttpParams question = new HttpParams();
        question.put("user_id", "bank-student");
        question.put("wrongTitle", "数学错题本");
        question.put("subject", "数学");
        String[] added = {null};
        AddWrongQuestionRequest.httpRequest(question, wrongId -> added[0] = wrongId);
        ContentRun.idle(() -> added[0] != null);

        Activity bank = ContentRun.start(QuestionBankActivity.class);
        ContentRun.waitText(bank, "数学错题本");
        assertEquals(null, ContentRun.withText(bank, "语文错题本"));
        ContentRun.clickRow(bank, "数学错题本");
        Activity points = ContentRun.followNext();
        assertEquals(KnowledgeListActivity.class, points.getClass());
        assertEquals("数学", ((TextView) points.findViewById(R.id.tv_base_title)).getText().toString());
        RecyclerView list = points.findViewById(R.id.recyclerView);
        ContentRun.idle(() -> list.getChildCount() == 7);
        View first = list.getChildAt(0).findViewById(R.id.tv_difficulty);
        first.performClick();
        assertTrue(first.isSelected());
    }

    @Test
    public void aTextbookEditionOpensItsKnowledgePointsForTheChosenGrade() {
        SPUtils.getInstance().put(Code.GRADE, "初一");
        Activity bank = ContentRun.start(QuestionBankActivity.class);
        TextView grade = bank.findViewById(R.id.tv_title_grade);
        assertEquals("初一", grade.getText().toString());
        grade.performClick();
        ContentRun.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ((View) find(popup.getContentView(), "初二").getParent()).performClick();
        ContentRun.idle();
        assertEquals("初二", grade.getText().toString());

        ContentRun.clickText(bank, "教材同步");
        RecyclerView[] icons = {null};
        ContentRun.idle(() -> {
            View page = ((androidx.viewpager.widget.ViewPager) bank.findViewById(R.id.viewPager)).getChildAt(1);
            icons[0] = page == null ? null : page.findViewById(R.id.recyclerView);
            return icons[0] != null && icons[0].getChildCount() == 3;
        });
        icons[0].getChildAt(1).performClick();
        ContentRun.idle();
        Activity editions = ContentRun.followNext();
        assertEquals(ChooseTextBookActivity.class, editions.getClass());
        assertEquals("数学错题本", ((TextView) editions.findViewById(R.id.tv_base_title)).getText().toString());

        ContentRun.clickText(editions, "人教版");
        ContentRun.clickText(editions, editions.getString(R.string.content_open_knowledge_points));
        assertTrue(editions.isFinishing());
        Activity points = ContentRun.followNext();
        assertEquals(TextBookKnowledgePointActivity.class, points.getClass());
        assertEquals("数学错题本", ((TextView) points.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals("/人教版", ((TextView) points.findViewById(R.id.tv_class)).getText().toString());
    }
}
