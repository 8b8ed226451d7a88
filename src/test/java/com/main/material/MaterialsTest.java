package com.main.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Beans.PrintSourceBean;
import com.Utils.Code;
import com.activity.PrintPreviewActivity;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.frogtosea.iprint.ContentRun;
import com.frogtosea.iprint.R;
import com.main.adapter.MaterialAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    @BeforeClass
    public static void server() throws Exception {
        ContentRun.server();
    }

    private static MaterialAdapter pictures(Activity host) {
        return (MaterialAdapter) ((RecyclerView) host.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static List<Integer> ids(MaterialAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (PrintSourceBean.DataBean bean : adapter.getData()) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Test
    public void aSubCategoryListsItsPicturesWhichPrintAndBecomeFavourites() {
        Activity host = ContentRun.hostPage(MaterialDetailsFragment.newInstance());
        ContentRun.waitText(host, "动物");
        ContentRun.waitText(host, "中秋");
        ContentRun.idle(() -> pictures(host) != null && pictures(host).getData().size() == 3);
        assertEquals(List.of(101, 102, 103), ids(pictures(host)));

        ContentRun.clickRow(host, "中秋");
        ContentRun.idle(() -> ids(pictures(host)).equals(List.of(111, 112)));

        RecyclerView grid = host.findViewById(R.id.recyclerView);
        PrintSourceBean.DataBean moon = pictures(host).getData().get(0);
        ContentRun.idle(() -> moon.getBitmap() != null && grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.resource_iv).performClick();
        Intent[] preview = {null};
        ContentRun.idle(() -> (preview[0] = ContentRun.nextStarted()) != null);
        assertEquals(PrintPreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        assertEquals(Code.PRINT_RESOURCE, preview[0].getStringExtra(Code.ACTIVITY_NAME));
        assertEquals(moon.getImageUrl(), preview[0].getStringExtra(Code.PICURL));
        assertEquals(0, preview[0].getIntExtra("resource_pos", -1));
        assertNotNull(CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE));

        assertEquals("0", moon.getIsFavorites());
        grid.getChildAt(0).findViewById(R.id.img_collect).performClick();
        ContentRun.idle(() -> "1".equals(moon.getIsFavorites()));
        grid.getChildAt(0).findViewById(R.id.img_collect).performClick();
        ContentRun.idle(() -> "0".equals(moon.getIsFavorites()));
    }
}
