/*
 * Binds the user's printers as rows with a name, Bluetooth state, optional battery level, Wi-Fi
 * and update links, and a delete button. Rows that cannot connect have their three texts drawn in
 * CCCCCC. The first connected row that needs an upgrade, when bound, launches a one-time Wi-Fi
 * upload guide anchored to its update link. Five child views register clicks for the host's
 * child-click listener.
 */
package com.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import com.Beans.UserDevListBean;
import com.Utils.Code;
import com.Utils.GuideUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class PrinterListAdapter extends BaseQuickAdapter<UserDevListBean.DataBean, BaseViewHolder> {
    /**
     * Set once the guide has been launched, so later binds, including rebinds of the same row,
     * never launch it again for this adapter instance.
     */
    private boolean showGuide = false;
    private Activity activity = null;
    public PrinterListAdapter(Activity activity, List<UserDevListBean.DataBean> data) {
        super(R.layout.printerlist_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDevListBean.DataBean item) {
        TextView tv_delete = helper.getView(R.id.tv_delete);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is turned back on right after.
        tv_delete.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_delete.getPaint().setAntiAlias(true);//抗锯齿
        TextView tv_connect_wifi = helper.getView(R.id.tv_connect_wifi);
        tv_connect_wifi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_connect_wifi.getPaint().setAntiAlias(true);//抗锯齿
        helper.setText(R.id.tv_name, item.getDevName());
        // canConnect only chooses the text colours; the connection state below decides the
        // content.
        if(item.isCanConnect()) {
            helper.setTextColor(R.id.tv_delete, tv_delete.getResources().getColor(R.color.FFCE3A));
            helper.setTextColor(R.id.tv_name, tv_delete.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.tv_connect_wifi, tv_delete.getResources().getColor(R.color._2EB9FE));
        }else {
            helper.setTextColor(R.id.tv_delete, tv_delete.getResources().getColor(R.color.CCCCCC));
            helper.setTextColor(R.id.tv_name, tv_delete.getResources().getColor(R.color.CCCCCC));
            helper.setTextColor(R.id.tv_connect_wifi, tv_delete.getResources().getColor(R.color.CCCCCC));
        }
        if (item.isConnected()) {
            helper.getView(R.id.tv_bluetooth).setSelected(true);
            // A42II devices show the battery level string as received, followed by a percent sign.
            if(item.getDevType().startsWith("A42II")) {
                helper.setText(R.id.tv_bluetooth, mContext.getString(R.string.connected) + "——剩余电量" + item.getBattery_level() + "%");
            } else if(item.getDevType().startsWith("PR89")) {
                // PR89 battery is shown only when the preference keyed by Code.showBattery plus
                // the device id is true; the default is false.
                if(SPUtils.getInstance().getBoolean(Code.showBattery + item.getDevId(),false)) {
                    // The PR89 level is multiplied by 20: a level of "3" shows 60%. A non-numeric
                    // level makes parseInt throw.
                    int power = Integer.parseInt(item.getBattery_level()) * 20;
                    helper.setText(R.id.tv_bluetooth, mContext.getString(R.string.connected) + "——剩余电量" + power + "%");
                } else {
                    helper.setText(R.id.tv_bluetooth, mContext.getString(R.string.connected));
                }
            } else {
                helper.setText(R.id.tv_bluetooth, mContext.getString(R.string.connected));
            }
            helper.setTextColor(R.id.btn_delete, tv_delete.getResources().getColor(R.color.white));
            helper.setBackgroundColor(R.id.btn_delete, tv_delete.getResources().getColor(R.color.FF3B30));
            // Model 0 hides the connect-Wi-Fi link; any other model shows it, since setGone's flag
            // means visible.
            if(item.getModel() == 0) {
                helper.setGone(R.id.tv_connect_wifi, false);
            } else {
                helper.setGone(R.id.tv_connect_wifi, true);
            }
            // Either upgrade flag shows the update link.
            if(item.isUpgrade() || item.isForceUpgrade()) {
                helper.setGone(R.id.tv_update, true);
                if(!showGuide) {
                    showGuide = true;
                    TextView view = helper.getView(R.id.tv_update);
                    // The guide receives the adapter position plus one; for example, a row at
                    // position 0 is passed as 1.
                    int position = helper.getAdapterPosition() + 1;
                    GuideUtils.createGuideEngine()
                            .showUploadWifiGuides(
                                    activity,
                                    position,
                                    activity.getResources().getString(R.string.guide_upload_wifi),
                                    view);
                }
            } else {
                helper.setGone(R.id.tv_update, false);
            }
        } else {
            //未连接
            helper.getView(R.id.tv_bluetooth).setSelected(false);
            // When not connected, the label says connecting or not connected, the delete button
            // gets an FF999999 background, and both the Wi-Fi and update links are hidden.
            if (item.isConnecting())
                helper.setText(R.id.tv_bluetooth, mContext.getString(R.string.connectting_tip));
            else
                helper.setText(R.id.tv_bluetooth, mContext.getString(R.string.unConnect_tip));
            helper.setTextColor(R.id.btn_delete, tv_delete.getResources().getColor(R.color.white));
            helper.setBackgroundColor(R.id.btn_delete, tv_delete.getResources().getColor(R.color.FF999999));
            helper.setGone(R.id.tv_connect_wifi, false);
            helper.setGone(R.id.tv_update, false);
        }
        // These clicks are registered on every bind, whatever the row's connection state.
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_connect_wifi);
        helper.addOnClickListener(R.id.btn_delete);
        helper.addOnClickListener(R.id.main);
        helper.addOnClickListener(R.id.tv_update);
    }
}
