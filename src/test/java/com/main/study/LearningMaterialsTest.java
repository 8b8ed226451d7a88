package com.main.study;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.PrileNex.Activity.PrileNexActivity;
import com.TelneVo.activity.TelneVoActivity;
import com.frogtosea.iprint.ContentRun;
import com.quariDor.main.QuestionBankActivity;
import com.renreno.FavoritesActivity;
import com.soldetra.activity.FormulaActivity;
import com.talvebex.activity.DictionariesActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearningMaterialsTest {

    @BeforeClass
    public static void server() throws Exception {
        ContentRun.server();
    }

    @Test
    public void eachStudyToolOpensItsScreen() {
        Activity study = ContentRun.hostPage(LearningMaterialsFragment.newInstance());
        Object[][] tools = {
                {"公式大全", FormulaActivity.class},
                {"英语资料", PrileNexActivity.class},
                {"语文资料", TelneVoActivity.class},
                {"英汉词典", DictionariesActivity.class},
                {"智能题库", QuestionBankActivity.class},
                {"我的收藏", FavoritesActivity.class},
        };
        for (Object[] tool : tools) {
            ContentRun.clickRow(study, (String) tool[0]);
            assertEquals((String) tool[0], ((Class<?>) tool[1]).getName(), ContentRun.nextStarted().getComponent().getClassName());
        }
    }
}
