/*
 * Holds the subject categories from a subjects answer. Each entry is an expandable list item that
 * carries only its subject name and reports fixed level and type values.
 */
package com.Beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Parses the answer of AppUrl.getSubjects.
 */
public class SubjectsListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
        private String catSubject;

        public String getCatSubject() {
            return catSubject;
        }

        /**
         * Every entry returns the same level and item type, so all subjects sit at one tier and
         * share one item type.
         */
        @Override
        public int getLevel() {
            return 1;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
