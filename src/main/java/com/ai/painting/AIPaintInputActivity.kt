/*
 * Builds a prompt screen for AI painting with a grid of style names and a text box limited to 300
 * characters. The grid lists six built-in styles, then any user-added styles read from
 * SharedPreferences, then a trailing custom entry. Tapping a style records its position in the
 * adapter and its name in selectModel. Tapping the custom entry opens a dialog, whose answer is
 * stored and inserted before that entry, and deleting a user style rewrites the stored list.
 * Sending passes the prompt and the chosen style to AIPaintShowActivity, either by starting it or,
 * when launched with type "back", as result 1001.
 */
package com.ai.painting

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Application.AppApplication
import com.Beans.AIModelBean
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.StartActivityUtils
import com.ai.AiPaintingHistoryActivity
import com.ai.painting.adapter.AiModelAdapter
import com.base.BaseActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.noober.background.view.BLButton
import com.noober.background.view.BLEditText

class AIPaintInputActivity : BaseActivity() {
    lateinit var aiModelAdapter: AiModelAdapter
    /**
     * This is the same list handed to the adapter, so adding or removing items here shows up after
     * notifyDataSetChanged.
     */
    var modelList: ArrayList<AIModelBean> = ArrayList()
    var showNames = arrayOf(
        StringUtils.getString(R.string.cartoon),
        StringUtils.getString(R.string.illustration),
        StringUtils.getString(R.string.caricature),
        StringUtils.getString(R.string.clip_art),
        StringUtils.getString(R.string.line_drawing),
        StringUtils.getString(R.string.ink_painting)
    )
    /**
     * It stays empty until a style is tapped and is cleared again when the selected style is
     * deleted, so a send can carry an empty model.
     */
    private var selectModel = ""
    /**
     * This holds the adapter's initial selectPosition and is used as the "nothing selected" value
     * after the selected row is deleted.
     */
    private var noSelectPosition = 0
    var type = "";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aipaint_input)
        AppApplication.getInstance().getCtrlInfo()
        // When this is "back", sendMsg returns a result to the caller instead of starting the show
        // screen.
        type = intent.getStringExtra(Code.TYPE) ?: ""
        findViewById<Button>(R.id.btn_example).text =
            getString(R.string.a_monkey_riding_a_bicycle) + "\u2014\u2014[${getString(R.string.cartoon)}]"
        // Built-in styles are marked not deletable, so they are never written back into the stored
        // list.
        showNames.forEach {
            var bean = AIModelBean()
            bean.model = it
            bean.setCanDelete(false)
            modelList.add(bean)
        }
        // User styles are stored as one comma-joined string; for example, "a,b" becomes two
        // deletable entries.
        var customModes =
            SPUtils.getInstance().getString(Code.AI_Print_Model)
        if (customModes.isNullOrEmpty().not()) {
            customModes.split(",").forEach {
                var bean = AIModelBean()
                bean.model = it
                bean.setCanDelete(true)
                modelList.add(bean)
            }
        }
        // The custom entry must stay last, because new styles are inserted at size - 1, just
        // before it.
        var bean = AIModelBean()
        bean.model = getString(R.string.custom)
        bean.setCanDelete(false)
        modelList.add(bean)
        findViewById<RecyclerView>(R.id.recyclerView_model).layoutManager =
            GridLayoutManager(this, 3)
        aiModelAdapter = AiModelAdapter()
        noSelectPosition = aiModelAdapter.selectPosition

        findViewById<RecyclerView>(R.id.recyclerView_model).adapter = aiModelAdapter

        aiModelAdapter.setNewData(modelList)
        var t = findViewById<BLEditText>(R.id.edit_msg) as TextView
        // This 300 limit matches the "/300" counter that afterTextChanged updates.
        t.setFilters(
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(300)
            )
        )
        onItemClick()
        onClick()
        edtListener()
    }

    private fun onClick() {
        //输入发送
        findViewById<BLButton>(R.id.btn_send).setOnClickListener {
            var des = findViewById<BLEditText>(R.id.edit_msg).text.toString()
            if (des.isNotEmpty()) {
                sendMsg(des, selectModel)
            } else {
                ToastUtils.showShort(getString(R.string.empty_content_tip))
            }
        }
        //体验示例
        findViewById<Button>(R.id.btn_example).setOnClickListener {
            // The example always sends the cartoon style and ignores the current grid selection.
            var modle = getString(R.string.cartoon)
            var des = getString(R.string.a_monkey_riding_a_bicycle)
            sendMsg(des, modle)
        }
        //历史记录
        findViewById<ImageView>(R.id.img_history).setOnClickListener {
            var intent = Intent(this, AiPaintingHistoryActivity::class.java)
            intent.putExtra(Code.TYPE, "0")
            StartActivityUtils.startActivity(intent)
        }

    }

    private fun edtListener() {
        findViewById<BLEditText>(R.id.edit_msg).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_edt_num).text = "${s?.length}/300"
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun sendMsg(des: String, model: String) {
        var intent = Intent(this@AIPaintInputActivity, AIPaintShowActivity::class.java)

        intent.putExtra(Code.AI_Print_Model, model)
        intent.putExtra(Code.DATA, des)
        if (type == "back") {
            type = "";
            setResult(1001, intent)
        } else {
            startActivity(intent)
        }
        // The screen closes in both branches, either after setting the result or after starting
        // the show screen.
        finish()
    }

    private fun onItemClick() {
        aiModelAdapter.setOnItemClickListener { adapter, view, position ->
            var item = adapter.data[position] as AIModelBean
            // The custom entry is recognised by its label, not by its position.
            if (item.model == StringUtils.getString(R.string.custom)) {
                DialogUtils.showDialog(
                    getString(R.string.custom),
                    getString(R.string.input_hint),
                    object : DialogUtils.DialogCallBack {
                        override fun positiveClick(name: String?) {
                            // An empty or null dialog answer adds nothing and leaves storage
                            // unchanged.
                            if (name.isNullOrEmpty()) {
                                return
                            }

                            var customModes = SPUtils.getInstance().getString(Code.AI_Print_Model)
                            // The name is appended to the stored string; for example, stored "a"
                            // plus "b" gives "a,b", and an empty store gives just "b".
                            var newModes = if (customModes.isNullOrEmpty()) {
                                name
                            } else {
                                customModes + "," + name
                            }
                            SPUtils.getInstance().put(Code.AI_Print_Model, newModes)
                            var bean = AIModelBean()
                            bean.model = name.toString()
                            bean.setCanDelete(true)
                            // Inserting at size - 1 keeps the custom entry last, so the selected
                            // index is unaffected unless the custom entry itself was selected,
                            // which the early return above prevents.
                            modelList.add(modelList.size - 1, bean)
                            aiModelAdapter.notifyDataSetChanged()
                        }

                        override fun negativeClick() {

                        }

                    }
                ).show(supportFragmentManager)
                // This returns so that the custom entry never becomes the selected style.
                return@setOnItemClickListener

            }

            aiModelAdapter.selectPosition = position
            selectModel = item.model

        }
        aiModelAdapter.setOnItemChildClickListener { adapter, view, position ->
            val viewId: Int = view.id
            if (viewId == R.id.img_del) {
                // The delete button only triggers a removal here, and the list is re-saved below,
                // so selection and storage both have to be adjusted.
                modelList.removeAt(position)
                // Rows after the removed one shift up by one; for example, if style 5 is selected
                // and row 3 is deleted, the selection becomes 4.
                if (position < aiModelAdapter.selectPosition) {
                    aiModelAdapter.selectPosition = aiModelAdapter.selectPosition - 1
                } else if (position == aiModelAdapter.selectPosition) {
                    aiModelAdapter.selectPosition = noSelectPosition
                    selectModel = ""
                }
                aiModelAdapter.notifyDataSetChanged()
                var newModelStr = ""
                // The stored string is rebuilt from the deletable entries that remain, in list
                // order, and an empty result is saved when none are left.
                modelList.forEach {
                    if (it.isCanDelete()) {
                        newModelStr = if (newModelStr.isNullOrEmpty()) {
                            it.model
                        } else {
                            newModelStr + "," + it.model
                        }

                    }

                }
                SPUtils.getInstance().put(Code.AI_Print_Model, newModelStr)


            }
        }
    }
}
