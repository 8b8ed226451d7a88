package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DraraLix.SubscribeDataBean;
import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;
import com.main.subscribe.SubscribeDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @BeforeClass
    public static void server() throws Exception {
        ContentRun.server();
    }

    @SuppressWarnings("unchecked")
    private static List<SubscribeDataBean.DataBean> pictures(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? new ArrayList<>()
                : ((BaseQuickAdapter<SubscribeDataBean.DataBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aSeriesListsItsPicturesAndAPicturePrints() {
        Activity feed = ContentRun.hostPage(SubscribeFragment.newInstance());
        ContentRun.waitText(feed, "涂色卡");
        List<String> series = new ArrayList<>();
        for (SubscribeDataBean.DataBean bean : pictures(feed)) {
            series.add(bean.getCat2());
        }
        assertEquals(List.of("每日一句", "涂色卡", "数独"), series);

        ContentRun.clickText(feed, "涂色卡");
        Activity details = ContentRun.followNext();
        assertEquals(SubscribeDetailsActivity.class, details.getClass());
        assertEquals("涂色卡", ((TextView) details.findViewById(R.id.tv_base_title)).getText().toString());
        ContentRun.idle(() -> pictures(details).size() == 2);
        for (SubscribeDataBean.DataBean bean : pictures(details)) {
            assertEquals("涂色卡", bean.getCat2());
        }

        SubscribeDataBean.DataBean first = pictures(details).get(0);
        RecyclerView list = details.findViewById(R.id.recyclerView);
        ContentRun.idle(() -> first.getBitmap() != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_print).performClick();
        Intent[] preview = {null};
        ContentRun.idle(() -> (preview[0] = ContentRun.nextStarted()) != null);
        assertEquals(PrintPreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        assertEquals(Code.SUBSCRIBE_PRINT, preview[0].getStringExtra(Code.ACTIVITY_NAME));
        assertEquals(first.getOssUrl(), preview[0].getStringExtra(Code.PICURL));
    }
}
