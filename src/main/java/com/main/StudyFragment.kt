/*
 * Shows a study screen with two pager tabs, a search bar whose mode is picked from a popup, and a
 * device label. onLazyInitView wires the tabs, loads the grade's knowledge-point JSON into
 * knowledgeBeans and sets up the suggestion list, then onClick attaches the search handlers. Typed
 * text passes through a TextWatcher that, in knowledge mode, filters knowledgeBeans into
 * searchBeanList. A search action, from the keyboard or the button, then starts an activity chosen
 * by the shared type field, or for SEARCH_JUYIFANSAN looks the code up over the network first. The
 * subject field carries a picked suggestion's subject into the next knowledge search, and an
 * EventBus message reloads the grade data.
 */
package com.main

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.Beans.KnowledgeJsonBean
import com.Beans.QuestionByTiNoBean
import com.DraraLix.CodeSearchQuestionRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.EventBusMessage
import com.Utils.GetJsonDataUtil
import com.Utils.GuideUtils
import com.Utils.PictureSelectorUtils
import com.Utils.StartActivityUtils
import com.Utils.SubjectCode
import com.activity.PrinterListActivity
import com.base.BaseFragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.talvebex.activity.DictionariesActivity
import com.frogtosea.iprint.R
import com.main.adapter.KnowledgePointAdapter
import com.main.adapter.StudyAdapter
import com.main.study.SearchAnswerActivity
import com.fensano.SearchTypePopu
import com.dorbeVia.activity.DorbeViaActivity
import kotlinx.android.synthetic.main.fragment_study.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudyFragment : BaseFragment() {
	var searchTypePopu: SearchTypePopu? = null
	/**
	 * Current search mode. Only the popup callback changes it, and both search() and the search
	 * button branch on it.
	 */
	var type: Int = Code.SEARCH_JUYIFANSAN
	/**
	 * Step of the search guide overlay: 0 when it is shown, 1 after the first tap on img_guide;
	 * the next tap hides it.
	 */
	var searchGuidePos: Int = 0
	/**
	 * Parsed knowledge points for the user's grade. It is assigned before onClick adds the text
	 * watcher that reads it.
	 */
	lateinit var knowledgeBeans: KnowledgeJsonBean
	/**
	 * Current suggestions, at most 10 and with no repeated title. The adapter's click handler
	 * indexes into it by position.
	 */
	lateinit var searchBeanList: ArrayList<KnowledgeJsonBean.DataBean>
	lateinit var knowledgeAdapter: KnowledgePointAdapter
	/**
	 * The default is an object with an empty data array, so parsing it yields no suggestions.
	 */
	var knowledgeStr: String = "{\"data\":[]}"
	/**
	 * Subject of the last picked suggestion. It is sent with the next knowledge search and then
	 * reset to empty.
	 */
	var subject: String = ""

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// attachToRoot is false because the fragment system adds the returned view itself.
		return inflater.inflate(R.layout.fragment_study, container, false)
	}

	/**
	 * Runs the one-time setup. Order matters here: the adapter and popup must exist before onClick
	 * registers listeners on them, and knowledgeBeans must be parsed before typing can filter it.
	 */
	override fun onLazyInitView(savedInstanceState: Bundle?) {
		super.onLazyInitView(savedInstanceState)
		val studyAdapter = StudyAdapter(childFragmentManager)
		viewPager.adapter = studyAdapter
		// Starts on tab 0, with the first tab selected and its indicator view1 shown.
		tv_wrongBook.isSelected = true
		tv_study.isSelected = false
		view1.visibility = View.VISIBLE
		view2.visibility = View.GONE
		tv_wrongBook.setOnClickListener {
			tv_wrongBook.isSelected = true
			tv_study.isSelected = false
			view1.visibility = View.VISIBLE
			view2.visibility = View.GONE
			viewPager.currentItem = 0
		}
		tv_study.setOnClickListener {
			tv_wrongBook.isSelected = false
			tv_study.isSelected = true
			view1.visibility = View.GONE
			view2.visibility = View.VISIBLE
			viewPager.currentItem = 1
		}
		// Keeps the tab highlight in step when the page changes by swiping. Any position other
		// than 0 is treated as the second tab.
		viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				LogUtils.e(position)
				if (position == 0) {
					tv_wrongBook.isSelected = true
					tv_study.isSelected = false
					view1.visibility = View.VISIBLE
					view2.visibility = View.GONE
				} else {
					tv_wrongBook.isSelected = false
					tv_study.isSelected = true
					view1.visibility = View.GONE
					view2.visibility = View.VISIBLE
				}
			}
		})
		//打开相机
		img_camera.setOnClickListener {
			SPUtils.getInstance().put(Code.CAMERA_TYPE, true)
			PictureSelectorUtils.openCamera(lifecycleActivity, true, true)
		}
		//设备连接
		tv_drive.setOnClickListener {
			StartActivityUtils.startActivity(lifecycleActivity!!, PrinterListActivity::class.java)
		}
		// The popup is created here, before onClick sets its callback. Taps outside it dismiss it.
		searchTypePopu = SearchTypePopu(lifecycleActivity)
		searchTypePopu!!.setOutSideDismiss(true)
		// If the grade matches none of the three names, knowledgeStr keeps its earlier value (at
		// first an empty list: no knowledge-point suggestions).
		when(SubjectCode.getGrade1(SPUtils.getInstance().getString(Code.GRADE))){
			"小学" -> {
				knowledgeStr = GetJsonDataUtil().getJson(lifecycleActivity, "courseJson_primary.json")
			}
			"初中" -> {
				knowledgeStr = GetJsonDataUtil().getJson(lifecycleActivity, "courseJson_middle.json")
			}
			"高中" -> {
				knowledgeStr = GetJsonDataUtil().getJson(lifecycleActivity, "courseJson_high.json")
			}
		}
		// trim() strips surrounding whitespace from the loaded text before Gson parses it.
		knowledgeBeans = GsonUtils.fromJson(knowledgeStr.trim(), KnowledgeJsonBean::class.java)
		knowledge_recycler.layoutManager = LinearLayoutManager(lifecycleActivity)
		knowledge_recycler.addItemDecoration(DividerItemDecoration(lifecycleActivity, DividerItemDecoration.VERTICAL))
		searchBeanList = arrayListOf()
		knowledgeAdapter = KnowledgePointAdapter()
		knowledge_recycler.adapter = knowledgeAdapter

		showGuide()
		onClick()
		edt_search.imeOptions = EditorInfo.IME_ACTION_SEARCH
		// The keyboard's search key runs the same dispatch as the search button. Other actions
		// return false, so default handling continues.
		edt_search.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search()
				return@setOnEditorActionListener true
			}
			return@setOnEditorActionListener false
		}
	}

	/**
	 * Attaches all search-bar listeners. It relies on searchTypePopu, knowledgeAdapter and
	 * searchBeanList being set first.
	 */
	private fun onClick() {
		//搜索类型
		tv_search_type.setOnClickListener {
			// A tap while the popup is open does nothing. Opening the popup also hides the
			// suggestion list.
			if (!searchTypePopu!!.isShowing) {
				searchTypePopu!!.setPopupGravity(Gravity.BOTTOM)
				searchTypePopu!!.showPopupWindow(view_search)
				if (knowledge_recycler.visibility == View.VISIBLE) {
					knowledge_recycler.visibility = View.GONE
				}
			}
		}
		//搜索
		img_search.setOnClickListener {
			// Empty input is ignored. Otherwise the mode picks the target in the same way as
			// search().
			if (!StringUtils.isEmpty(edt_search.text.toString())) {
				if (type == Code.SEARCH_JUYIFANSAN) {
					onLoadCodeData()
				} else if (type == Code.SEARCH_ANSWER) {
					val intent = Intent(lifecycleActivity, SearchAnswerActivity::class.java)
					intent.putExtra(Code.TYPE, type)
					intent.putExtra(Code.ANSWER_CODE, edt_search.text.toString())
					StartActivityUtils.startActivity(intent)
				} else if (type == Code.SEARCH_ENGLISH_WORD) {
					val intent = Intent(lifecycleActivity, DictionariesActivity::class.java)
					intent.putExtra(Code.ENGLISH_KEYWORD, edt_search.text.toString())
					StartActivityUtils.startActivity(intent)
				} else if (type == Code.SEARCH_CHINESE_WORD) {
					val intent = Intent(lifecycleActivity, DictionariesActivity::class.java)
					intent.putExtra(Code.CHINESE_KEYWORD, edt_search.text.toString())
					StartActivityUtils.startActivity(intent)
				} else if (type == Code.SEARCH_KNOWLEDGE) {
					val intent = Intent(lifecycleActivity, DorbeViaActivity::class.java)
					intent.putExtra(Code.TYPE, type)
					intent.putExtra(Code.KNOWLEDGETITLE, edt_search.text.toString())
					intent.putExtra(Code.SUBJECT, subject)
					StartActivityUtils.startActivity(intent)
					// Because subject is cleared here, a later typed search without a picked
					// suggestion sends an empty subject.
					subject = ""
				}
			}
		}
		//搜索popu点击
		searchTypePopu?.setmCallBackListener {
			// Each known mode sets its label and hint. An unknown value keeps the old label but is
			// still stored in type.
			if (it == Code.SEARCH_JUYIFANSAN) {
				tv_search_type.text = "举一反三"
				edt_search.hint = "请输入题目编号"
			} else if (it == Code.SEARCH_ANSWER) {
				tv_search_type.text = "查询答案"
				edt_search.hint = "请输入题目编号"
			} else if (it == Code.SEARCH_KNOWLEDGE) {
				tv_search_type.text = "知识点"
				edt_search.hint = "请输入知识点或编号"
			} else if (it == Code.SEARCH_ENGLISH_WORD) {
				tv_search_type.text = "查询单词"
				edt_search.hint = "请输入单词"
			} else if (it == Code.SEARCH_CHINESE_WORD) {
				tv_search_type.text = "查询词语"
				edt_search.hint = "请输入词语"
			}
			// Clearing the input fires the text watcher, which sees empty text, resets the bar to
			// idle and drops old suggestions.
			edt_search.text.clear()
			type = it
		}
		edt_search.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable) {
				val inputSearchName = editable.toString()
				// Empty text restores the idle bar: the clear and search icons are hidden, the
				// help icon is shown and the suggestion list is closed.
				if (StringUtils.isEmpty(inputSearchName)) {
					img_clear.visibility = View.GONE
					search_bg1.visibility = View.GONE
					search_bg.visibility = View.VISIBLE
					img_search.visibility = View.GONE
					img_help.visibility = View.VISIBLE
					knowledge_recycler.visibility = View.GONE
					search_view.visibility = View.GONE
					if (searchBeanList.size > 0) {
						searchBeanList.clear()
						knowledgeAdapter.notifyDataSetChanged()
					}
					return
				} else {
					img_clear.visibility = View.VISIBLE
					search_bg1.visibility = View.VISIBLE
					search_bg.visibility = View.INVISIBLE
					img_search.visibility = View.VISIBLE
					img_help.visibility = View.GONE
				}
				// Only knowledge mode filters. Other modes only toggle the icons above.
				if (type == Code.SEARCH_KNOWLEDGE) {
					// The list is rebuilt from scratch for every change of the input.
					if (knowledge_recycler.visibility == View.GONE) {
						knowledge_recycler.visibility = View.VISIBLE
						search_view.visibility = View.VISIBLE
						searchBeanList.clear()
						knowledgeAdapter.notifyDataSetChanged()
					}
					searchBeanList.clear()
					// Each title is shortened before matching, and the shortened text is written
					// back into the bean, so knowledgeBeans keeps it until it is parsed again. For
					// example, "1.2 Fractions" splits on "." to "2 Fractions", then on a space to
					// "Fractions".
					for (bean in knowledgeBeans.data) {
						var newTitle = bean.title
						if (newTitle.contains(".")) {
							val split = newTitle.split(".")
							if (split.size > 1) {
								newTitle = split[1]
								bean.title = newTitle
							}
						}
						if (newTitle.contains(" ")) {
							val split = newTitle.split(" ")
							if (split.size > 1) {
								newTitle = split[1]
								bean.title = newTitle
							}
						}
						// This is a case-insensitive substring match. A title already in the list
						// is skipped, so two beans with one title give one entry.
						if (newTitle.contains(inputSearchName, true)) {
							var flag = false
							for (i in searchBeanList.indices) {
								if (newTitle.equals(searchBeanList[i].title)) {
									flag = true
								}
							}
							if (!flag) {
								searchBeanList.add(bean)
							}
						}
						// Stops scanning once 10 suggestions are collected.
						if (searchBeanList.size >= 10) {
							break
						}
					}
					knowledgeAdapter.setNewData(searchBeanList)
					knowledgeAdapter.notifyDataSetChanged()
				}
			}

			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
			}
		})
		//清空搜索文本框
		img_clear.setOnClickListener {
			edt_search.text.clear()
		}
		// Tapping search_view closes the suggestion list without changing the text.
		search_view.setOnClickListener {
			knowledge_recycler.visibility = View.GONE
			search_view.visibility = View.GONE
		}
		// The bean is read before setText because setText fires the watcher, which rebuilds
		// searchBeanList.
		knowledgeAdapter.setOnItemClickListener { adapter, view, position ->
			val bean = searchBeanList[position]
			edt_search.setText(bean.title)
			subject = bean.subject
			// The list is hidden after setText. If it were hidden first, the watcher would find it
			// GONE and show it again.
			knowledge_recycler.visibility = View.GONE
			search_view.visibility = View.GONE
		}
		//搜索辅助
		img_help.setOnClickListener { showSearchGuide() }
	}

	/**
	 * Called by the keyboard search action. SEARCH_JUYIFANSAN goes through onLoadCodeData; every
	 * other known mode starts an activity with the input as an extra.
	 */
	fun search() {
		if (!StringUtils.isEmpty(edt_search.text.toString())) {
			if (type == Code.SEARCH_JUYIFANSAN) {
				onLoadCodeData()
			} else if (type == Code.SEARCH_ANSWER) {
				val intent = Intent(lifecycleActivity, SearchAnswerActivity::class.java)
				intent.putExtra(Code.TYPE, type)
				intent.putExtra(Code.ANSWER_CODE, edt_search.text.toString())
				StartActivityUtils.startActivity(intent)
			} else if (type == Code.SEARCH_ENGLISH_WORD) {
				val intent = Intent(lifecycleActivity, DictionariesActivity::class.java)
				intent.putExtra(Code.ENGLISH_KEYWORD, edt_search.text.toString())
				StartActivityUtils.startActivity(intent)
			} else if (type == Code.SEARCH_CHINESE_WORD) {
				val intent = Intent(lifecycleActivity, DictionariesActivity::class.java)
				intent.putExtra(Code.CHINESE_KEYWORD, edt_search.text.toString())
				StartActivityUtils.startActivity(intent)
			} else if (type == Code.SEARCH_KNOWLEDGE) {
				val intent = Intent(lifecycleActivity, DorbeViaActivity::class.java)
				intent.putExtra(Code.TYPE, type)
				intent.putExtra(Code.KNOWLEDGETITLE, edt_search.text.toString())
				intent.putExtra(Code.SUBJECT, subject)
				StartActivityUtils.startActivity(intent)
				subject = ""
			}
		}
	}

	/**
	 * 举一反三
	 */
	fun onLoadCodeData() {
		// Sends the typed code to CodeSearchQuestionRequest. On success, the result's knowledge
		// text, subject and grade open DorbeViaActivity; a null result does nothing.
		CodeSearchQuestionRequest.httpRequest(edt_search.text.toString(),
			object : CodeSearchQuestionRequest.CallBackListener {
				override fun onSuccess(bean: QuestionByTiNoBean?) {
					if (bean != null) {
						val intent = Intent(lifecycleActivity, DorbeViaActivity::class.java)
						intent.putExtra(Code.KNOWLEDGETITLE, bean.knowledegStr)
						intent.putExtra(Code.SUBJECT, bean.subject)
						intent.putExtra(Code.GRADE, bean.grade)
						StartActivityUtils.startActivity(intent)
					}
				}

				// On error, shows a one-button dialog that taps outside it do not cancel. Both of
				// its callbacks are empty.
				override fun onError() {
					val dialog = DialogUtils.showOneBtn("", "没有找到相关题目，请换一题试试。", "换一题",
						object : DialogUtils.DialogCallBack {
							override fun negativeClick() {
							}

							override fun positiveClick(text: String?) {
							}
						}).setCanceledOnTouchOutside(false)
					dialog.show(lifecycleActivity!!.supportFragmentManager)
				}
			})
	}

	override fun onResume() {
		super.onResume()
		// Refreshed on every resume from the saved DEFDIVICENAME value. An empty value shows the
		// connect prompt instead.
		val deviceName = SPUtils.getInstance().getString(Code.DEFDIVICENAME)
		if (StringUtils.isEmpty(deviceName)) {
			tv_drive.text = "点击连接设备"
		} else {
			tv_drive.text = deviceName
		}
	}

	/**
	 * Starts the main guide with two guide strings and two target views, tv_drive and img_camera.
	 * The engine's callback opens the search guide.
	 */
	fun showGuide() {
		val list = ArrayList<String>()
		list.add(lifecycleActivity!!.resources!!.getString(R.string.guide_add_device))
		list.add(lifecycleActivity!!.resources!!.getString(R.string.guide_wrong_book))
		val arrayListOf = ArrayList<View>()
		arrayListOf.add(tv_drive)
		arrayListOf.add(img_camera)
		GuideUtils.createGuideEngine().showMainFragmentGuide(this, R.layout.guide_add_device_layout, list, arrayListOf)
		GuideUtils.createGuideEngine().setmCallBackListener {
			showSearchGuide()
		}
		val mainFragmentGuideIndex = SPUtils.getInstance("NewbieGuide").getInt("mainFragment")
		// The search guide also opens at once if it has never been shown (SEARCH_GUIDE is still 0)
		// and the "mainFragment" entry in the NewbieGuide store is above 0.
		if (SPUtils.getInstance().getInt(Code.SEARCH_GUIDE, 0) == 0 && mainFragmentGuideIndex > 0) {
			showSearchGuide()
		}
	}

	/**
	 * Does nothing while the overlay is visible. Otherwise it stores SEARCH_GUIDE as 1, so
	 * showGuide will not open it automatically again, and resets to step 0. The first tap on
	 * img_guide moves to step 1, and the second hides the overlay.
	 */
	fun showSearchGuide() {
		val flag = relate_guide.visibility == View.VISIBLE
		if (!flag) {
			SPUtils.getInstance().put(Code.SEARCH_GUIDE, 1)
			searchGuidePos = 0
			relate_guide.visibility = View.VISIBLE
			img_guide.setOnClickListener {
				if (searchGuidePos == 0) {
					searchGuidePos = 1
				} else {
					relate_guide.visibility = View.GONE
				}
			}
		}
	}

	/**
	 * Handles messages on the main thread. Only the type "refreshUserInfo" reloads the data.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun EventBus(message: EventBusMessage) {
		if ("refreshUserInfo" == message.type) {
			// The string is reloaded and knowledgeBeans is parsed again, so suggestions use the
			// current grade's data.
			when(SubjectCode.getGrade1(SPUtils.getInstance().getString(Code.GRADE))){
				"小学" -> {
					knowledgeStr = GetJsonDataUtil().getJson(lifecycleActivity, "courseJson_primary.json")
				}
				"初中" -> {
					knowledgeStr = GetJsonDataUtil().getJson(lifecycleActivity, "courseJson_middle.json")
				}
				"高中" -> {
					knowledgeStr = GetJsonDataUtil().getJson(lifecycleActivity, "courseJson_high.json")
				}
			}
			knowledgeBeans = GsonUtils.fromJson(knowledgeStr.trim(), KnowledgeJsonBean::class.java)
		}
	}

	companion object {
		@JvmStatic
		fun newInstance(): StudyFragment {
			// The arguments are an empty Bundle, and nothing in this class reads from them.
			val args = Bundle()
			val fragment = StudyFragment()
			fragment.arguments = args
			return fragment
		}
	}
}
