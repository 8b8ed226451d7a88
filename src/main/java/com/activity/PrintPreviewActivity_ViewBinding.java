/*
 * Finds each of PrintPreviewActivity's views by id and stores it in the activity's field in the
 * two-argument constructor, and clears them again in unbind. Every clickable view routes through
 * its own DebouncingOnClickListener to the single onViewClicked, which has to tell the buttons
 * apart by the view it receives. Each clickable view is also kept in a private field here so that
 * unbind can take its listener off again. Five of them (img_model, btn_print, img_model2,
 * img_close, btn_statue) have no field on the activity and are reachable only through these
 * private references.
 */
package com.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frogtosea.iprint.R;
import com.noober.background.view.BLTextView;
import com.view.MyScrollView;

/**
 * Butter Knife binding for PrintPreviewActivity: its views, and the clicks of the title bar, the
 * mode and print buttons, the font, rotate and close controls and the label and state buttons, all
 * routed to onViewClicked.
 */
public class PrintPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private PrintPreviewActivity target;
  /**
   * This field and the click-view fields below exist only so unbind can detach the listeners;
   * where the activity also has a field for the view, both refer to the same view.
   */
  private View changeFacilityClickView;
  private View imgBackClickView;
  private View imgFontIncreaseClickView;
  private View imgFontReductionClickView;
  private View imgRotateClickView;
  private View mBtnTextClickView;
  private View imgModelClickView;
  private View btnPrintClickView;
  private View imgModel2ClickView;
  private View imgCloseClickView;
  private View btnStatueClickView;

  @UiThread
  public PrintPreviewActivity_ViewBinding(PrintPreviewActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set;
    // otherwise the first required lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintPreviewActivity_ViewBinding(final PrintPreviewActivity target, View source) {
    // Every lookup below is required: a missing id, or a view of another class than the one asked
    // for, throws with the quoted description, and nothing after the failing lookup is bound.
    this.target = target;

    View view;
    // The description names both the field and the method, so an error message says which of the
    // two bindings could not be made.
    view = Utils.findRequiredView(source, R.id.change_facility, "field 'changeFacility' and method 'onViewClicked'");
    target.changeFacility = Utils.castView(view, R.id.change_facility, "field 'changeFacility'", LinearLayout.class);
    changeFacilityClickView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the main thread has run
    // the re-enable posted after the previous click, across all such listeners, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views from here to the next click binding are only stored; they get no listener.
    target.checkAutoPrint = Utils.findRequiredViewAsType(source, R.id.check_auto_print, "field 'checkAutoPrint'", CheckBox.class);
    target.constraintToast = Utils.findRequiredViewAsType(source, R.id.constraint_toast, "field 'constraintToast'", ConstraintLayout.class);
    target.edtEneragy = Utils.findRequiredViewAsType(source, R.id.edt_eneragy, "field 'edtEneragy'", EditText.class);
    target.edtInterval = Utils.findRequiredViewAsType(source, R.id.edt_interval, "field 'edtInterval'", EditText.class);
    target.edtSpeed = Utils.findRequiredViewAsType(source, R.id.edt_speed, "field 'edtSpeed'", EditText.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The back arrow goes to onViewClicked like every other button here; closing the screen is
    // left to that method.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The font size buttons and the rotate button each get a separate listener instance, but all
    // forward the same way.
    view = Utils.findRequiredView(source, R.id.img_font_increase, "field 'imgFontIncrease' and method 'onViewClicked'");
    target.imgFontIncrease = Utils.castView(view, R.id.img_font_increase, "field 'imgFontIncrease'", ImageView.class);
    imgFontIncreaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_font_reduction, "field 'imgFontReduction' and method 'onViewClicked'");
    target.imgFontReduction = Utils.castView(view, R.id.img_font_reduction, "field 'imgFontReduction'", ImageView.class);
    imgFontReductionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rotate, "field 'imgRotate' and method 'onViewClicked'");
    target.imgRotate = Utils.castView(view, R.id.img_rotate, "field 'imgRotate'", ImageView.class);
    imgRotateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Four scroll containers are bound with four different classes (ScrollView,
    // HorizontalScrollView, NestedScrollView, MyScrollView); changing a view's type in the layout
    // makes its cast here throw.
    target.imgScrollview = Utils.findRequiredViewAsType(source, R.id.img_scrollview, "field 'imgScrollview'", ScrollView.class);
    target.linearFont = Utils.findRequiredViewAsType(source, R.id.linear_font, "field 'linearFont'", LinearLayout.class);
    target.linearFontsize = Utils.findRequiredViewAsType(source, R.id.linear_fontsize, "field 'linearFontsize'", ConstraintLayout.class);
    target.linearHtml = Utils.findRequiredViewAsType(source, R.id.linear_html, "field 'linearHtml'", LinearLayout.class);
    target.linearImg = Utils.findRequiredViewAsType(source, R.id.linear_img, "field 'linearImg'", LinearLayout.class);
    target.linearLandscapeHtml = Utils.findRequiredViewAsType(source, R.id.linear_landscape_html, "field 'linearLandscapeHtml'", LinearLayout.class);
    target.linearTitle = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'linearTitle'", LinearLayout.class);
    // The field name mBtnText differs from the id btn_text; the id decides which view is bound.
    view = Utils.findRequiredView(source, R.id.btn_text, "field 'mBtnText' and method 'onViewClicked'");
    target.mBtnText = Utils.castView(view, R.id.btn_text, "field 'mBtnText'", Button.class);
    mBtnTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIconPrint = Utils.findRequiredViewAsType(source, R.id.icon_print, "field 'mIconPrint'", ImageView.class);
    target.mTipLabel = Utils.findRequiredViewAsType(source, R.id.tip_label, "field 'mTipLabel'", TextView.class);
    target.mTipLabel1 = Utils.findRequiredViewAsType(source, R.id.tip_label1, "field 'mTipLabel1'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", HorizontalScrollView.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvPaperLength = Utils.findRequiredViewAsType(source, R.id.tv_paper_length, "field 'tvPaperLength'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", BLTextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.webLandscapeScrollview = Utils.findRequiredViewAsType(source, R.id.web_landscape_scrollview, "field 'webLandscapeScrollview'", NestedScrollView.class);
    // The view at web_scrollview must be a MyScrollView or a subclass of it for the cast to pass.
    target.webScrollview = Utils.findRequiredViewAsType(source, R.id.web_scrollview, "field 'webScrollview'", MyScrollView.class);
    // Method-only binding: this view is looked up and given a listener but is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.img_model, "method 'onViewClicked'");
    imgModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The print button is also bound for its click only.
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'onViewClicked'");
    btnPrintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_model2, "method 'onViewClicked'");
    imgModel2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last click binding; the same forwarding as above, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_statue, "method 'onViewClicked'");
    btnStatueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PrintPreviewActivity target = this.target;
    // A second call, or a call after a failed constructor left target unset, throws here instead
    // of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released together with the activity's
    // window after it is destroyed.
    target.changeFacility = null;
    target.checkAutoPrint = null;
    target.constraintToast = null;
    target.edtEneragy = null;
    target.edtInterval = null;
    target.edtSpeed = null;
    target.icon = null;
    target.imgBack = null;
    target.imgFontIncrease = null;
    target.imgFontReduction = null;
    target.imgRotate = null;
    target.imgScrollview = null;
    target.linearFont = null;
    target.linearFontsize = null;
    target.linearHtml = null;
    target.linearImg = null;
    target.linearLandscapeHtml = null;
    target.linearTitle = null;
    target.mBtnText = null;
    target.mIconPrint = null;
    target.mTipLabel = null;
    target.mTipLabel1 = null;
    target.recyclerView = null;
    target.scrollview = null;
    target.tvBaseTitle = null;
    target.tvModel = null;
    target.tvPaperLength = null;
    target.tvPrint = null;
    target.tvRight = null;
    target.webLandscapeScrollview = null;
    target.webScrollview = null;

    // The listeners capture the activity, so removing them breaks the reference from each view
    // back to it. These fields are all set by a constructor that finished, so none is null here.
    changeFacilityClickView.setOnClickListener(null);
    changeFacilityClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    imgFontIncreaseClickView.setOnClickListener(null);
    imgFontIncreaseClickView = null;
    imgFontReductionClickView.setOnClickListener(null);
    imgFontReductionClickView = null;
    imgRotateClickView.setOnClickListener(null);
    imgRotateClickView = null;
    mBtnTextClickView.setOnClickListener(null);
    mBtnTextClickView = null;
    imgModelClickView.setOnClickListener(null);
    imgModelClickView = null;
    btnPrintClickView.setOnClickListener(null);
    btnPrintClickView = null;
    imgModel2ClickView.setOnClickListener(null);
    imgModel2ClickView = null;
    imgCloseClickView.setOnClickListener(null);
    imgCloseClickView = null;
    btnStatueClickView.setOnClickListener(null);
    btnStatueClickView = null;
  }
}
