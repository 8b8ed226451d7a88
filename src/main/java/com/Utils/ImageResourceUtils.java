package com.Utils;

import com.Application.AppApplication;
import com.Beans.LabelResourceBean;
import com.frogtosea.iprint.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The art of label printing: the ready-made label styles of the two tabs of the label list (their
 * layouts, row backgrounds and descriptions), and the icons and frames a label can be given.
 * A style's pos in getLabelStyle1/2 is its index in getLayoutList.
 */
public class ImageResourceUtils {

    /** Styles of the work and study tab: layouts 0 … 2. */
    public static ArrayList<LabelResourceBean> getLabelStyle1() {
        return styles(0, 3);
    }

    /** Styles of the life and parcels tab: layouts 3 … 5. */
    public static ArrayList<LabelResourceBean> getLabelStyle2() {
        return styles(3, 3);
    }

    /** What each style of getLabelStyle1 is for, row by row. */
    public static ArrayList<String> getLabelStyleMsg1() {
        return strings(R.array.label_style_msg_work);
    }

    /** What each style of getLabelStyle2 is for, row by row. */
    public static ArrayList<String> getLabelStyleMsg2() {
        return strings(R.array.label_style_msg_life);
    }

    /** Backgrounds of the rows of the label list, taken in turn. */
    public static ArrayList<Integer> getLabelStyleBg() {
        return new ArrayList<>(Arrays.asList(R.drawable.label_style_bg_1, R.drawable.label_style_bg_2,
                R.drawable.label_style_bg_3, R.drawable.label_style_bg_4));
    }

    /** The layouts of the label styles, by pos. */
    public static ArrayList<Integer> getLayoutList() {
        return new ArrayList<>(Arrays.asList(R.layout.label_style_1, R.layout.label_style_2, R.layout.label_style_3,
                R.layout.label_style_4, R.layout.label_style_5, R.layout.label_style_6));
    }

    /** The frames a label can be drawn in. */
    public static ArrayList<Integer> getLabelFrame() {
        return new ArrayList<>(Arrays.asList(R.drawable.label_frame_1, R.drawable.label_frame_2,
                R.drawable.label_frame_3, R.drawable.label_frame_4));
    }

    /** Names of the icon groups, in the order getLabelIcon numbers them. */
    public static ArrayList<String> labelIconStr() {
        return strings(R.array.label_icon_groups);
    }

    /** The icons of group category (0 study, 1 work, 2 life); any other number gives none. */
    public static ArrayList<Integer> getLabelIcon(int category) {
        switch (category) {
            case 0:
                return new ArrayList<>(Arrays.asList(R.drawable.label_icon_study_1, R.drawable.label_icon_study_2,
                        R.drawable.label_icon_study_3, R.drawable.label_icon_study_4));
            case 1:
                return new ArrayList<>(Arrays.asList(R.drawable.label_icon_work_1, R.drawable.label_icon_work_2,
                        R.drawable.label_icon_work_3, R.drawable.label_icon_work_4));
            case 2:
                return new ArrayList<>(Arrays.asList(R.drawable.label_icon_life_1, R.drawable.label_icon_life_2,
                        R.drawable.label_icon_life_3, R.drawable.label_icon_life_4));
            default:
                return new ArrayList<>();
        }
    }

    private static ArrayList<LabelResourceBean> styles(int first, int count) {
        ArrayList<LabelResourceBean> list = new ArrayList<>();
        for (int pos = first; pos < first + count; pos++) {
            list.add(new LabelResourceBean(pos));
        }
        return list;
    }

    private static ArrayList<String> strings(int arrayId) {
        return new ArrayList<>(Arrays.asList(AppApplication.getAppContext().getResources().getStringArray(arrayId)));
    }
}
