package com.data;

import com.Beans.GradeBean;
import com.Beans.GradeItem;

import java.util.ArrayList;

/**
 * The fixed choice lists shown as sectioned grids: the grades a user can be in, and the time
 * ranges that start the wrong-book filter.
 */
public class GradeData {

    /**
     * Grades under their stage: 小学 (一年级 … 六年级), 初中 (初一 … 初三), 高中 (高一 … 高三) and
     * 其他 (大学, 硕士, 博士, 其他); each item knows its stage as head.
     */
    public static ArrayList<GradeBean> getSampleData() {
        ArrayList<GradeBean> list = new ArrayList<>();
        addSection(list, "小学", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级");
        addSection(list, "初中", "初一", "初二", "初三");
        addSection(list, "高中", "高一", "高二", "高三");
        addSection(list, "其他", "大学", "硕士", "博士", "其他");
        return list;
    }

    /**
     * The first group of the wrong-book filter (pos 0, one choice): how far back the wrong
     * questions go. WrongBooksFiltrateActivity turns these names into a start time and adds its
     * own groups after them.
     */
    public static ArrayList<GradeBean> getFiltrateDate() {
        ArrayList<GradeBean> list = new ArrayList<>();
        list.add(new GradeBean(true, "时间范围", false));
        for (String range : new String[]{"一周内", "一月内", "三月内", "半年内", "一年内"}) {
            list.add(new GradeBean(new GradeItem(range, 0), 0));
        }
        return list;
    }

    private static void addSection(ArrayList<GradeBean> list, String stage, String... grades) {
        list.add(new GradeBean(true, stage, false));
        for (String grade : grades) {
            list.add(new GradeBean(new GradeItem(grade, stage)));
        }
    }
}
