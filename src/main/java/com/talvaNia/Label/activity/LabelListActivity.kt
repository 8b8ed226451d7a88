/*
 * Lists label templates in two tabs, work and study or daily life, and opens the label editor for
 * the tapped template. Switching tab swaps the adapter's style messages and data, the tab icons
 * and the indicator views, then scrolls back to the top. A tapped item sends its pos value to
 * LabelCompile1Activity, which reads it to choose its layout. A separate button opens
 * CustomLabelActivity for free editing.
 */
package com.talvaNia.Label.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.Utils.Code
import com.Utils.ImageResourceUtils
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.frogtosea.iprint.R
import com.talvaNia.Label.adapter.LabelListAdapter
import kotlinx.android.synthetic.main.activity_label_list.*

class LabelListActivity:BaseActivity() {
    // Set in initView, which must run before onClick because onClick attaches the item listener to
    // this adapter.
    private  lateinit var   listAdapter:LabelListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_label_list)
        initView()
        onClick()
    }
  private  fun  initView(){
      tv_base_title.text=getString(R.string.label_print)
      change_facility.visibility=View.GONE
      // The work and study tab starts selected, to match the first style list loaded below.
      tv_work_study.isSelected=true//是否选中
      tv_live.isSelected=false
      recyclerView.layoutManager= LinearLayoutManager(this)
      listAdapter=LabelListAdapter()
      // The style messages are set before the data so that both come from the same group.
      listAdapter.setLabelStyleMsg(ImageResourceUtils.getLabelStyleMsg1())
      listAdapter.setNewData(ImageResourceUtils.getLabelStyle1())
      recyclerView.adapter=listAdapter
  }

    private fun onClick(){
      tv_work_study.setOnClickListener{
          tv_work_study.isSelected=true//是否选中
          tv_live.isSelected=false
          var drawable = getResources().getDrawable(R.drawable.icon_work_study_s);
          // setCompoundDrawables uses the drawable's bounds as set, so without setBounds the icon
          // has no size and does not show.
          drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
          tv_work_study.setCompoundDrawables(drawable, null, null, null);

          var drawable_n= getResources().getDrawable(R.drawable.icon_life_received_n);
          drawable_n.setBounds(0, 0, drawable_n.minimumWidth, drawable_n.minimumHeight);
          tv_live.setCompoundDrawables(drawable_n, null, null, null);

          view_work_study.visibility=View.VISIBLE
          view_live.visibility=View.GONE
          listAdapter.setLabelStyleMsg(ImageResourceUtils.getLabelStyleMsg1())
          listAdapter.setNewData(ImageResourceUtils.getLabelStyle1())
          // The new list replaces the old one, so the scroll goes back to the first item.
          recyclerView.scrollToPosition(0);
      }
      //生活收件
      tv_live.setOnClickListener{
          // This mirrors the work tab's handler with the selection, icons, indicators and style
          // group 2 swapped.
          tv_work_study.isSelected=false//是否选中
          tv_live.isSelected=true
          var drawable = getResources().getDrawable(R.drawable.icon_work_study_n);
          drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
          tv_work_study.setCompoundDrawables(drawable, null, null, null);

          var drawable_n= getResources().getDrawable(R.drawable.icon_life_received_s);
          drawable_n.setBounds(0, 0, drawable_n.minimumWidth, drawable_n.minimumHeight);
          tv_live.setCompoundDrawables(drawable_n, null, null, null);

          view_work_study.visibility=View.GONE
          view_live.visibility=View.VISIBLE
          listAdapter.setLabelStyleMsg(ImageResourceUtils.getLabelStyleMsg2())
          listAdapter.setNewData(ImageResourceUtils.getLabelStyle2())
          recyclerView.scrollToPosition(0);
      }
        //自由编辑
        btn_freelance_editor.setOnClickListener {
            StartActivityUtils.startActivity(this,CustomLabelActivity::class.java)
        }
        // The item's pos value, not its list index, goes to the editor, because both tabs fill the
        // same list from index 0.
        listAdapter!!.setOnItemClickListener { adapter, view, position ->
            val data = listAdapter.data
            val intent=Intent(this,LabelCompile1Activity::class.java)
            intent.putExtra(Code.POSITION,data[position].pos)
            StartActivityUtils.startActivity(intent)
        }
    }
}
