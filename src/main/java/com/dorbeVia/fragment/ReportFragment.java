/*
 * Renders one question from two serialized beans: onCreate restores them from the arguments,
 * onCreateView builds the views and calls show(), and setDate may swap them later. show() picks
 * answering or report mode by whether magicBean is null, and every tap goes through answer(),
 * which updates selection among the tapped view's siblings and posts the answer.
 */
package com.dorbeVia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Beans.XueKeWangContentsBean;
import com.Utils.Code;
import com.Utils.EventBusUtils;
import com.Utils.StringUtils;
import com.Utils.ViewToBitmap;
import com.base.BaseFragment;
import com.dorbeVia.bean.MagicBean;
import com.frogtosea.iprint.R;

/**
 * One question of a practice. Without a MagicBean the user answers it: an option (several for a
 * multiple-choice question) or, for a question without options, right or wrong by their own
 * check; each answer goes to the practice screen as Code.SAME_SELECTED. With a MagicBean (the
 * report) it shows the question with the user's answer, the right one and the analysis.
 */
public class ReportFragment extends BaseFragment {
    private static final String MULTIPLE = "多选题";
    private XueKeWangContentsBean bean;
    private MagicBean magicBean;
    private WebView webView;
    private ScrollView scrollView;
    private LinearLayout options;
    private LinearLayout selfCheck;
    private TextView result;

    /**
     * Both beans go into the arguments bundle so the system can recreate the fragment with the
     * same data; a null magicBean selects answering mode in show().
     */
    public static ReportFragment newInstance(XueKeWangContentsBean bean, MagicBean magicBean) {
        Bundle args = new Bundle();
        args.putSerializable("data", bean);
        args.putSerializable("magic", magicBean);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (XueKeWangContentsBean) requireArguments().getSerializable("data");
        magicBean = (MagicBean) requireArguments().getSerializable("magic");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        scrollView = view.findViewById(R.id.scrollview);
        options = view.findViewById(R.id.linear_options);
        selfCheck = view.findViewById(R.id.linear_self_check);
        result = view.findViewById(R.id.tv_result);
        // The WebView is built in code and added to linear_webview at full width and wrapped
        // height, with JavaScript enabled before any content loads.
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        ((LinearLayout) view.findViewById(R.id.linear_webview)).addView(webView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.tv_self_right).setOnClickListener(v -> answer(v, "right"));
        view.findViewById(R.id.tv_self_wrong).setOnClickListener(v -> answer(v, "wrong"));
        show();
        return view;
    }

    /** The question of this page (fetched after the page was made), and in the report its answer. */
    public void setDate(XueKeWangContentsBean bean, MagicBean magicBean) {
        this.bean = bean;
        this.magicBean = magicBean;
        // The arguments are rewritten too, so a recreated fragment restores the new question
        // instead of the one it was created with.
        if (getArguments() != null) {
            getArguments().putSerializable("data", bean);
            getArguments().putSerializable("magic", magicBean);
        }
        // Before onCreateView the views are null; the stored fields are enough, since onCreateView
        // calls show() itself.
        if (webView != null) {
            show();
        }
    }

    /** The page as drawn, for saving the question as a picture. */
    public Bitmap getWebViewImage() {
        return ViewToBitmap.scrollViewScreenShot(scrollView);
    }

    private void show() {
        // Cleared first so that calling show() again from setDate does not stack a second set of
        // option rows.
        options.removeAllViews();
        // With no question or empty content nothing more is drawn and both answer panels are
        // hidden.
        if (bean == null || TextUtils.isEmpty(bean.getContent())) {
            selfCheck.setVisibility(View.GONE);
            result.setVisibility(View.GONE);
            return;
        }
        StringBuilder html = new StringBuilder(bean.getContent());
        for (XueKeWangContentsBean.subData sub : bean.getSubQuestions()) {
            html.append("<br>").append(sub.getNumber()).append("、").append(sub.getContent());
        }
        if (magicBean != null) {
            html.append("<p>答案：").append(bean.getAnswer() == null ? "" : bean.getAnswer());
            html.append("<p>解析：").append(bean.getAnalysis() == null ? "" : bean.getAnalysis());
        }
        webView.loadDataWithBaseURL("file:///android_asset/", StringUtils.MathJaxHtml(html.toString()), "text/html", "UTF-8", null);
        // Answering mode means no answer record: option rows stay enabled and self-check may show;
        // in report mode the rows are disabled, so their click listeners never fire.
        boolean answering = magicBean == null;
        for (XueKeWangContentsBean.OptionBean option : bean.getOption()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.option_item, options, false);
            row.setText(Html.fromHtml(option.getOptionName() + "：" + option.getOptionValue()));
            row.setEnabled(answering);
            row.setOnClickListener(v -> answer(v, option.getOptionName()));
            options.addView(row);
        }
        // Self-check appears only while answering a question whose option list is empty.
        selfCheck.setVisibility(answering && bean.getOption().isEmpty() ? View.VISIBLE : View.GONE);
        result.setVisibility(answering ? View.GONE : View.VISIBLE);
        if (!answering) {
            // Example: getResult() 0 with isRight() false formats the wrong-answer string with the
            // unanswered text; any other result shows the stored userAnswer.
            String user = magicBean.getResult() == 0 ? getString(R.string.wrongbook_unanswered) : magicBean.getUserAnswer();
            result.setText(getString(magicBean.isRight() ? R.string.wrongbook_answer_right : R.string.wrongbook_answer_wrong, user));
        }
    }

    /** Marks the choice on this page and tells the practice screen. */
    private void answer(View chosen, String answer) {
        boolean multiple = MULTIPLE.equals(bean.getQuesTypeName());
        ViewGroup group = (ViewGroup) chosen.getParent();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child == chosen) {
                // Single choice: the tapped child becomes selected and every sibling is cleared;
                // multiple choice: only the tapped child toggles, so tapping a selected option
                // deselects it and leaves the others as they were.
                child.setSelected(!multiple || !child.isSelected());
            } else if (!multiple) {
                child.setSelected(false);
            }
        }
        // The answer sent is the option name, or "right" or "wrong" from self-check.
        EventBusUtils.getInstance().post(Code.SAME_SELECTED, answer);
    }
}
