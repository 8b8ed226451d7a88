/*
 * Binds HtmlBean rows that hold either text or an image, and shows one of the two views in the
 * item layout based on the bean's type. The constructor measures the activity's display and builds
 * an HtmlSpanner sized to it, wired to a handler that logs URL messages.
 */
package com.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.Beans.HtmlBean;
import com.Utils.GlideEngine;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class ShowHtmlAdapter extends BaseQuickAdapter<HtmlBean, BaseViewHolder> {
    private GlideEngine mGlide;

    private HtmlSpanner htmlSpanner;
    /**
     * Only messages with what 1 are handled, and their obj is cast to String and logged. Any other
     * what is ignored.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    String s = (String) message.obj;
                    Log.e("jj", "url>>" + s);
                    break;
            }
        }
    };
    public ShowHtmlAdapter(Activity activity,GlideEngine mGlide){
        super(R.layout.showhtml_item);
        this.mGlide=mGlide;
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The render width is the screen width minus 30dp in pixels, e.g. 1080px at density 3
        // gives 1080 - 90 = 990.
        htmlSpanner = new HtmlSpanner(activity,outMetrics.widthPixels - ConvertUtils.dp2px(30), handler,false);
    }


    @Override
    protected void convert(BaseViewHolder helper, HtmlBean item) {
        // setGone(id, true) shows a view and false makes it GONE, so type 1 shows tv_html and
        // every other type shows img_html. A null type throws.
        if(item.getType().equals(1)){
            helper.setGone(R.id.tv_html,true);
            helper.setGone(R.id.img_html,false);
        }else{
            helper.setGone(R.id.tv_html,false);
            helper.setGone(R.id.img_html,true);
        }


    }
}
