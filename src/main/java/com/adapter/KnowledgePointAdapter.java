/*
 * Binds a collapsible knowledge tree in a RecyclerView with four populated levels: grade rows,
 * subject rows, and two levels of knowledge-point rows. Each row is cast from MultiItemEntity to
 * its bean by view type. A tapped row with no children attached is handed to the registered
 * onClickListenter; once children exist, the same tap expands or collapses the row through the
 * base adapter. Rows whose isLastLevel is not "0" are leaves that report every tap to the
 * listener. The listener must be set before any row reaches one of those callbacks.
 */
package com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Beans.FirstKnowledgeBean;
import com.Beans.GradeListBean;
import com.Beans.NextKnowledgeBean;
import com.Beans.SubjectsListBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.frogtosea.iprint.R;

import java.util.List;

public class KnowledgePointAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type keys. Each bean reports one of these through getItemType, and the constructor maps
     * them in order to layouts knowledgepoint_item1 through knowledgepoint_item7.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;
    public static final int TYPE_LEVEL_4 = 4;
    public static final int TYPE_LEVEL_5 = 5;
    public static final int TYPE_LEVEL_6 = 6;

    /**
     * Receives the taps the adapter does not resolve itself. It can be set directly or through the
     * setter below.
     */
    public onClickListenter mOnClickListenter;

    /**
     * Each addItemType call ties a view type to its layout, so the base adapter inflates the right
     * layout before convert runs.
     */
    public KnowledgePointAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.knowledgepoint_item1);
        addItemType(TYPE_LEVEL_1, R.layout.knowledgepoint_item2);
        addItemType(TYPE_LEVEL_2, R.layout.knowledgepoint_item3);
        addItemType(TYPE_LEVEL_3, R.layout.knowledgepoint_item4);
        addItemType(TYPE_LEVEL_4, R.layout.knowledgepoint_item5);
        addItemType(TYPE_LEVEL_5, R.layout.knowledgepoint_item6);
        addItemType(TYPE_LEVEL_6, R.layout.knowledgepoint_item7);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the holder's view type, which came from the item's getItemType. Each cast
        // below therefore relies on every bean class reporting the matching level constant; a
        // mismatch would throw ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final GradeListBean.DataBean lv0 = (GradeListBean.DataBean) item;
                helper.setText(R.id.tv_name1, lv0.getGrade());
                // The arrow reflects the expanded flag only as of this bind.
                if (lv0.isExpanded())
                    helper.setImageResource(R.id.img_icon1, R.drawable.icon_shouqi);//收齐
                else
                    helper.setImageResource(R.id.img_icon1, R.drawable.icon_zhankai);//展开
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than bind time, because
                        // expanding or collapsing other rows shifts positions after this row was
                        // bound.
                        int pos = helper.getAdapterPosition();

                        // With no sub-items attached, the tap goes to the host through onLevel0
                        // instead of toggling. With sub-items, it expands or collapses them below
                        // this row.
                        if (!hasSubItems(lv0)) {
                            mOnClickListenter.onLevel0(pos);
                        } else {
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else if (!lv0.isExpanded()) {
                                expand(pos);
                            }
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:
                final SubjectsListBean.DataBean lv1 = (SubjectsListBean.DataBean) item;
                helper.setText(R.id.tv_name2, lv1.getCatSubject());
                if (lv1.isExpanded())
                    helper.setImageResource(R.id.img_icon2, R.drawable.icon_shouqi);//收齐
                else
                    helper.setImageResource(R.id.img_icon2, R.drawable.icon_zhankai);//展开
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        // Same rule as level 0: a subject without sub-items is reported through
                        // onLevel1, otherwise it toggles.
                        if (!hasSubItems(lv1)) {
                            //请求知识点
                            mOnClickListenter.onLevel1(pos);
                        } else {
                            if (lv1.isExpanded()) {
                                collapse(pos);
                            } else if (!lv1.isExpanded()) {
                                expand(pos);
                            }
                        }
                    }
                });

                break;
            case TYPE_LEVEL_2:
                final FirstKnowledgeBean.DataBean lv2 = (FirstKnowledgeBean.DataBean) item;
                helper.setText(R.id.tv_name3, lv2.getTitle());
                // The round mark's selected state follows the bean's select flag. It is set even
                // on branch rows, where the mark is then hidden.
                if (lv2.isSelect()) {
                    helper.getView(R.id.img_round_icon).setSelected(true);
                } else {
                    helper.getView(R.id.img_round_icon).setSelected(false);
                }
                // An isLastLevel of "0" marks a branch: the expand arrow is shown and the round
                // mark hidden. Any other value marks a leaf, with the mark shown and the arrow
                // hidden. Both views are set in each case because holders are recycled between
                // branch and leaf rows. getIsLastLevel must not return null here.
                if (lv2.getIsLastLevel().equals("0")) {
                    helper.setVisible(R.id.img_round_icon, false);
                    helper.setVisible(R.id.img_icon3, true);
                    if (lv2.isExpanded())
                        helper.setImageResource(R.id.img_icon3, R.drawable.icon_shouqi);//收齐
                    else
                        helper.setImageResource(R.id.img_icon3, R.drawable.icon_zhankai);//展开
                } else {
                    helper.setVisible(R.id.img_round_icon, true);
                    helper.setVisible(R.id.img_icon3, false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        // Branch rows behave like levels 0 and 1. Leaf rows always report to
                        // onLevel2 with the holder, the tap-time position and the isLastLevel
                        // string, even if they have sub-items.
                        if (lv2.getIsLastLevel().equals("0")) {
                            if (!hasSubItems(lv2)) {
                                mOnClickListenter.onLevel2(helper, pos, lv2.getIsLastLevel());
                            } else {
                                if (lv2.isExpanded()) {
                                    collapse(pos);
                                } else if (!lv2.isExpanded()) {
                                    expand(pos);
                                }
                            }
                        } else {
                            mOnClickListenter.onLevel2(helper, pos, lv2.getIsLastLevel());

                        }

                    }
                });

                break;
            case TYPE_LEVEL_3:
                // Level 3 shares its binding with loadData and passes 0 as the level forwarded to
                // onLevel3.
                loadData(helper, item, 0);
                break;
        }

    }

    /**
     * Binds a NextKnowledgeBean row with the same branch and leaf rules as level 2, using the
     * level-4 view ids. The level argument is passed through unchanged to onLevel3.
     */
    private void loadData(final BaseViewHolder helper, MultiItemEntity item, final int level) {


        final NextKnowledgeBean.DataBean lv3 = (NextKnowledgeBean.DataBean) item;
        helper.setText(R.id.tv_name4, lv3.getTitle());
        if (lv3.isSelect()) {
            helper.getView(R.id.img_round_icon).setSelected(true);
        } else {
            helper.getView(R.id.img_round_icon).setSelected(false);
        }
        if (lv3.getIsLastLevel().equals("0")) {
            helper.setVisible(R.id.img_round_icon, false);
            helper.setVisible(R.id.img_icon4, true);
            // Same arrow choice as the other levels, written as a conditional expression.
            helper.setImageResource(R.id.img_icon4, lv3.isExpanded() ? R.drawable.icon_shouqi : R.drawable.icon_zhankai);
        } else {
            helper.setVisible(R.id.img_round_icon, true);
            helper.setVisible(R.id.img_icon4, false);
            // Leaf marks are shifted 44dp from the left, converted to pixels by ConvertUtils. The
            // cast requires the icon's parent to be a LinearLayout. The margin stays on a recycled
            // holder, but branch rows hide the mark.
            ImageView iv = helper.getView(R.id.img_round_icon);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.setMargins(ConvertUtils.dp2px(44), 0, 0, 0);
            iv.setLayoutParams(layoutParams);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = helper.getAdapterPosition();
                LogUtils.e(helper.getItemViewType());
                // Same branch and leaf tap rules as level 2, but reported through onLevel3 with
                // the extra level value.
                if (lv3.getIsLastLevel().equals("0")) {
                    if (!hasSubItems(lv3)) {
                        mOnClickListenter.onLevel3(helper, pos, lv3.getIsLastLevel(), level);

                    } else {
                        if (lv3.isExpanded()) {
                            collapse(pos);
                        } else if (!lv3.isExpanded()) {
                            expand(pos);
                        }
                    }
                } else {
                    mOnClickListenter.onLevel3(helper, pos, lv3.getIsLastLevel(), level);
                }
            }
        });
    }

    public KnowledgePointAdapter.onClickListenter getmOnClickListenter() {
        return mOnClickListenter;
    }

    public void setmOnClickListenter(KnowledgePointAdapter.onClickListenter mOnClickListenter) {
        this.mOnClickListenter = mOnClickListenter;
    }

    /**
     * Callbacks for taps the adapter does not handle: rows at levels 0 and 1 and branch rows with
     * no sub-items, and every leaf row at levels 2 and 3. pos is the adapter position at tap time,
     * lastLevel is the bean's isLastLevel string, and level is the value given to loadData.
     */
    public interface onClickListenter {
        void onLevel0(int pos);

        void onLevel1(int pos);

        void onLevel2(BaseViewHolder helper, int pos, String lastLevel);

        void onLevel3(BaseViewHolder helper, int pos, String lastLevel, int level);
    }


}
