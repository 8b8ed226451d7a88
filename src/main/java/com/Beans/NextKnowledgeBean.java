/*
 * Maps a list of knowledge nodes for an expandable, multi-type list adapter. Each DataBean is both
 * an expandable item whose children are also DataBeans and a multi-item entity. Every node reports
 * the same fixed level and item type, so the adapter treats all nodes alike whatever their data.
 * Selection is kept in isSelect, apart from the expand state the base class holds.
 */
package com.Beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class NextKnowledgeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends AbstractExpandableItem<DataBean> implements MultiItemEntity,Serializable {
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * isLastLevel : 0
         * describtion : 找规律（二）
         * id : 3346
         * cid : 507
         * wrongQuestionNum : 425
         * Subject : 1
         * Grade : 2
         */

        private String isLastLevel;
        private String describtion;
        private int id;
        private String cid;
        /**
         * Counts arrive as strings, as in the sample above, so callers must parse them before any
         * arithmetic.
         */
        private String wrongQuestionNum;
        private String Subject;
        private String Grade;
        private String Title;

        public String getDescribtion() {
            return describtion;
        }

        public void setDescribtion(String describtion) {
            this.describtion = describtion;
        }

        public String getWrongQuestionNum() {
            return wrongQuestionNum;
        }

        public void setWrongQuestionNum(String wrongQuestionNum) {
            this.wrongQuestionNum = wrongQuestionNum;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getIsLastLevel() {
            return isLastLevel;
        }

        public void setIsLastLevel(String isLastLevel) {
            this.isLastLevel = isLastLevel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public int getLevel() {
            // Fixed at 4 for every node, so depth is never derived from isLastLevel or from where
            // the node sits in the tree.
            return 4;
        }

        @Override
        public int getItemType() {
            // Fixed at 3, so the multi-type adapter picks the same layout for every node.
            return 3;
        }
    }
}
