/*
 * Binds each classical-poetry entry to the shared dictionary row layout. It shows the poem title,
 * a "dynasty/poet" source line when either part exists, and the poem body rendered from HTML. When
 * the body is empty it shows a fixed placeholder instead.
 */
package com.adapter;

import com.Beans.AncientPoetryBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class AncientPoetryAdapter extends BaseQuickAdapter<AncientPoetryBean.DataBean, BaseViewHolder> {
    public AncientPoetryAdapter(List<AncientPoetryBean.DataBean> mRawData) {
        super(R.layout.chinese_dictionary_item, mRawData);
    }

    @Override
    protected void convert(BaseViewHolder helper, AncientPoetryBean.DataBean item) {
        helper.setText(R.id.text_title,item.getPoetryTitle());
        // The line shows if either part is present, and a missing part becomes an empty string.
        // For example, dynasty "D" with no poet gives "D/".
        if (!StringUtils.isEmpty(item.getDynasty())||!StringUtils.isEmpty(item.getPoetName())){
            helper.setVisible(R.id.tv_provenance,true)
            .setText(R.id.tv_provenance,(item.getDynasty()==null?"":item.getDynasty())+"/"+(item.getPoetName()==null?"":item.getPoetName()));

        }else {
            // setGone with false removes the source line from the layout, so it takes up no space.
            // Its text is also cleared.
            helper.setGone(R.id.tv_provenance,false).setText(R.id.tv_provenance,"");
        }

        if (!StringUtils.isEmpty(item.getPoetryContent())){
            // HtmlSpanner turns the body's markup into styled text. A new instance is made on
            // every bind.
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            helper.setText(R.id.text_part, htmlSpanner.fromHtml(item.getPoetryContent()));
        }else {
            // Empty or null content shows the fixed "no content yet" text.
            helper.setText(R.id.text_part,"内容暂无");
        }
    }
}
