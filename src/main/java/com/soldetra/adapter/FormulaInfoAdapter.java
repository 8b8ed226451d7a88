package com.soldetra.adapter;

import android.widget.ImageView;

import com.Beans.FormulaInfoBean;
import com.Utils.BoldSearchUtils;
import com.Utils.GlideEngine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * Formulas: name (the searched words in bold), favourite star, picture. The star and its label
 * reach the item-child click listener.
 */
public class FormulaInfoAdapter extends BaseQuickAdapter<FormulaInfoBean.DataBean, BaseViewHolder> {
    private final GlideEngine glideEngine;
    private String mSearchContent = "";

    public FormulaInfoAdapter(GlideEngine glideEngine) {
        super(R.layout.formula_info_item);
        this.glideEngine = glideEngine;
    }

    /**
     * Words to show in bold in the names bound from now on.
     */
    public void searchContent(String content) {
        mSearchContent = content;
    }

    @Override
    protected void convert(BaseViewHolder helper, FormulaInfoBean.DataBean item) {
        helper.setText(R.id.tv_title, BoldSearchUtils.changeSearchContentStyle(item.getKTitle(), mSearchContent));
        glideEngine.loadImage(item.getKImg(), (ImageView) helper.getView(R.id.img_formula));
        helper.setImageResource(R.id.img_collect, item.isFavorites() ? R.drawable.icon_collect_s : R.drawable.icon_collect_n);
        helper.getView(R.id.tv_collect).setSelected(item.isFavorites());
        helper.addOnClickListener(R.id.img_collect, R.id.tv_collect);
    }
}
