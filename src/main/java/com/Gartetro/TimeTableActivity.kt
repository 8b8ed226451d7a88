/*
 * Lets the user fill in one of fifteen timetable layouts and send it to the print preview as an
 * image. onCreate picks the layout once from the Code.MODEL_POS extra and keeps it in
 * timetableView, which the print handler and the EventBus subscriber both use later. SubjectView's
 * callback opens a dialog that adds a custom subject to a comma-joined list in SPUtils and to the
 * view's adapter. Messages of type TimeTable_Item select an item in the current timetable, and
 * they arrive only between onStart and onStop.
 */
package com.Gartetro

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.Gartetro.View.SubjectView
import com.Gartetro.View.TimeTableBaseView
import com.Gartetro.View.TimetableView1
import com.Gartetro.View.TimetableView10
import com.Gartetro.View.TimetableView11
import com.Gartetro.View.TimetableView12
import com.Gartetro.View.TimetableView13
import com.Gartetro.View.TimetableView14
import com.Gartetro.View.TimetableView15
import com.Gartetro.View.TimetableView2
import com.Gartetro.View.TimetableView3
import com.Gartetro.View.TimetableView4
import com.Gartetro.View.TimetableView5
import com.Gartetro.View.TimetableView6
import com.Gartetro.View.TimetableView7
import com.Gartetro.View.TimetableView8
import com.Gartetro.View.TimetableView9
import com.Utils.Code
import com.Utils.EventBusMessage
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SPUtils
import com.frogtosea.iprint.R
import com.mylhyl.circledialog.CircleDialog
import android.content.Intent
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimeTableActivity : BaseActivity() {

    lateinit var timetableView: TimeTableBaseView
    /**
     * Layout number from the intent; only 1 to 15 select a timetable view.
     */
    var pos = 0
    /**
     * Holds the single title passed to the preview as the titleList extra.
     */
    private val typeList = arrayListOf<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_table)
        findViewById<TextView>(R.id.tv_base_title).text = "编辑课程表"
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).text = "打印"
        findViewById<ImageView>(R.id.icon_print).visibility = View.VISIBLE
        // Defaults to 0 when the extra is missing; initView has no branch for 0, so timetableView
        // is then left unassigned.
        pos = intent.getIntExtra(Code.MODEL_POS, 0)
        // initView has to run before the print handler or the EventBus subscriber can fire,
        // because both read the lateinit timetableView.
        initView()
        typeList.add("课表")
        onClick()
        //自定义课程
        findViewById<SubjectView>(R.id.subjectView).setmCallBackListener {
            showInputDialog()
        }
    }

    //自定义课程输入框
    fun showInputDialog() {
        CircleDialog.Builder()
            .setCanceledOnTouchOutside(false)
            .setCancelable(true)
            .setTitle("自定义课程")//setTitle或setText two choose one
            .setInputHint("请输入课程名称")
            .setInputHeight(60)
            .setInputShowKeyboard(true) //弹出键盘
            .setInputCounter(16)
            .setNegative("取消", null)
            .setPositiveInput("确定") { text, _ ->
                var txt = SPUtils.getInstance().getString(Code.CUSTOM_CLASS) + ","
                txt += text
                SPUtils.getInstance().put(Code.CUSTOM_CLASS, txt)
                // The stored list is written only here; the visible SubjectView is updated
                // separately with just the new name.
                findViewById<SubjectView>(R.id.subjectView).refreshAdapter(text)
                true
            } //监听
            .show(supportFragmentManager)
    }

    private fun initView() {
        // Each case builds a different TimetableView class and adds it to linear_table; values
        // outside 1 to 15 add nothing because the when has no else branch.
        when (pos) {
            1 -> {
                timetableView = TimetableView1(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            2 -> {
                timetableView = TimetableView2(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            3 -> {
                timetableView = TimetableView3(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            4 -> {
                timetableView = TimetableView4(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            5 -> {
                timetableView = TimetableView5(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            6 -> {
                timetableView = TimetableView6(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            7 -> {
                timetableView = TimetableView7(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            8 -> {
                timetableView = TimetableView8(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            9 -> {
                timetableView = TimetableView9(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            10 -> {
                timetableView = TimetableView10(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            11 -> {
                timetableView = TimetableView11(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            12 -> {
                timetableView = TimetableView12(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            13 -> {
                timetableView = TimetableView13(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            14 -> {
                timetableView = TimetableView14(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }
            15 -> {
                timetableView = TimetableView15(this)
                findViewById<LinearLayout>(R.id.linear_table).addView(timetableView)
            }

        }

    }

    private fun onClick() {
        findViewById<LinearLayout>(R.id.change_facility).setOnClickListener {
            // Unlike the sticky-note screen, this capture is sent without passing through
            // ImageDisposeUtil.pngToWhite and without any cursor toggling.
            val bitmap = ImageDisposeUtil.view2Bitmap(timetableView)
            val bitmap1 =
                if (bitmap.width > bitmap.height) ImageUtils.rotate(bitmap, 90, (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat()) else bitmap
            // The preview reads the picture from CacheDoubleUtils under Code.IMAGE, as for the
            // sticky note; Code.TIMETABLE is sent as the type and activity-name extras.
            CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap1)
            val intent = Intent(this, PrintPreviewActivity::class.java)
            intent.putExtra("type", Code.TIMETABLE)
            intent.putExtra(Code.ACTIVITY_NAME, Code.TIMETABLE)
            intent.putExtra("titleList", typeList as Serializable)
            StartActivityUtils.startActivity(intent)
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which lets the handler work on timetableView
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        // Other message types on the shared EventBus are ignored here.
        if (message.type == "TimeTable_Item") {
            val title = message.msg
            timetableView.setSelectItem(title)
        }
    }

    override fun onStart() {
        super.onStart()
        // The check stops a second onStart from registering again, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun onStop() {
        super.onStop()
        // Unregistering here pairs with onStart, so TimeTable_Item events posted while the
        // activity is stopped are not delivered to it.
        EventBus.getDefault().unregister(this)
    }

}
