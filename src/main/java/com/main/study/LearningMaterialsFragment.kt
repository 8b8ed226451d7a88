/*
 * Shows six study-material labels in a two-column grid and opens a different activity when one is
 * tapped. newInstance builds the fragment, onCreateView inflates its layout, and onLazyInitView
 * fills the grid and sets up clicks after the BaseFragment call. The click handler reads the
 * tapped label back from the same list the adapter was given. Because of this, every label in that
 * list must exactly match one of the branches in the when block.
 */
package com.main.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.TelneVo.activity.TelneVoActivity
import com.PrileNex.Activity.PrileNexActivity
import com.Utils.StartActivityUtils
import com.base.BaseFragment
import com.talvebex.activity.DictionariesActivity
import com.soldetra.activity.FormulaActivity
import com.frogtosea.iprint.R
import com.main.adapter.LearningMaterialsAdapter
import com.quariDor.main.QuestionBankActivity
import com.renreno.FavoritesActivity

/**
 * 学习资料入详面
 */
class LearningMaterialsFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): LearningMaterialsFragment {
            val fragment = LearningMaterialsFragment()
            // The bundle is empty, so later reads of arguments get a Bundle rather than null.
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false keeps the inflated view detached, because the fragment system attaches it
        // to the container itself.
        return inflater.inflate(R.layout.fragment_learning_materials, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The insertion order sets the grid order. With two columns, 公式大全 and 英语资料 form the first
        // row, 语文资料 and 英汉词典 the second, 智能题库 and 我的收藏 the third.
        val mList: MutableList<String> = ArrayList()
        mList.add("公式大全")
        mList.add("英语资料")
        mList.add("语文资料")
        mList.add("英汉词典")
        mList.add("智能题库")
        mList.add("我的收藏")

        (view!!.findViewById(R.id.recyclerView) as RecyclerView).setHasFixedSize(true)
        (view!!.findViewById(R.id.recyclerView) as RecyclerView).layoutManager =
            GridLayoutManager(lifecycleActivity, 2)
        (view!!.findViewById(R.id.recyclerView) as RecyclerView).isNestedScrollingEnabled =
            false
        val mAdapter = LearningMaterialsAdapter()
        // The adapter and the click handler share mList, so a position reported by the adapter
        // indexes straight into it.
        mAdapter.setNewData(mList)
        (view!!.findViewById(R.id.recyclerView) as RecyclerView).adapter = mAdapter
        // This asks the RecyclerView to rebind every row from the data just set.
        mAdapter.notifyDataSetChanged()
        // Here the lambda's view parameter is the clicked item, not the fragment's root view. For
        // example, position 3 gives "英汉词典" and opens DictionariesActivity. A label with no
        // matching branch does nothing, since the when has no else branch.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (mList[position]) {
                "公式大全" -> {
                    // The !! throws if the fragment has no activity when the click arrives.
                    StartActivityUtils.startActivity(
                        lifecycleActivity!!,
                        FormulaActivity::class.java
                    )
                }
                "智能题库" -> {
                    StartActivityUtils.startActivity(
                        lifecycleActivity!!,
                        QuestionBankActivity::class.java
                    )
                }
                "英汉词典" -> {
                    StartActivityUtils.startActivity(
                        lifecycleActivity!!,
                        DictionariesActivity::class.java
                    )
                }
                "英语资料" -> {
                    StartActivityUtils.startActivity(
                        lifecycleActivity!!,
                        PrileNexActivity::class.java
                    )
                }
                "语文资料" -> {
                    StartActivityUtils.startActivity(
                        lifecycleActivity!!,
                        TelneVoActivity::class.java
                    )
                }
                "我的收藏" -> {
                    StartActivityUtils.startActivity(
                        lifecycleActivity!!,
                        FavoritesActivity::class.java
                    )
                }
            }
        }
    }
}
