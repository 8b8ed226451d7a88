/*
 * Holds knowledge points as items of an expandable list: each DataBean extends
 * AbstractExpandableItem, so child items can hang under it, and it adds an id, a title, an
 * isLastLevel string and a selection flag.
 */
package com.Beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Parses the answer of AppUrl.getFirstLineKnowledges.
 */
public class FirstKnowledgeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
        private boolean isSelect;
        private int id;
        private String isLastLevel;
        /**
         * Title starts with a capital letter, so parsing by field name expects the key "Title".
         */
        private String Title;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getId() {
            return id;
        }

        public String getIsLastLevel() {
            return isLastLevel;
        }

        public String getTitle() {
            return Title;
        }

        /**
         * Level and item type are both fixed at 2, while GradeListBean's items report 0; the
         * adapter uses the item type to pick a layout.
         */
        @Override
        public int getLevel() {
            return 2;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }
}
