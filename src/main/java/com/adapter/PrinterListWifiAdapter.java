/*
 * Reuses the printer row layout for Wi-Fi printers. The Bluetooth label is hidden, a Wi-Fi status
 * label appears when the device has a wifiCode, and a connected label appears for connected
 * devices. Only the main row and the delete button register child clicks.
 */
package com.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.Application.AppApplication;
import com.Beans.UserDevListBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class PrinterListWifiAdapter extends BaseQuickAdapter<UserDevListBean.DataBean, BaseViewHolder> {

    private boolean showGuide = false;
    private boolean connecting = false;
    private Activity activity = null;
    public PrinterListWifiAdapter(Activity activity, List<UserDevListBean.DataBean> data) {
        super(R.layout.printerlist_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDevListBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getDevName());
        helper.setGone(R.id.tv_bluetooth,false);
        // Codes "0" to "3" map to offline, online, printing and low power, and only offline clears
        // the label's selected state. Any other non-empty code shows the label but keeps the text
        // and selected state left on a recycled holder.
        if (!StringUtils.isEmpty(item.getWifiCode())) {
            helper.setGone(R.id.tv_wifi,true);
            TextView tv_wifi = helper.getView(R.id.tv_wifi);

            if (item.getWifiCode().equals("0")){
                helper.setText(R.id.tv_wifi, AppApplication.getAppContext().getString(R.string.device_offline));

                tv_wifi.setSelected(false);
            }
            else if(item.getWifiCode().equals("1")){
                helper.setText(R.id.tv_wifi,AppApplication.getAppContext().getString(R.string.device_online));
                tv_wifi.setSelected(true);

            }
            else if(item.getWifiCode().equals("2")){
                helper.setText(R.id.tv_wifi,AppApplication.getAppContext().getString(R.string.printing));
                tv_wifi.setSelected(true);

            }
            else if(item.getWifiCode().equals("3")){
                helper.setText(R.id.tv_wifi,AppApplication.getAppContext().getString(R.string.low_power));
                tv_wifi.setSelected(true);

            }
        } else {
            helper.setGone(R.id.tv_wifi,false);
        }
        // Here tv_connect_wifi acts as a status text: no click is registered on it, and it is gone
        // when the device is not connected.
        if(item.isConnected()) {
            helper.setGone(R.id.tv_connect_wifi,true);
            helper.setText(R.id.tv_connect_wifi,AppApplication.getAppContext().getString(R.string.device_connected));
        } else {
            helper.setGone(R.id.tv_connect_wifi,false);
        }
        // The varargs form registers both ids in one call.
        helper.addOnClickListener(R.id.main,R.id.btn_delete);
    }
}
