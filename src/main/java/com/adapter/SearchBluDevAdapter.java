/*
 * Lists BleDevice items in search_bludev_item rows, each labelled with its BLE name followed by
 * one character taken from its address.
 */
package com.adapter;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class SearchBluDevAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {


    public SearchBluDevAdapter(List<BleDevice> data) {
        super(R.layout.search_bludev_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        // Colons are stripped, then the second-to-last character is taken. For example,
        // AA:BB:CC:DD:EE:F1 becomes AABBCCDDEEF1 (length 12), substring(10, 11) gives "F", and the
        // label is the name plus F. The stripped address must have at least two characters.
        String mac = item.getBleAddress().replace(":","");
        String s = mac.substring(mac.length()-2,mac.length()-1);
        helper.setText(R.id.blu_name,item.getBleName()+s);
    }
}
