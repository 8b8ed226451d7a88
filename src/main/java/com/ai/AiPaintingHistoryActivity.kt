/*
 * Lists the stored AI image history for one feature type and opens the matching result screen when
 * a row is tapped. onCreate reads the type from the intent and asks the GreenDao helper for that
 * type's entries. It then shows either the empty-state views or the list. Both the adapter and the
 * click routing use the same type string: "0" for painting, "2" for line art, and anything else
 * for cartoon portraits. onItemClicked depends on the lateinit adapter, so it may only run after
 * the adapter has been created.
 */
package com.ai

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.Beans.db.AIPaintingsHistoryBean
import com.Utils.Code
import com.Utils.GreenDaoUtils
import com.ai.adapter.AiHistoryAdapter
import com.ai.cartoonDrawing.CartoonishPortraitsShowActivity
import com.ai.lineArt.LineArtShowActivityActivity
import com.ai.painting.AIPaintShowActivity
import com.base.BaseActivity
import com.frogtosea.iprint.R
import kotlinx.android.synthetic.main.activity_ai_painting_history.*

class AiPaintingHistoryActivity : BaseActivity() {

    var type = ""
    lateinit var adapter: AiHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_painting_history)
        // A missing extra becomes "", which later falls through to the cartoon-portrait branch in
        // the click handler.
        type = intent.getStringExtra(Code.TYPE) ?:""
        tv_title.text = getString(R.string.historical_record)
        img_history.visibility = View.GONE
        val histories = GreenDaoUtils.getInstance()?.getAiPaintingHistory(type)
        // Only a non-null empty list shows the empty state; a null result also takes the list
        // branch.
        if (histories != null && histories.size == 0) {
            recyclerView.visibility = View.GONE
            img_history_empty.visibility = View.VISIBLE
            tv_empty.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            img_history_empty.visibility = View.GONE
            tv_empty.visibility = View.GONE
            recyclerView.layoutManager = LinearLayoutManager(this)
            adapter = AiHistoryAdapter()
            // The adapter needs the type before data arrives so it can choose each row's caption
            // format.
            adapter.setDefType(type)
            recyclerView.adapter = adapter
            adapter.setNewData(histories)
            // The listener is set only here because the lateinit adapter exists only in this
            // branch.
            onItemClicked()
        }
    }

    private fun onItemClicked() {
        adapter.setOnItemClickListener { _, _, position ->
            val historyBean = adapter.data[position] as AIPaintingsHistoryBean
            var intent = Intent()
            // The history's own type picks the target screen; the cartoon chooser sends "1", which
            // lands in the else branch.
            when {
                "0" == type -> {
                    intent = Intent(this, AIPaintShowActivity::class.java)
                    intent.putExtra(Code.DATA, historyBean.msg)
                }
                "2" == type -> {
                    intent = Intent(this, LineArtShowActivityActivity::class.java)
                    intent.putExtra(Code.DATA, historyBean.msg)
                }
                else -> {
                    intent = Intent(this, CartoonishPortraitsShowActivity::class.java)
                    // For cartoon entries, msg is passed as the picture URL, not as DATA.
                    intent.putExtra(Code.PICURL, historyBean.msg)
                    intent.putExtra(Code.showModel, historyBean.showModel)
                }
            }
            intent.putExtra(Code.AI_Print_Model, historyBean.model)
            intent.putExtra(Code.queueId, historyBean.queueId)
            // TYPE is sent as Code.history rather than this screen's type.
            intent.putExtra(Code.TYPE, Code.history)
            startActivity(intent)
        }
    }

}
