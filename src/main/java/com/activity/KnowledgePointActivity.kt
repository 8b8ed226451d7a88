/*
 * Keeps a lazily loaded tree and a flat list of chosen points in step. A tree click fetches the
 * next level through UserKnowledgeListRequest, adds the results as sub-items of the clicked row
 * and expands it, while a leaf click edits `chosen`. After any change to `chosen` or to the loaded
 * tree, markChosen walks the whole tree, sets isSelect by title and redraws, so the marks depend
 * on titles alone, never on ids. Confirming posts a copy of `chosen`, so the receiver gets a
 * snapshot that later edits here do not touch.
 */
package com.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Beans.FirstKnowledgeBean
import com.Beans.GradeListBean
import com.Beans.NextKnowledgeBean
import com.Beans.SubjectsListBean
import com.DraraLix.UserKnowledgeListRequest
import com.Utils.EventBusUtils
import com.adapter.KnowledgePointAdapter
import com.adapter.WrongKnowledgePointAdapter
import com.base.BaseActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.frogtosea.iprint.R

/**
 * Chooses a wrong question's knowledge points from the knowledge tree (grades of the book
 * "wrongTitle", their subjects, then the points, loaded level by level as they are opened). The
 * points it came with ("kidList") start chosen and are listed on top, where one can be removed.
 * Confirming posts the chosen points as "knowledgePoint" to the details screen below, which stays
 * started under this translucent one.
 */
class KnowledgePointActivity : BaseActivity() {
    /**
     * Backing list of the tree adapter, filled with grade rows when they arrive; the click
     * callbacks index it with the adapter's row positions.
     */
    private val tree = ArrayList<MultiItemEntity>()
    /**
     * Chosen points, matched to tree rows by title only, so two points with the same title count
     * as one.
     */
    private val chosen = ArrayList<NextKnowledgeBean.DataBean>()
    private lateinit var treeAdapter: KnowledgePointAdapter
    private lateinit var chosenAdapter: WrongKnowledgePointAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_knowledge_point)
        findViewById<TextView>(R.id.tv_base_title).setText(R.string.wrongbook_knowledge_title)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        // A missing extra, or one that is not an ArrayList, gives null and leaves nothing chosen;
        // the cast does not check the element type.
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("kidList") as? ArrayList<NextKnowledgeBean.DataBean>)?.let { chosen.addAll(it) }

        chosenAdapter = WrongKnowledgePointAdapter(chosen)
        chosenAdapter.setGone(true, false)
        // Removal goes by the clicked row's position in `chosen`, and the tree is re-marked
        // afterwards so the row with that title loses its mark.
        chosenAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.img_del) {
                chosen.removeAt(position)
                chosenAdapter.notifyDataSetChanged()
                markChosen()
            }
        }
        val chosenRecycler = findViewById<RecyclerView>(R.id.chosen_recycler)
        chosenRecycler.layoutManager = LinearLayoutManager(this)
        chosenRecycler.adapter = chosenAdapter

        treeAdapter = KnowledgePointAdapter(tree)
        treeAdapter.setmOnClickListenter(object : KnowledgePointAdapter.onClickListenter {
            // The grade opens only after its subjects have arrived, not at the click.
            override fun onLevel0(pos: Int) {
                val grade = tree[pos] as GradeListBean.DataBean
                UserKnowledgeListRequest.getSubjects(grade.grade) { bean ->
                    bean.data?.forEach { grade.addSubItem(it) }
                    // The grade's row is found again with indexOf rather than reusing pos, because
                    // rows can be added or removed while the request is out.
                    treeAdapter.expand(treeAdapter.data.indexOf(grade))
                }
            }

            override fun onLevel1(pos: Int) {
                val subject = tree[pos] as SubjectsListBean.DataBean
                // The request needs both the grade and the subject, so the grade is taken as the
                // nearest level-0 row at or above the subject's row.
                val grade = parent(pos, 0) as GradeListBean.DataBean
                UserKnowledgeListRequest.getFirstKnowledgePoint(grade.grade, subject.catSubject) { bean ->
                    bean.data?.forEach { subject.addSubItem(it) }
                    // Marking before expanding means the newly loaded points already show whether
                    // they are chosen when they appear.
                    markChosen()
                    treeAdapter.expand(treeAdapter.data.indexOf(subject))
                }
            }

            override fun onLevel2(helper: BaseViewHolder, pos: Int, lastLevel: String) {
                val point = tree[pos] as FirstKnowledgeBean.DataBean
                // When lastLevel is "0" the point is treated as a branch whose children are
                // fetched and opened; any other value makes it a leaf that goes into or out of the
                // chosen points.
                if (lastLevel == "0") {
                    openBranch(point, point.id)
                } else {
                    toggle(point.title, point.id)
                }
            }

            // Same rule as the level above, for points one level deeper.
            override fun onLevel3(helper: BaseViewHolder, pos: Int, lastLevel: String, level: Int) {
                val point = tree[pos] as NextKnowledgeBean.DataBean
                if (lastLevel == "0") {
                    openBranch(point, point.id)
                } else {
                    toggle(point.title, point.id)
                }
            }
        })
        val treeRecycler = findViewById<RecyclerView>(R.id.recyclerView)
        treeRecycler.layoutManager = LinearLayoutManager(this)
        treeRecycler.adapter = treeAdapter

        // With no "wrongTitle" extra an empty string is requested. The tree is cleared first so
        // that a repeated response replaces the grades instead of adding them twice.
        UserKnowledgeListRequest.getGrades(intent.getStringExtra("wrongTitle") ?: "") { bean ->
            tree.clear()
            bean.data?.let { tree.addAll(it) }
            treeAdapter.notifyDataSetChanged()
        }
        findViewById<Button>(R.id.btn_ok).setOnClickListener {
            // Posts a new ArrayList<Any> copy of the chosen points, not the list itself.
            EventBusUtils.getInstance().post("knowledgePoint", ArrayList<Any>(chosen))
            finish()
        }
    }

    /** The nearest row above pos at the given level. */
    private fun parent(pos: Int, level: Int): MultiItemEntity? {
        // The scan starts at pos itself, so a row already at the requested level returns itself;
        // null when no row up to the top has that level.
        for (i in pos downTo 0) {
            if (tree[i].itemType == level) {
                return tree[i]
            }
        }
        return null
    }

    /** Loads the points under a branch, then opens it. */
    private fun <T : MultiItemEntity> openBranch(branch: com.chad.library.adapter.base.entity.AbstractExpandableItem<T>, id: Int) {
        // The generic T ties the response items to the branch's own sub-item type; each item is
        // cast to T without a check.
        UserKnowledgeListRequest.getNextKnowledgePoint(id) { bean ->
            @Suppress("UNCHECKED_CAST")
            bean.data?.forEach { branch.addSubItem(it as T) }
            markChosen()
            treeAdapter.expand(treeAdapter.data.indexOf(branch as MultiItemEntity))
        }
    }

    /** A leaf point goes into the chosen ones, or out of them when it is there. */
    private fun toggle(title: String, id: Int) {
        // Matching by title: with "Fractions" (id 5) already chosen, a click on a tree row
        // "Fractions" with id 9 removes the chosen one rather than adding a second.
        val index = chosen.indexOfFirst { it.title == title }
        if (index >= 0) {
            chosen.removeAt(index)
        } else {
            // The new entry carries only title and id; its other fields keep their defaults.
            val point = NextKnowledgeBean.DataBean()
            point.title = title
            point.id = id
            chosen.add(point)
        }
        chosenAdapter.notifyDataSetChanged()
        markChosen()
    }

    /** Marks the tree's points that are chosen. */
    private fun markChosen() {
        val titles = chosen.map { it.title }
        markChosen(tree, titles)
        treeAdapter.notifyDataSetChanged()
    }

    /**
     * Walks all loaded levels recursively. Only first-level and deeper points get isSelect; grade
     * and subject rows are only passed through to their children. Null subItems count as none, and
     * rows of other types are skipped.
     */
    private fun markChosen(rows: List<*>, titles: List<String>) {
        for (row in rows) {
            when (row) {
                is FirstKnowledgeBean.DataBean -> {
                    row.isSelect = titles.contains(row.title)
                    markChosen(row.subItems ?: emptyList<Any>(), titles)
                }
                is NextKnowledgeBean.DataBean -> {
                    row.isSelect = titles.contains(row.title)
                    markChosen(row.subItems ?: emptyList<Any>(), titles)
                }
                is GradeListBean.DataBean -> markChosen(row.subItems ?: emptyList<Any>(), titles)
                is SubjectsListBean.DataBean -> markChosen(row.subItems ?: emptyList<Any>(), titles)
            }
        }
    }
}
