/*
 * Shows the chosen photo next to a horizontal list of five cartoon styles. Tapping a style
 * launches CartoonishPortraitsShowActivity with that style. The styles are built from three
 * parallel arrays indexed together. A tap closes any open show screen, marks the tapped position,
 * launches the new one, clears the selection to -1, and closes this screen.
 */
package com.ai.cartoonDrawing

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.Beans.CartoonishModelsBean
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.ai.cartoonDrawing.adapter.CartoonishPortraitsModelsAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.frogtosea.iprint.R
import kotlinx.android.synthetic.main.activity_cartoonish_portraits_models.*

//AI卡通画模型
class CartoonishPortraitsModelsActivity : BaseActivity() {

    // modelUrls, modelNames and showNames are matched by index, so all three must keep the same
    // order. The loop iterates modelUrls.indices, so a shorter array throws.
    var modelUrls = arrayOf(
        R.drawable.icon_model_anime, R.drawable.icon_model_3d, R.drawable.icon_model_hand_drawn,
        R.drawable.icon_model_illustration, R.drawable.icon_model_sketch
    )

    // These values are sent as AI_Print_Model; showNames are the localized labels sent as
    // showModel.
    var modelNames = arrayOf("动漫", "3D", "手绘", "插画", "素描")
    var showNames = arrayOf(
        StringUtils.getString(R.string.Anime), StringUtils.getString(R.string._3d),
        StringUtils.getString(R.string.handpainted), StringUtils.getString(R.string.illustration),
        StringUtils.getString(R.string.sketch)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cartoonish_portraits_models)
        // The key "picUrl" is read directly; a missing extra gives "", and no bitmap is loaded
        // from it.
        val picUrl = intent.getStringExtra("picUrl") ?: ""
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = CartoonishPortraitsModelsAdapter()
        recyclerView.adapter = adapter
        val list = ArrayList<CartoonishModelsBean>()
        for (i in modelUrls.indices) {
            val cartoonishModelsBean = CartoonishModelsBean()
            cartoonishModelsBean.url = modelUrls[i]
            cartoonishModelsBean.modelName = modelNames[i]
            cartoonishModelsBean.showName = showNames[i]
            list.add(cartoonishModelsBean)
        }
        adapter.setNewData(list)
        //显示原始图片
        val bitmap = ImageUtils.getBitmap(picUrl)
        img.setImageBitmap(bitmap)

        //item点击
        adapter.setOnItemClickListener { _, _, position ->
            ActivityUtils.finishActivity(CartoonishPortraitsShowActivity::class.java)
            adapter.setSelectPosition(position)
            val intent = Intent(this, CartoonishPortraitsShowActivity::class.java)
            intent.putExtra(Code.AI_Print_Model, (adapter.data[position] as CartoonishModelsBean).modelName)
            intent.putExtra(Code.PICURL, picUrl)
            intent.putExtra(Code.showModel, (adapter.data[position] as CartoonishModelsBean).showName)
            StartActivityUtils.startActivity(intent)
            // The selection is cleared right after launch, so no highlight remains.
            adapter.setSelectPosition(-1)
            finish()
        }

    }
}
