/*
 * A Robolectric test of the subscription feed (page 1) and one series' details screen. It reads
 * the adapter data from recyclerView, checks the series names in order, opens 涂色卡 and checks that
 * its two pictures belong to it, then taps print on the first row. The preview intent must carry
 * SUBSCRIBE_PRINT and the first picture's ossUrl.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DraraLix.SubscribeDataBean;
import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.AppRun;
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
        AppRun.server();
    }

    /**
     * This returns a new empty list while no adapter is set, so idle predicates can poll before
     * the list is ready. The unchecked cast expects a BaseQuickAdapter of DataBean.
     */
    @SuppressWarnings("unchecked")
    private static List<SubscribeDataBean.DataBean> pictures(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? new ArrayList<>()
                : ((BaseQuickAdapter<SubscribeDataBean.DataBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aSeriesListsItsPicturesAndAPicturePrints() throws Exception {
        View feed = ContentRun.page("subscriber", 1).requireView();
        AppRun.idle(() -> !pictures(feed).isEmpty());
        List<String> series = new ArrayList<>();
        for (SubscribeDataBean.DataBean bean : pictures(feed)) {
            series.add(bean.getCat2());
        }
        assertEquals(List.of("每日一句", "涂色卡", "数独"), series);

        // once its picture is in, a row is taller than the feed: scroll to the series, as a user does
        ((RecyclerView) feed.findViewById(R.id.recyclerView)).scrollToPosition(1);
        ContentRun.clickText(feed, "涂色卡");
        Activity details = ContentRun.followNext();
        assertEquals(SubscribeDetailsActivity.class, details.getClass());
        View shown = details.findViewById(android.R.id.content);
        assertEquals("涂色卡", ((TextView) details.findViewById(R.id.tv_base_title)).getText().toString());
        // This waits for exactly two pictures; the test then checks that every loaded item's cat2
        // is 涂色卡.
        AppRun.idle(() -> pictures(shown).size() == 2);
        for (SubscribeDataBean.DataBean bean : pictures(shown)) {
            assertEquals("涂色卡", bean.getCat2());
        }

        SubscribeDataBean.DataBean first = pictures(shown).get(0);
        RecyclerView list = details.findViewById(R.id.recyclerView);
        // Printing needs the first item's bitmap and a laid-out row, because the button is looked
        // up inside child 0.
        AppRun.idle(() -> first.getBitmap() != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_print).performClick();
        Intent[] preview = {null};
        // The same one-element array capture is used here, since nextStarted removes the intent it
        // returns.
        AppRun.idle(() -> (preview[0] = AppRun.nextStarted()) != null);
        assertEquals(PrintPreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        assertEquals(Code.SUBSCRIBE_PRINT, preview[0].getStringExtra(Code.ACTIVITY_NAME));
        assertEquals(first.getOssUrl(), preview[0].getStringExtra(Code.PICURL));
    }
}
