/*
 * Shows one searched question. onLazyInitView reads the serialized bean from the arguments and
 * builds HTML strings for the stem with options, the answer, the analysis and the knowledge
 * points. It loads them into a WebView created in code, and lists the knowledge names in a
 * RecyclerView. A scroll listener and the tab clicks keep tvTimu or tvJuyifansan selected to match
 * the scroll position, and page script reports content height back through resize. The assembled
 * strings stay in fields and travel as intent extras for the choose, print and start-exercise
 * actions, and onDestroy tears the WebView down through release.
 */
package com.lorleNor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Beans.XueKeWangContentsBean;
import com.Utils.Code;
import com.Utils.PictureSelectorUtils;
import com.Utils.StartActivityUtils;
import com.Utils.SubjectCode;
import com.Utils.ViewToBitmap;
import com.activity.PrintPreviewActivity;
import com.adapter.KonwledgePointslAdapter;
import com.base.BaseFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.noober.background.R;
import com.dorbeVia.activity.DorbeViaActivity;
import com.lorleNor.activity.AddWrongQuestionActivity;
import com.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class LorleNorFragment extends BaseFragment {
    @BindView(com.frogtosea.iprint.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(com.frogtosea.iprint.R.id.tv_timu)
    TextView tvTimu;
    @BindView(com.frogtosea.iprint.R.id.view_timu)
    View viewTimu;
    @BindView(com.frogtosea.iprint.R.id.linear_timu)
    LinearLayout linearTimu;
    @BindView(com.frogtosea.iprint.R.id.tv_juyifansan)
    TextView tvJuyifansan;
    @BindView(com.frogtosea.iprint.R.id.view_juyifansan)
    View viewJuyifansan;
    @BindView(com.frogtosea.iprint.R.id.linear_juyifansan)
    LinearLayout linearJuyifansan;
    @BindView(com.frogtosea.iprint.R.id.constraint)
    ConstraintLayout constraint;
    @BindView(com.frogtosea.iprint.R.id.btn_choose)
    RelativeLayout btnChoose;
    @BindView(com.frogtosea.iprint.R.id.btn_print)
    RelativeLayout btnPrint;
    @BindView(com.frogtosea.iprint.R.id.rephotograph)
    RelativeLayout rephotograph;
    @BindView(com.frogtosea.iprint.R.id.linear_webview)
    RelativeLayout linearWebview;
    @BindView(com.frogtosea.iprint.R.id.linear_start_exercise)
    LinearLayout linearStartExercise;
    @BindView(com.frogtosea.iprint.R.id.web_scrollview)
    MyScrollView webScrollview;
    @BindView(com.frogtosea.iprint.R.id.start_exercise)
    TextView startExercise;
    @BindView(R.id.linear)
    LinearLayout linear;
    /**
     * Created in onLazyInitView rather than inflated, so it stays null when the arguments hold no
     * bean; release checks for that.
     */
    WebView webView = null;
    private String content;
    private KonwledgePointslAdapter pointsAdapter;
    private ArrayList<String> titleList = new ArrayList<>();
    private String wrongTitle = "";
    private String subject = "";
    private String wrongId = "";
    private String htmlContent = "";
    private String answer = "";
    private String analysis = "";
    private String knowledgePoints = "";
    private String questionId = "";
    private String options = "";
    private XueKeWangContentsBean data = null;
    private ArrayList<String> pointsList = new ArrayList<>();
    private boolean hasChangeHight = false;
    private StringBuffer buffer = new StringBuffer();
    private String grade = "";
    /**
     * Screen location of startExercise, x at index 0 and y at index 1. It stays null until the
     * page finishes loading or the tvJuyifansan tab is clicked.
     */
    private int[] intArray;
    /**
     * Cached screen y of webScrollview; 0 means it has not been measured yet.
     */
    private int nestedScrollViewTop;

    /**
     * Last height reported by page script, in CSS pixels; resize ignores a repeated value.
     */
    private float defHeight = 0;

    /**
     * Values go in the arguments bundle so they survive fragment re-creation, and the bean must be
     * Serializable for putSerializable.
     */
    public static LorleNorFragment newInstance(XueKeWangContentsBean data, String wrongTitle, String wrongId) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putString("wrongTitle", wrongTitle);
        args.putString("wrongId", wrongId);
        LorleNorFragment fragment = new LorleNorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before any WebView is created. It lets the whole document be drawn, not just
        // the visible part, so a capture of the scroll view can include content off screen.
        WebView.enableSlowWholeDocumentDraw();
        View view = inflater.inflate(com.frogtosea.iprint.R.layout.fragment_search_for_questions, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        data = (XueKeWangContentsBean) getArguments().getSerializable("data");
        // With no bean the method returns before anything is built, leaving webView null and every
        // view in its layout default.
        if (data == null) {
            return;
        }
        wrongTitle = getArguments().getString("wrongTitle");
        wrongId = getArguments().getString("wrongId");
        // Concatenating with "" turns any value into a string, and a null id becomes "null".
        questionId = data.getQuestionId() + "";
        data.getCourseId();
        subject = SubjectCode.getSubject(data.getCourseName());
        grade = SubjectCode.getGrade(data.getCourseName());
        webView = new WebView(getLifecycleActivity());
        initWebView(webView);
        // Stem first, then one line per option as name：value. For example, options A=1 and B=2
        // append "<br>A：1<br>B：2". getOption, getSubQuestions and getRelationKnowledgePoints must
        // not be null, since size() is called on them directly.
        htmlContent = "<span style=\"font-family: 宋体;\" >题目：</span><br>" + data.getContent();
        if (data.getOption().size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (XueKeWangContentsBean.OptionBean optionBean : data.getOption()) {
                buffer.append("<br>").append(optionBean.getOptionName()).append("：").append(optionBean.getOptionValue());
            }
            htmlContent += buffer.toString();
        }
        // answer and analysis remain empty strings when the bean fields are empty, and the
        // sub-question loop below can still fill them.
        if (!StringUtils.isEmpty(data.getAnswer())) {
            answer = "<span style=\"font-family: 宋体;\" >答案：</span><p>" + data.getAnswer();
        }

        if (!StringUtils.isEmpty(data.getAnalysis())) {
            analysis = "<span style=\"font-family: 宋体;\" >解析：</span><p>" + data.getAnalysis();
        }
        // Each sub-question adds its number, content and options to the stem. Its answer and
        // analysis get the same number prefix, and a label is written only if no top-level one
        // exists yet. For example, with an empty top-level answer, sub-question 1 with answer B
        // gives answer = label + "<p>1、B<br>".
        if (data.getSubQuestions().size() > 0) {
            for (XueKeWangContentsBean.subData subData : data.getSubQuestions()) {
                // htmlContent already holds the stem label from above, so sub-questions are
                // separated by a <br>.
                if (StringUtils.isEmpty(htmlContent)) {
                    htmlContent = "<span style=\"font-family: 宋体;\" >题目：</span><br>";
                } else {
                    htmlContent += "<br>";
                }
                htmlContent += subData.getNumber() + "、" + subData.getContent() + "<br>";
                if (subData.getOption().size() > 0) {
                    StringBuffer buffer2 = new StringBuffer();
                    for (XueKeWangContentsBean.OptionBean optionBean : subData.getOption()) {
                        buffer2.append("<br>").append(optionBean.getOptionName()).append("：").append(optionBean.getOptionValue());
                    }
                    htmlContent += buffer2.toString();
                }

                if (!StringUtils.isEmpty(subData.getAnswer())) {
                    if (StringUtils.isEmpty(answer)) {
                        answer = "<span style=\"font-family: 宋体;\" >答案：</span><p>";
                    } else {
                        answer += "<p>";
                    }
                    answer += subData.getNumber() + "、" + subData.getAnswer() + "<br>";
                }

                if (!StringUtils.isEmpty(subData.getAnalysis())) {
                    if (StringUtils.isEmpty(analysis)) {
                        analysis = "<span style=\"font-family: 宋体;\" >解析：</span><p>";
                    } else {
                        analysis += "<p>";
                    }
                    analysis += subData.getNumber() + "、" + subData.getAnalysis() + "<br>";
                }
            }
        }
        // The knowledge section, the start-exercise row and the list show only when the bean has
        // knowledge points.
        if (data.getRelationKnowledgePoints().size() > 0) {
            linear.setVisibility(View.VISIBLE);
            linearStartExercise.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            List<XueKeWangContentsBean.RelationKnowledgePointsBean> pointsBeanList = data.getRelationKnowledgePoints();
            for (int i = 0; i < pointsBeanList.size(); i++) {
                XueKeWangContentsBean.RelationKnowledgePointsBean bean = pointsBeanList.get(i);
                // Empty knowledge names are skipped. A comma goes before each kept name but the
                // first. buffer is a field and is reused later as the knowledge title in the
                // outgoing intents.
                if (!StringUtils.isEmpty(bean.getKnowledgeName())) {
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(bean.getKnowledgeName());
                    pointsList.add(bean.getKnowledgeName());
                }
            }
            knowledgePoints = "<span style=\"font-family: 宋体;\" >知识点：</span><p><span style=\"font-family: 宋体;\">" + buffer.toString() + "</span>";
        } else {
            linear.setVisibility(View.GONE);
            linearStartExercise.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        // Joins stem, answer and analysis with <p> separators. An empty answer or analysis still
        // leaves its <p> in place.
        content = htmlContent + "<p>" + answer + "<p>" + analysis;
        content = com.Utils.StringUtils.MathJaxHtml(content);
        // The asset base URL lets relative references in the wrapped HTML resolve to files in the
        // app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();
                intArray = new int[2];
                startExercise.getLocationOnScreen(intArray);
                webScrollview.fullScroll(View.FOCUS_UP);
            }
        });
        // Exposes this fragment to page script as App, which is how the page reaches resize.
        webView.addJavascriptInterface(this, "App");
        linearWebview.removeAllViews();
        // Clears earlier children first, so the layout only ever holds this fragment's WebView.
        linearWebview.addView(webView, 0, new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)));

        // With nested scrolling off, the list moves with webScrollview instead of scrolling on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        pointsAdapter = new KonwledgePointslAdapter(pointsList);
        pointsAdapter.setShowDle(false);
        recyclerView.setAdapter(pointsAdapter);
        tvTimu.setSelected(true);
        tvJuyifansan.setSelected(false);
        viewTimu.setVisibility(View.VISIBLE);
        viewJuyifansan.setVisibility(View.INVISIBLE);

        webScrollview.setScanScrollChangedListener(new MyScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
            }

            @Override
            public void onScrolledToTop() {

            }
        });
        webScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Tab syncing only applies when the knowledge section exists.
                if (data.getRelationKnowledgePoints().size() > 0) {
                    // Checks only on positions that are multiples of 20 to limit work; for example
                    // 40 is checked and 41 is skipped.
                    if (scrollY % 20 == 0) {
                        Rect rect = new Rect();
                        webScrollview.getHitRect(rect);
                        // Switches to the tvJuyifansan tab when the start-exercise row is visible,
                        // or when the view is at the bottom. The bottom is reached when scrollY
                        // plus the viewport height minus padding equals the child height.
                        if (linearStartExercise.getLocalVisibleRect(rect)
                                || v.getScrollY() + v.getHeight() - v.getPaddingTop() - v.getPaddingBottom() == v.getChildAt(0).getHeight()) {
                            tvTimu.setSelected(false);
                            tvJuyifansan.setSelected(true);
                            viewTimu.setVisibility(View.INVISIBLE);
                            viewJuyifansan.setVisibility(View.VISIBLE);
                        } else {
                            if (intArray != null) {
                                // A y of 0 means the position was read before layout had placed
                                // the row, so it is measured again.
                                if (intArray[1] == 0) {
                                    intArray = new int[2];
                                    startExercise.getLocationOnScreen(intArray);
                                }
                                // Above the recorded start of the second section, the tvTimu tab
                                // is selected again.
                                if (scrollY < intArray[1]) {
                                    tvTimu.setSelected(true);
                                    tvJuyifansan.setSelected(false);
                                    viewTimu.setVisibility(View.VISIBLE);
                                    viewJuyifansan.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        });

        rephotograph.setVisibility(View.VISIBLE);
        btnChoose.setVisibility(View.VISIBLE);
        btnPrint.setVisibility(View.VISIBLE);
    }

    /**
     * 让Html中的IMG标签的宽高度资源占满屏幕张宽
     */
    private void imgReset() {
        // Runs as a javascript: URL after the page finishes, setting max-width on every img
        // present at that moment.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';" +
                "}" +
                "})()");
    }

    //接收JS发送过来的消息，执行回调
    @JavascriptInterface
    public void resize(final float height) {
        // Script calls this off the UI thread, so the layout change is posted to the UI thread.
        // getResources throws IllegalStateException once the fragment is detached, and the catch
        // drops the update in that case.
        try {
            getLifecycleActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (defHeight != height) {
                            defHeight = height;
                            hasChangeHight = true;
                            // Height becomes (height + 50) dp in pixels. For example, a reported
                            // height of 600 at density 3 gives 1950 px, at full screen width.
                            webView.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) ((height + 50) * getResources().getDisplayMetrics().density)));
                        }
                    } catch (java.lang.IllegalStateException ex) {
                    }
                }
            });
        } catch (java.lang.IllegalStateException ex1) {
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({com.frogtosea.iprint.R.id.rephotograph, com.frogtosea.iprint.R.id.btn_choose, com.frogtosea.iprint.R.id.btn_print,
            com.frogtosea.iprint.R.id.linear_juyifansan, com.frogtosea.iprint.R.id.linear_timu, com.frogtosea.iprint.R.id.start_exercise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.frogtosea.iprint.R.id.rephotograph:
                PictureSelectorUtils.openCamera(getLifecycleActivity(), true, true);
                break;
            case com.frogtosea.iprint.R.id.btn_choose:
                // Captures the whole scroll view and keeps its top strip, half as tall as it is
                // wide. For example, a width of 1080 clips a 1080x540 image from the top-left
                // corner. The source is kept because the recycle argument is false.
                Bitmap bitmap = ViewToBitmap.scrollViewScreenShot(webScrollview);
                int height = bitmap.getWidth() / 2;
                Bitmap resultB = ImageUtils.clip(bitmap, 0, 0, bitmap.getWidth(), height, false);
                // A fixed file name means each save overwrites the previous one. PICURL is only
                // added when the save succeeded.
                boolean isSave = ImageUtils.save(resultB, PathUtils.getExternalPicturesPath() + "/wrongUrl.jpg", Bitmap.CompressFormat.JPEG);
                LogUtils.e(PathUtils.getExternalPicturesPath() + "/wrongUrl.jpg");
                Intent intent = new Intent(getLifecycleActivity(), AddWrongQuestionActivity.class);
                if (isSave) {
                    intent.putExtra(Code.PICURL, PathUtils.getExternalPicturesPath() + "/wrongUrl.jpg");
                }
                intent.putExtra("wrongTitle", wrongTitle);
                intent.putExtra("wrongId", wrongId);
                intent.putExtra("subject", subject);
                intent.putExtra(Code.XUEKEWANG_CONTENT, htmlContent);
                intent.putExtra(Code.XUEKEWANG_ANSWER, answer);
                intent.putExtra(Code.XUEKEWANG_ANALYSIS, analysis);
                intent.putExtra(Code.XUEKEWANG_KONWLEDGEPOINTS, buffer.toString());
                intent.putExtra(Code.TINO, questionId);
                StartActivityUtils.startActivity(intent);
                // Only the file path travels in the intent, so both bitmaps are recycled after the
                // launch.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (!resultB.isRecycled()) {
                    resultB.recycle();
                }
                break;
            case com.frogtosea.iprint.R.id.btn_print:
                // Sends the same HTML strings as the choose action, plus grade and the
                // comma-joined knowledge names as the title.
                intent = new Intent(getLifecycleActivity(), PrintPreviewActivity.class);
                intent.putExtra("type", Code.XUEKEWANG_HTML);
                intent.putExtra(Code.XUEKEWANG_CONTENT, htmlContent);
                intent.putExtra(Code.XUEKEWANG_ANSWER, answer);
                intent.putExtra(Code.XUEKEWANG_ANALYSIS, analysis);
                intent.putExtra(Code.KNOWLEDGETITLE, buffer.toString());
                intent.putExtra(Code.XUEKEWANG_QUESTIONID, questionId);
                intent.putExtra("needCrop", false);
                intent.putExtra(Code.SUBJECT, subject);
                intent.putExtra(Code.GRADE, grade);
                intent.putExtra(Code.ACTIVITY_NAME, Code.XUEKEWANG_HTML);
                StartActivityUtils.startActivity(intent);
                break;
            case com.frogtosea.iprint.R.id.linear_juyifansan:
                tvTimu.setSelected(false);
                tvJuyifansan.setSelected(true);
                viewTimu.setVisibility(View.INVISIBLE);
                viewJuyifansan.setVisibility(View.VISIBLE);
                // Re-measures startExercise at click time so the scroll uses its current screen
                // position.
                intArray = new int[2];
                startExercise.getLocationOnScreen(intArray);
                scrollByDistance(intArray[1]);
                break;
            case com.frogtosea.iprint.R.id.linear_timu:
                tvTimu.setSelected(true);
                tvJuyifansan.setSelected(false);
                viewTimu.setVisibility(View.VISIBLE);
                viewJuyifansan.setVisibility(View.INVISIBLE);
                webScrollview.fullScroll(View.FOCUS_UP);
                break;
            case com.frogtosea.iprint.R.id.start_exercise:
                intent = new Intent(getLifecycleActivity(), DorbeViaActivity.class);
                // No image accompanies this launch, so PICURL is an empty string.
                intent.putExtra(Code.QUESTIONID, data.getQuestionId() + "");
                intent.putExtra(Code.PICURL, "");
                intent.putExtra(Code.KNOWLEDGETITLE, buffer.toString());
                intent.putExtra(Code.SUBJECT, subject);
                intent.putExtra(Code.GRADE, grade);
                ActivityUtils.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * distance arrives as a screen y and is turned into an offset inside webScrollview by
     * subtracting the view's own top. For example, a row at y 1500 with the view top at 300
     * scrolls by 1200. The top is measured once and then reused.
     */
    public void scrollByDistance(int distance) {
        if (nestedScrollViewTop == 0) {
            int[] arrays = new int[2];
            webScrollview.getLocationOnScreen(arrays);
            nestedScrollViewTop = arrays[1];
        }
        distance -= nestedScrollViewTop;

        webScrollview.fling(distance);
        webScrollview.smoothScrollBy(0, distance);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Detaches the WebView from its parent before destroying it, then stops loading, turns
     * JavaScript off and clears history. When the arguments held no bean, webView is still null
     * and nothing is done.
     */
    public void release() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
