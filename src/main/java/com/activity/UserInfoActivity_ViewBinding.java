/*
 * Binds the views of the user-info screen into the fields of a UserInfoActivity and wires the
 * seven editable rows to its onViewClicked method. The constructor looks up every view by id in
 * the source view and assigns it to the matching field on the target. It keeps each clickable row
 * in its own field so that unbind can later remove the listeners. unbind clears every field it set
 * and may run only once per binding.
 */
package com.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frogtosea.iprint.R;
import com.view.CircleImageView;

/**
 * Each clickable row is found once and used twice: it is cast into the target field and it gets a
 * debounced click listener that forwards to target.onViewClicked with the clicked view.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener from the head row; the other six click-view
   * fields serve the same purpose for their rows.
   */
  private View headClickView;

  private View nickNameClickView;

  private View sexClickView;

  private View areaClickView;

  private View schoolClickView;

  private View gradeClickView;

  private View classClickView;

  /**
   * Binds against the window's decor view, so the activity must have set its content view before
   * this runs, or the lookups by id will fail.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The views are looked up in this order: back button, device switch, then each row with its text
   * field, and finally the avatar, title and phone text. Any missing id stops binding partway
   * through with an exception.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.changeFacility = Utils.findRequiredViewAsType(source, R.id.change_facility, "field 'changeFacility'", LinearLayout.class);
    // The description names both the field and the click method, because this one lookup serves
    // both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.linear_head, "field 'linearHead' and method 'onViewClicked'");
    target.linearHead = Utils.castView(view, R.id.linear_head, "field 'linearHead'", LinearLayout.class);
    headClickView = view;
    // DebouncingOnClickListener calls doClick only for the first click of a rapid burst. This
    // keeps a double tap from opening two editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven rows share one handler, so the activity must tell them apart by the clicked
        // view's id.
        target.onViewClicked(clicked);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_nickName, "field 'linearNickName' and method 'onViewClicked'");
    target.linearNickName = Utils.castView(view, R.id.linear_nickName, "field 'linearNickName'", LinearLayout.class);
    nickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_sex, "field 'linearSex' and method 'onViewClicked'");
    target.linearSex = Utils.castView(view, R.id.linear_sex, "field 'linearSex'", LinearLayout.class);
    sexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_area, "field 'linearArea' and method 'onViewClicked'");
    target.linearArea = Utils.castView(view, R.id.linear_area, "field 'linearArea'", LinearLayout.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_school, "field 'linearSchool' and method 'onViewClicked'");
    target.linearSchool = Utils.castView(view, R.id.linear_school, "field 'linearSchool'", LinearLayout.class);
    schoolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_grade, "field 'linearGrade' and method 'onViewClicked'");
    target.linearGrade = Utils.castView(view, R.id.linear_grade, "field 'linearGrade'", LinearLayout.class);
    gradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_class, "field 'linearClass' and method 'onViewClicked'");
    target.linearClass = Utils.castView(view, R.id.linear_class, "field 'linearClass'", LinearLayout.class);
    classClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three views get no click handling, so only their fields are bound.
    target.circleHead = Utils.findRequiredViewAsType(source, R.id.circle_head, "field 'circleHead'", CircleImageView.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first, so the guard above already blocks another call while the
    // remaining fields are being cleared.
    this.target = null;

    target.imgBack = null;
    target.changeFacility = null;
    target.linearHead = null;
    target.tvNickname = null;
    target.linearNickName = null;
    target.tvSex = null;
    target.linearSex = null;
    target.tvArea = null;
    target.linearArea = null;
    target.tvSchool = null;
    target.linearSchool = null;
    target.tvGrade = null;
    target.linearGrade = null;
    target.tvClass = null;
    target.linearClass = null;
    target.circleHead = null;
    target.tvBaseTitle = null;
    target.tvPhone = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so it is
    // not held past unbind by views that outlive it.
    headClickView.setOnClickListener(null);
    headClickView = null;
    nickNameClickView.setOnClickListener(null);
    nickNameClickView = null;
    sexClickView.setOnClickListener(null);
    sexClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    schoolClickView.setOnClickListener(null);
    schoolClickView = null;
    gradeClickView.setOnClickListener(null);
    gradeClickView = null;
    classClickView.setOnClickListener(null);
    classClickView = null;
  }
}
