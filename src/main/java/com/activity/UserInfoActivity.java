/*
 * Fills every row from SPUtils on creation and again after each successful update, so the rows
 * reflect the stored values. A tap on a row opens a text dialog, a picker or the gallery. Whatever
 * value comes back goes through save(), which writes it to SPUtils before the update request and
 * restores the previous value if the request fails. The head picture takes one extra step: the
 * chosen file is uploaded first, and the address returned is what gets saved. Password change and
 * log out are wired by id in onCreate, not through @OnClick.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Beans.GradeBean;
import com.DraraLix.LoginOutRequest;
import com.DraraLix.UpdateUserInfoRequest;
import com.Utils.Code;
import com.Utils.DialogUtils;
import com.Utils.EventBusUtils;
import com.Utils.PictureSelectorUtils;
import com.Utils.StartActivityUtils;
import com.base.BaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.data.GradeData;
import com.frogtosea.iprint.R;
import com.http.OkHttpClient;
import com.luck.picture.lib.config.PictureConfig;
import com.lzy.okgo.model.Progress;
import com.view.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's account: the account id, and the head picture, nickname, sex, area, school, grade and
 * class that UserInfoRequest keeps in SPUtils. A row edits its value, which is saved in SPUtils and
 * sent with the others (UpdateUserInfoRequest); a saved change is posted as "refreshUserInfo".
 * Also change password and log out.
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.change_facility)
    LinearLayout changeFacility;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.linear_nickName)
    LinearLayout linearNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.linear_sex)
    LinearLayout linearSex;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.linear_area)
    LinearLayout linearArea;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.linear_school)
    LinearLayout linearSchool;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.linear_grade)
    LinearLayout linearGrade;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.linear_class)
    LinearLayout linearClass;
    @BindView(R.id.circle_head)
    CircleImageView circleHead;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // bind must follow setContentView, since it looks the views up in the layout just set.
        ButterKnife.bind(this);
        tvBaseTitle.setText(R.string.user_info);
        changeFacility.setVisibility(View.GONE);
        imgBack.setOnClickListener(v -> finish());
        findViewById(R.id.tv_change_pwd).setOnClickListener(v ->
                StartActivityUtils.startActivity(this, ChangePwdActivity.class));
        // Log out asks first. Only the positive button sends LoginOutRequest; the negative button
        // does nothing.
        findViewById(R.id.tv_log_out).setOnClickListener(v ->
                DialogUtils.showTwo("", getString(R.string.log_out_ask), new DialogUtils.DialogCallBack() {
                    @Override
                    public void positiveClick(String text) {
                        LoginOutRequest.httpRequest();
                    }

                    @Override
                    public void negativeClick() {
                    }
                }).show(getSupportFragmentManager()));
        showInfo();
    }

    /**
     * Reads each row's key straight from SPUtils, and a key never stored shows as an empty string.
     */
    private void showInfo() {
        SPUtils sp = SPUtils.getInstance();
        // This row shows the account id stored under Code.USERID.
        tvPhone.setText(sp.getString(Code.USERID));
        tvNickname.setText(sp.getString("user_name"));
        tvSex.setText(sp.getString("sex"));
        tvArea.setText(sp.getString("city"));
        tvSchool.setText(sp.getString("school"));
        tvGrade.setText(sp.getString(Code.GRADE));
        tvClass.setText(sp.getString("class"));
        String head = sp.getString("headimgurl");
        // an answer may come after the screen has been left
        if (!StringUtils.isEmpty(head) && !isDestroyed()) {
            Glide.with(this).load(head).into(circleHead);
        }
    }

    @OnClick({R.id.linear_head, R.id.linear_nickName, R.id.linear_sex, R.id.linear_area, R.id.linear_school,
            R.id.linear_grade, R.id.linear_class})
    public void onViewClicked(View view) {
        // Each key passed below is the same SPUtils key showInfo reads, so a saved value appears
        // in its row when showInfo runs again.
        switch (view.getId()) {
            case R.id.linear_head:
                PictureSelectorUtils.initPictureSelector(this, false, false, false);
                break;
            case R.id.linear_nickName:
                input(R.string.nickname, "user_name");
                break;
            case R.id.linear_sex:
                choose(R.string.sex, "sex", Arrays.asList(getString(R.string.male), getString(R.string.female)));
                break;
            case R.id.linear_area:
                input(R.string.area, "city");
                break;
            case R.id.linear_school:
                input(R.string.school, "school");
                break;
            case R.id.linear_grade:
                // Only the non-header entries of GradeData are offered; header entries are
                // skipped.
                List<String> grades = new ArrayList<>();
                for (GradeBean bean : GradeData.getSampleData()) {
                    if (!bean.isHeader) {
                        grades.add(bean.t.getGrade());
                    }
                }
                choose(R.string.grade, Code.GRADE, grades);
                break;
            case R.id.linear_class:
                input(R.string.class_name, "class");
                break;
        }
    }

    /** A typed value; an empty one changes nothing. */
    private void input(int title, String key) {
        DialogUtils.showDialog(getString(title), SPUtils.getInstance().getString(key), new DialogUtils.DialogCallBack() {
            @Override
            public void positiveClick(String text) {
                // An empty entry closes the dialog without sending any request.
                if (!StringUtils.isEmpty(text)) {
                    save(key, text);
                }
            }

            @Override
            public void negativeClick() {
            }
        }).show(getSupportFragmentManager());
    }

    /** One of the given values, the stored one chosen first. */
    private void choose(int title, String key, List<String> values) {
        // option1 indexes values, so the saved text is always one of the listed strings; the
        // second and third columns are not used.
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this,
                (option1, option2, option3, v) -> save(key, values.get(option1)))
                .setTitleText(getString(title))
                .setSelectOptions(Math.max(0, values.indexOf(SPUtils.getInstance().getString(key))), 0, 0)
                .build();
        picker.setPicker(values);
        picker.show();
    }

    /** The head picture chosen in the gallery (path under "ImageUrl") is uploaded, then saved by its address. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every check must pass: the selector's request code, an OK result, data present and a
        // path under "ImageUrl". Otherwise nothing happens.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null && data.getStringExtra("ImageUrl") != null) {
            // This indicator stays up through the upload and the update that follows. save's own
            // showDialog does nothing while it is already showing, and save's callbacks dismiss
            // it.
            showDialog();
            OkHttpClient.newInstance().upFileToOSS(data.getStringExtra("ImageUrl"), new OkHttpClient.UpLoadCallBack() {
                @Override
                public void onSuccess(String result, String tag) {
                    // The returned address, not the local path, becomes the stored head picture
                    // and is sent in the update.
                    save("headimgurl", result);
                }

                @Override
                public void onError(String msg) {
                    // An upload failure ends here, and the update request is never sent.
                    dimessDialog();
                    ToastUtils.showShort(R.string.fail_to_edit);
                }

                @Override
                public void onLoadProgress(Progress progress) {
                }
            });
        }
    }

    /**
     * UpdateUserInfoRequest sends what SPUtils holds, so the value goes there first; when the server
     * refuses it, the old value is put back.
     */
    private void save(String key, String value) {
        // Read before the write so that onFail can put it back.
        String old = SPUtils.getInstance().getString(key);
        SPUtils.getInstance().put(key, value);
        showDialog();
        UpdateUserInfoRequest.httpRequest(new UpdateUserInfoRequest.CallBackListener() {
            @Override
            public void onSuccess() {
                dimessDialog();
                // Rows are refreshed only on success; on failure they were never redrawn with the
                // new value.
                showInfo();
                // Posted only after the server accepts the change.
                EventBusUtils.getInstance().post("refreshUserInfo");
            }

            @Override
            public void onFail() {
                dimessDialog();
                // The value read before the write goes back, even if it was empty.
                SPUtils.getInstance().put(key, old);
                ToastUtils.showShort(R.string.fail_to_edit);
            }
        });
    }
}
