/*
 * Holds grades as top-level items of an expandable list: each DataBean extends
 * AbstractExpandableItem, so child items can hang under it.
 */
package com.Beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Parses the answer of AppUrl.getGrades.
 */
public class GradeListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
        private String grade;

        public String getGrade() {
            return grade;
        }

        /**
         * Level and item type are both fixed at 0, the top of the expansion, whatever the grade.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
