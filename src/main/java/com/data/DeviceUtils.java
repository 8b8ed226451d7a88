package com.data;

import com.Utils.PrintModelUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.soldaVel.PrinterModel;

import java.util.List;

/**
 * Which Bluetooth devices are the app's printers: those of the printer catalogue
 * (PrintModelUtils), known by the name they announce.
 */
public class DeviceUtils {

    private static List<PrinterModel.DataBean> models;

    /**
     * Whether a device is shown in the printer list (and taken as a printer): its Bluetooth name is
     * a model's name, or starts with a model's name prefix (e.g. "X7-1A2B" for X7). Other devices
     * nearby are left out.
     */
    public static boolean scanShow(String bleName) {
        if (bleName == null || bleName.isEmpty()) {
            return false;
        }
        if (models == null) {
            models = GsonUtils.fromJson(PrintModelUtils.Companion.getData(""), PrinterModel.class).getData();
        }
        for (PrinterModel.DataBean model : models) {
            String head = model.getHeadName();
            if (bleName.equals(model.getModelNo()) || (head != null && !head.isEmpty() && bleName.startsWith(head))) {
                return true;
            }
        }
        return false;
    }
}
