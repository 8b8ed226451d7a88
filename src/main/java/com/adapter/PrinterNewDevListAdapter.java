/*
 * Lists BleDevice items in new_printlist_item rows, showing only each device's BLE name. No child
 * clicks are registered, so taps reach only the adapter's item-level listeners.
 */
package com.adapter;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class PrinterNewDevListAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {



    public PrinterNewDevListAdapter(List<BleDevice> data) {
        super(R.layout.new_printlist_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        helper.setText(R.id.tv_name,item.getBleName());
    }
}
