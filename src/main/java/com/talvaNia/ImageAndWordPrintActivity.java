/*
 * Runs an editor screen where the user places text boxes and images on a frame inside a scroll
 * view, then prints the result or saves it as a draft. Tool buttons open popups for emoticons,
 * frame backgrounds and QR codes, start the doodle screen, or open the picture selector. Every
 * placed item becomes an AutoScaleAndFitTextView or ControlMaskImageView child of frame, and
 * images that arrive through activity results or EventBus also go through addImg. Printing
 * snapshots the scroll view, converts it to gray, saves a PNG and passes its path to
 * PrintPreviewActivity. Leaving with content serializes the children to JSON in SPUtils under
 * Code.DRAFTSDATA, and onCreate offers to rebuild them from that draft. EventBus is registered
 * from onStart to onDestroy and carries resize, touch and image messages to the frame.
 */
package com.talvaNia;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Beans.DraftsDataListBean;
import com.Utils.Code;
import com.Utils.DialogUtils;
import com.Utils.EventBusMessage;
import com.Utils.ImageDisposeUtil;
import com.Utils.ImageUtil;
import com.Utils.PictureSelectorUtils;
import com.Utils.StartActivityUtils;
import com.Utils.ViewToBitmap;
import com.activity.PrintPreviewActivity;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.camera.CameraCropActivity;
import com.frogtosea.iprint.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.utils.FileUtils;
import com.fensano.ImageTextBgPopu;
import com.fensano.ImageTextEmoticonPopu;
import com.fensano.InputWordsPopu;
import com.fensano.QRCodePopu;
import com.view.AutoScaleAndFitTextView;
import com.view.ControlMaskImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Editor state lives in a few places: frame's children are the document itself, bgResource is the
 * chosen background, and inputWordsPopu is the text input dialog currently linked to the text
 * listeners.
 */
public class ImageAndWordPrintActivity extends BaseActivity {

    /**
     * Reused list sent to the print preview as the titleList extra; on each print it is cleared
     * and refilled with the single Code.IMAGE_TEXT entry.
     */
    private ArrayList<String> titleList;

    @BindView(R.id.base_title_view)
    RelativeLayout baseTitleView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_print)
    ImageView imgPrint;
    @BindView(R.id.linear_words)
    LinearLayout linearWords;
    @BindView(R.id.linear_img)
    LinearLayout linearImg;
    @BindView(R.id.linear_qrCode)
    LinearLayout linearQrCode;
    @BindView(R.id.linear_doodle)
    LinearLayout linearDoodle;
    @BindView(R.id.linear)
    LinearLayout linear;
    /**
     * Holds every placed text and image view. Its child order is the stacking order and the draft
     * order, and its height is set to a fixed size when content is first added and resized later
     * by LastY messages.
     */
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.linear_expression)
    LinearLayout linearExpression;
    @BindView(R.id.linear_frame)
    LinearLayout linearFrame;
    @BindView(R.id.linear_view)
    LinearLayout linearView;
    /**
     * Created on first tap and then reused; each tap shows it again and replaces its callback.
     */
    private ImageTextEmoticonPopu emoticonPopu;
    /**
     * Replaced with a new instance each time text input is opened. The dismiss listener built in
     * textInit reads this field's edit text, so the field has to point at the dialog currently
     * shown.
     */
    private InputWordsPopu inputWordsPopu;

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.icon_print)
    ImageView iconPrint;
    @BindView(R.id.icon_add)
    ImageView iconAdd;
    @BindView(R.id.change_facility)
    LinearLayout changeFacility;

    /**
     * Drawable id of the chosen frame background; 0 means none, and only a non-zero value is
     * written to or restored from the draft.
     */
    private int bgResource = 0;

    @BindView(R.id.relate)
    RelativeLayout relate;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * saveDrafts appends one entry per frame child to this list and stores it as the draft's list.
     */
    private ArrayList<DraftsDataListBean.DraftsData> draftsDataListBeans = new ArrayList<>();
    /**
     * Recomputed from zero on each LastY message; ends as the lowest child bottom plus the dp_20
     * margin.
     */
    private int maxHeight = 0;
    /**
     * Created lazily on first use of the frame button, like emoticonPopu.
     */
    private ImageTextBgPopu textBgPopu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_and_word_print);
        ButterKnife.bind(this);
        tvRight.setText(getString(R.string.print));
        iconPrint.setVisibility(View.VISIBLE);
        tvBaseTitle.setText(getString(R.string.graphic_editor));
        // Must exist before useDrafts, whose restore path passes each rebuilt text view to
        // inputWordsPopu.initTextView and, through textInit, attaches a dismiss listener to this
        // dialog.
        inputWordsPopu = new InputWordsPopu();
        useDrafts();

    }

    /**
     * Dispatches the title-bar and tool-bar taps. The expression, frame and QR entries show a
     * popup anchored to linearView and register a callback that feeds into addImg or the frame
     * background. The frame and QR entries also highlight their button through linearSelect and
     * clear every highlight when the popup is dismissed.
     */
    @OnClick({R.id.img_back, R.id.change_facility, R.id.linear_words, R.id.linear_img, R.id.linear_qrCode, R.id.linear_doodle, R.id.linear_frame, R.id.linear_expression})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_expression:

                if (emoticonPopu == null) {
                    emoticonPopu = new ImageTextEmoticonPopu(this);
                }
                emoticonPopu.showPopupWindow(linearView);

                // The callback is replaced on every tap of the reused popup. Defaults size is
                // requested with true, and the prefixed id stored as the tag is what saveDrafts
                // writes and useDrafts turns back into a resource bitmap.
                emoticonPopu.setmCallBackListener(new ImageTextEmoticonPopu.CallBackListener() {
                    @Override
                    public void onSureClick(Integer bgId) {
                        Bitmap bitmap = ImageUtils.getBitmap(bgId);
                        // The "emo:" tag marks an emoticon drawn from a resource id
                        addImg(bitmap, "emo:" + bgId, true);

                    }
                });

                break;
            case R.id.linear_frame:
                if (textBgPopu == null) {
                    textBgPopu = new ImageTextBgPopu(this);
                }
                textBgPopu.showPopupWindow(linearView);

                textBgPopu.setmCallBackListener(new ImageTextBgPopu.CallBackListener() {
                    @Override
                    public void onSureClick(Integer bgId) {
                        // Kept so saveDrafts can persist the background, while the frame shows it
                        // at once.
                        bgResource = bgId;
                        frame.setBackgroundResource(bgId);


                    }
                });
                linearSelect(false, true, false, false);
                textBgPopu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        linearSelect(false, false, false, false);

                    }
                });
                break;
            case R.id.linear_qrCode:
                // A new QR popup on every tap. The generated bitmap is saved to a file, so the
                // view's tag is a path that a restored draft can reload with ImageUtils.getBitmap.
                QRCodePopu popupWindow = new QRCodePopu(this);
                popupWindow.showPopupWindow(linearView);
                popupWindow.setmCallBackListener(new QRCodePopu.CallBackListener() {
                    @Override
                    public void onSureClick(Bitmap bitmap) {
                        String img_url = ImageUtil.saveBitmap(bitmap);
                        addImg(bitmap, img_url, true);
                        // Dismissing here also runs the dismiss listener below, which clears the
                        // QR button highlight.
                        popupWindow.dismiss();
                    }
                });
                linearSelect(false, false, true, false);
                popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        linearSelect(false, false, false, false);

                    }
                });
                break;
            case R.id.linear_doodle:
                StartActivityUtils.startActivity(this, DoodleActivity.class);
                break;
            // Print path: runs only when the frame has children; an empty frame shows the
            // no-content toast instead.
            case R.id.change_facility:
                try {
                    if (frame.getChildCount() > 0) {
                        // Every text and image child has dissMissView called before the snapshot,
                        // the same step addText and addImg take before adding content.
                        for (int i = 0; i < frame.getChildCount(); i++) {
                            View view1 = frame.getChildAt(i);

                            if (view1.getClass() == AutoScaleAndFitTextView.class) {
                                ((AutoScaleAndFitTextView) view1).dissMissView();
                            } else if (view1.getClass() == ControlMaskImageView.class) {
                                ((ControlMaskImageView) view1).dissMissView();
                            }
                        }
                        // The whole scroll view is captured rather than only the frame, then
                        // turned gray before it is written.
                        Bitmap bitmap = ViewToBitmap.scrollViewScreenShot(scrollView);
                        Bitmap graybitmap = ImageDisposeUtil.toGray(bitmap);

                        // The file is named by the current time in milliseconds inside the app's
                        // external pictures directory, so successive prints write separate files.
                        String picUrl = PathUtils.getExternalAppPicturesPath() + "/" + TimeUtils.getNowMills() + ".png";
                        ImageUtils.save(graybitmap, picUrl, Bitmap.CompressFormat.PNG);
                        if (titleList == null) {
                            titleList = new ArrayList<>();
                        } else {
                            titleList.clear();
                        }
                        titleList.add(Code.IMAGE_TEXT);
                        // The preview receives the activity name, the PNG path, the title list and
                        // needCrop set to true. Any exception during capture, conversion or saving
                        // shows the image load failure toast and starts nothing.
                        Intent intent = new Intent(this, PrintPreviewActivity.class);
                        intent.putExtra(Code.ACTIVITY_NAME, Code.IMAGE_TEXT);
                        intent.putExtra(Code.PICURL, picUrl);
                        intent.putExtra("titleList", titleList);
                        intent.putExtra("needCrop", true);
                        StartActivityUtils.startActivity(intent);
                    } else {
                        ToastUtils.showShort(getString(R.string.no_content_hint));
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(getString(R.string.image_loadfail_tip));
                }

                break;
            // Behaves like the hardware back key in onKeyDown: with content, saveDrafts asks
            // whether to keep a draft before finishing; with an empty frame the screen finishes
            // directly.
            case R.id.img_back:
                if (frame.getChildCount() > 0) {
                    saveDrafts();
                } else {
                    finish();
                }
                break;
            // A fresh input dialog is shown and then a new text view is appended; textInit links
            // that view to this dialog, so dismissing it with empty input removes the view.
            case R.id.linear_words:
                inputWordsPopu = new InputWordsPopu();
                inputWordsPopu.show(getSupportFragmentManager(), "input");
                addText();

                break;
            case R.id.linear_img:
                // The picked picture is handled in onActivityResult, which expects the
                // CHOOSE_REQUEST code and a CropOption bundle in the result.
                PictureSelectorUtils.openCamera(this, false, false);
                break;
        }
    }

    /**
     * Reads the JSON draft from SPUtils and asks whether to continue only when the parsed bean is
     * non-null and its list has at least one entry. Yes rebuilds the frame: the background first,
     * then each entry in saved order, so later entries stack above earlier ones as they did when
     * saved. No overwrites the stored draft with an empty string.
     */
    private void useDrafts() {
        DraftsDataListBean dataBean = GsonUtils.fromJson(SPUtils.getInstance().getString(Code.DRAFTSDATA), DraftsDataListBean.class);
        if (null != dataBean) {

            if (dataBean.getList().size() > 0) {

                DialogUtils.showTwo("", getString(R.string.continue_editing_the_last_draft), getString(R.string.no), getString(R.string.yes), new DialogUtils.DialogCallBack() {
                    @Override
                    public void positiveClick(String mMessage) {

                        try {
                            ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
                            // A negative height is a MATCH_PARENT (-1) or WRAP_CONTENT (-2)
                            // setting; the frame is given the fixed dp_150 height so restored
                            // children have room before any LastY resize.
                            if (layoutParams.height < 0) {

                                layoutParams.height = (int) getResources().getDimension(R.dimen.dp_150);
                                frame.setLayoutParams(layoutParams);
                            }


                            if (dataBean.getBgResource() != 0) {
                                bgResource = dataBean.getBgResource();
                                frame.setBackgroundResource(dataBean.getBgResource());
                            }
                            for (int i = 0; i < dataBean.getList().size(); i++) {
                                DraftsDataListBean.DraftsData drafts = dataBean.getList().get(i);
                                // Type 0 is text and type 1 is an image, the same values
                                // saveDrafts writes.
                                if (drafts.getType() == 0) {
                                    AutoScaleAndFitTextView autoScaleAndFitTextView = new AutoScaleAndFitTextView(ImageAndWordPrintActivity.this);
                                    autoScaleAndFitTextView.setDrafts(true);
                                    // The tag is the text itself; onClick and onShowView in
                                    // textInit compare tags with the tapped value to decide which
                                    // view calls showView.
                                    autoScaleAndFitTextView.setTag(drafts.getText());
                                    autoScaleAndFitTextView.setDisplayText(drafts.getText());
                                    autoScaleAndFitTextView.setLayout(drafts.getLeft(), drafts.getTop(), drafts.getRight(), drafts.getBottom(), drafts.getTextSize(),
                                            drafts.isTextBlod(), drafts.isTextItalic(), drafts.isUnderLine(), drafts.isLeftJustifying(),drafts.isCenterJustifying(), drafts.isRightJustifying());
                                    inputWordsPopu.initTextView(autoScaleAndFitTextView);
                                    frame.addView(autoScaleAndFitTextView);
                                    // Restored text has dissMissView called right after it is
                                    // added, and textInit then attaches the tap and remove
                                    // listeners.
                                    autoScaleAndFitTextView.dissMissView();
                                    textInit(autoScaleAndFitTextView);

                                } else if (drafts.getType() == 1) {
                                    Bitmap bitmap;
                                    // Tags with the emo: prefix hold a resource id, so emo:123 is
                                    // parsed to the int 123 and loaded from resources; any other
                                    // tag is treated as a file path.
                                    if (drafts.getText().startsWith("emo:")) {
                                        bitmap = ImageUtils.getBitmap(Integer.valueOf(drafts.getText().replace("emo:", "")));
                                    } else {
                                        bitmap = ImageUtils.getBitmap(drafts.getText());
                                    }
                                    // An image whose file or resource no longer loads is skipped,
                                    // and the remaining entries are still restored.
                                    if (bitmap == null) {
                                        continue;
                                    }
                                    addImg(bitmap, drafts.getText(), drafts.isDefSize());
                                    // The image just added is the last child of the frame.
                                    View view = frame.getChildAt(frame.getChildCount() - 1);
                                    // addImg placed the view with its default layout; the saved
                                    // scale, rotation, translation and four corner points are then
                                    // reapplied in the order saveDrafts stored them.
                                    if (view.getClass() == ControlMaskImageView.class) {
                                        ControlMaskImageView controlMaskImageView = (ControlMaskImageView) view;
                                        controlMaskImageView.setBitmapOption(drafts.getScale(), drafts.getmDegreesRotate(), drafts.getTranslate_x(), drafts.getTranslate_y(),
                                                drafts.getmContentDstLeftTopPoint_x(), drafts.getmContentDstLeftTopPoint_y(), drafts.getmContentDstRightTopPoint_x(), drafts.getmContentDstRightTopPoint_y(),
                                                drafts.getmContentDstLeftBottomPoint_x(), drafts.getmContentDstLeftBottomPoint_y(), drafts.getmContentDstRigintBottomPoint_x(), drafts.getmContentDstRigintBottomPoint_y());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure partway through leaves the entries added so far in the
                            // frame and shows the load failure toast.
                            ToastUtils.showShort(getString(R.string.image_loadfail_tip));
                        }
                    }

                    @Override
                    public void negativeClick() {
                        // Declining overwrites the stored draft with an empty string.
                        SPUtils.getInstance().put(Code.DRAFTSDATA, "");
                    }
                }).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Asks whether to keep a draft before leaving. Yes walks the frame children in order, records
     * each text view's bounds and style or each image view's tag, rotation, width and corner
     * points, recycles the image bitmaps, empties the frame and writes the JSON under
     * Code.DRAFTSDATA before finishing. No clears the stored draft and finishes.
     */
    private void saveDrafts() {
        DialogUtils.showTwo("", getString(R.string.save_draft_hint), getString(R.string.no), getString(R.string.yes), new DialogUtils.DialogCallBack() {
            @Override
            public void positiveClick(String mMessage) {
                try {
                    DraftsDataListBean dataBean = new DraftsDataListBean();
                    // Only a non-zero background is set on the bean; useDrafts likewise applies it
                    // only when non-zero.
                    if (bgResource != 0) {
                        dataBean.setBgResource(bgResource);
                    }
                    for (int i = 0; i < frame.getChildCount(); i++) {
                        View view = frame.getChildAt(i);
                        // An entry is appended for every child, including one of neither view
                        // class, which keeps whatever defaults the new DraftsData has.
                        DraftsDataListBean.DraftsData drafts = new DraftsDataListBean.DraftsData();


                        if (view.getClass() == AutoScaleAndFitTextView.class) {

                            AutoScaleAndFitTextView autoScaleAndFitTextView = (AutoScaleAndFitTextView) view;

                            drafts.setText(autoScaleAndFitTextView.getText());
                            // Bounds come from the Ori getters and are read back by useDrafts,
                            // which passes them to setLayout as left, top, right, bottom.
                            drafts.setLeft(autoScaleAndFitTextView.getOriLeft());
                            drafts.setRight(autoScaleAndFitTextView.getOriRight());
                            drafts.setTop(autoScaleAndFitTextView.getOriTop());
                            drafts.setBottom(autoScaleAndFitTextView.getOriBottom());
                            drafts.setTextSize(autoScaleAndFitTextView.getTEXT_SIZE());
                            drafts.setTextBlod(autoScaleAndFitTextView.isTextBlod());
                            drafts.setTextItalic(autoScaleAndFitTextView.isTextItalic());
                            drafts.setUnderLine(autoScaleAndFitTextView.isUnderLine());
                            drafts.setLeftJustifying(autoScaleAndFitTextView.isLeftJustifying());
                            drafts.setCenterJustifying(autoScaleAndFitTextView.isCenterJustifying());
                            drafts.setRightJustifying(autoScaleAndFitTextView.isRightJustifying());
                            drafts.setType(0);
                        } else if (view.getClass() == ControlMaskImageView.class) {

                            ControlMaskImageView controlMaskImageView = (ControlMaskImageView) view;
                            drafts.setType(1);
                            // The tag is the emo: id or file path set by addImg. A null tag makes
                            // toString throw, and the catch below then ends the save without
                            // writing the draft or finishing.
                            drafts.setText(controlMaskImageView.getTag().toString());
                            drafts.setDefSize(controlMaskImageView.isDefSize());
                            drafts.setmDegreesRotate(controlMaskImageView.getmDegreesRotate());
                            // The stored scale is the view's last width, which useDrafts hands
                            // back to setBitmapOption as its first argument.
                            drafts.setScale(controlMaskImageView.getLastWidth());
                            // The translation fields hold the same values as the left-top corner
                            // point.
                            drafts.setTranslate_x(controlMaskImageView.getmContentDstLeftTopPoint().x);
                            drafts.setTranslate_y(controlMaskImageView.getmContentDstLeftTopPoint().y);

                            drafts.setmContentDstLeftBottomPoint_x(controlMaskImageView.getmContentDstLeftBottomPoint().x);
                            drafts.setmContentDstLeftBottomPoint_y(controlMaskImageView.getmContentDstLeftBottomPoint().y);
                            drafts.setmContentDstLeftTopPoint_x(controlMaskImageView.getmContentDstLeftTopPoint().x);
                            drafts.setmContentDstLeftTopPoint_y(controlMaskImageView.getmContentDstLeftTopPoint().y);
                            drafts.setmContentDstRightTopPoint_x(controlMaskImageView.getmContentDstRightTopPoint().x);
                            drafts.setmContentDstRightTopPoint_y(controlMaskImageView.getmContentDstRightTopPoint().y);
                            drafts.setmContentDstRigintBottomPoint_x(controlMaskImageView.getmContentDstRigintBottomPoint().x);
                            drafts.setmContentDstRigintBottomPoint_y(controlMaskImageView.getmContentDstRigintBottomPoint().y);

                        }

                        draftsDataListBeans.add(drafts);
                    }
                    // Each image's content bitmap is recycled once every child has been read,
                    // and the frame is emptied right after. These views must not be drawn again.
                    for (int i = 0; i < frame.getChildCount(); i++) {
                        View view = frame.getChildAt(i);
                        if (view.getClass() == ControlMaskImageView.class) {
                            ((ControlMaskImageView) view).getmContentBitmap().recycle();
                        }
                    }
                    frame.removeAllViews();
                    dataBean.setList(draftsDataListBeans);
                    // The JSON holds the background id, when set, and the entry list built above.
                    String draftData = GsonUtils.toJson(dataBean);

                    SPUtils.getInstance().put(Code.DRAFTSDATA, draftData);

                    finish();
                } catch (Exception e) {

                }
            }

            @Override
            public void negativeClick() {
                // Declining drops any earlier stored draft as well as the current content.
                SPUtils.getInstance().put(Code.DRAFTSDATA, "");
                finish();
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Calls dissMissView on every existing child, gives the frame a fixed height if it has none
     * yet, then appends a new text view set up by the current input dialog and wires it through
     * textInit. The new view is the last child, so it sits above earlier ones.
     */
    private void addText() {
        for (int i = 0; i < frame.getChildCount(); i++) {
            View view = frame.getChildAt(i);

            if (view.getClass() == AutoScaleAndFitTextView.class) {
                ((AutoScaleAndFitTextView) view).dissMissView();
            } else if (view.getClass() == ControlMaskImageView.class) {
                ((ControlMaskImageView) view).dissMissView();
            }
        }

        AutoScaleAndFitTextView autoScaleAndFitTextView = new AutoScaleAndFitTextView(this);
        inputWordsPopu.initTextView(autoScaleAndFitTextView);
        // Padding is zeroed after initTextView, so any padding that call sets is overridden.
        autoScaleAndFitTextView.setPadding(0, 0, 0, 0);

        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        if (layoutParams.height < 0) {

            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_150);
            frame.setLayoutParams(layoutParams);
        }


        frame.addView(autoScaleAndFitTextView);
        textInit(autoScaleAndFitTextView);

    }

    /**
     * Links a text view to the input dialog. A remove request takes it out of the frame, a tap
     * opens a new dialog and shows only the views whose tag equals the tapped value, and
     * onShowView applies the same tag match. The current dialog and every dialog opened by a tap
     * get the shared dismiss listener.
     */
    private void textInit(AutoScaleAndFitTextView textView) {
        // An empty input removes the view it was made for.
        DialogInterface.OnDismissListener dropIfLeftEmpty = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // Drop the text view if the input was left empty
                    if (TextUtils.isEmpty(inputWordsPopu.edit.getText().toString())) {
                        frame.removeView(textView);
                    }
                } catch (NullPointerException e) {

                }
            }
        };
        textView.setOnTextChangeListener(new AutoScaleAndFitTextView.onTextClickListener() {
            @Override
            public void onRemove() {
                frame.removeView(textView);
            }

            @Override
            public void onClick(String mValue) {
                try {
                    // The field is replaced before the listener is attached, so the dismiss
                    // listener, which reads inputWordsPopu.edit, checks the dialog that was just
                    // opened.
                    inputWordsPopu = new InputWordsPopu();
                    inputWordsPopu.show(getSupportFragmentManager(), "input");
                    inputWordsPopu.setOnDismissListener(dropIfLeftEmpty);
                    for (int i = 0; i < frame.getChildCount(); i++) {
                        View view = frame.getChildAt(i);

                        if (view.getClass() == AutoScaleAndFitTextView.class) {
                            // Views with an empty or different tag call dissMissView; the matching
                            // one calls showView, and the dialog is bound to textView, the view
                            // this listener was made for.
                            if (TextUtils.isEmpty(view.getTag().toString()) || !mValue.equals(view.getTag().toString())) {
                                ((AutoScaleAndFitTextView) view).dissMissView();
                            } else {
                                ((AutoScaleAndFitTextView) view).showView();
                                inputWordsPopu.initTextView(textView);
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onShowView(String mvalue) {
                try {
                    for (int i = 0; i < frame.getChildCount(); i++) {
                        View view = frame.getChildAt(i);

                        if (view.getClass() == AutoScaleAndFitTextView.class) {
                            AutoScaleAndFitTextView autoScaleAndFitTextView = (AutoScaleAndFitTextView) view;
                            if (autoScaleAndFitTextView != null) {
                                // Same tag rule as onClick, without opening a dialog: only a
                                // non-empty tag equal to mvalue shows.
                                if (!TextUtils.isEmpty(view.getTag().toString()) && mvalue.equals(view.getTag().toString())) {
                                    autoScaleAndFitTextView.showView();
                                } else {
                                    autoScaleAndFitTextView.dissMissView();
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // The dismiss listener is attached to whichever popup is current when this runs, and to
        // each popup that a tap on the text opens.
        inputWordsPopu.setOnDismissListener(dropIfLeftEmpty);
    }


    /**
     * Handles two results. An OK result for CHOOSE_REQUEST reads the picked picture's Uri from the
     * CropOption bundle, turns it into a decoded file path and starts CameraCropActivity with
     * request code 0. A result code of Code.IMAGEBACK carries a picture path and a rotation count,
     * and the rotated image is added to the frame.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                try {
                    Bundle bundle = data.getBundleExtra("CropOption");
                    Uri resultUri = (Uri) bundle.getParcelable("com.luck.picture.lib.InputUri");
                    // Uri.decode turns percent escapes back into characters, so %20 in the
                    // resolved path becomes a space.
                    String PicturePath = Uri.decode(FileUtils.getPath(this, resultUri));
                    Intent intent = new Intent(this, CameraCropActivity.class);
                    intent.putExtra(Code.PICURL, PicturePath);
                    intent.putExtra("type", "图文打印");
                    ActivityUtils.startActivityForResult(this, intent, 0);
                } catch (Exception e) {
                    ToastUtils.showShort(getString(R.string.image_loadfail_tip));
                }


            }
        } else if (resultCode == Code.IMAGEBACK) {
            String picUrl = data.getStringExtra("picUrl");
            int rotateNum = data.getIntExtra("rotateNum", 0);
            Bitmap bitmap = ImageUtils.getBitmap(picUrl);
            // rotateNum counts quarter turns about the centre: 3 gives 270 degrees, and a 400 by
            // 300 image turns about (200, 150).
            Bitmap bitmap2 = ImageUtils.rotate(bitmap, rotateNum * 90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            // The tag stays the original path, while the frame shows the rotated bitmap, with
            // defSize false.
            addImg(bitmap2, picUrl,false);
        }
    }

    /**
     * Ignores a null bitmap. Otherwise calls dissMissView on every child, gives the frame a fixed
     * height if it still has a negative one, appends a new ControlMaskImageView above earlier
     * children and tags it with img_url, which saveDrafts stores and useDrafts reloads. defSize
     * goes to setBitmap and is saved with the draft.
     */
    public void addImg(Bitmap bitmap, String img_url, boolean defSize) {
        if (bitmap == null) {
            return;
        }
        for (int i = 0; i < frame.getChildCount(); i++) {
            View view = frame.getChildAt(i);

            if (view.getClass() == AutoScaleAndFitTextView.class) {
                ((AutoScaleAndFitTextView) view).dissMissView();
            } else if (view.getClass() == ControlMaskImageView.class) {
                ((ControlMaskImageView) view).dissMissView();
            }
        }

        ControlMaskImageView controlMaskImageView = new ControlMaskImageView(this);

        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        if (layoutParams.height < 0) {

            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_150);
            frame.setLayoutParams(layoutParams);
        }


        // Added before setBitmap, so the view is already a child of the frame when the bitmap and
        // size are applied.
        frame.addView(controlMaskImageView);
        controlMaskImageView.setTag(img_url);
        controlMaskImageView.setBitmap(bitmap, defSize);

    }

    /**
     * Runs on the main thread for each posted EventBusMessage and branches on its type: LastY
     * resizes the frame, onTouch toggles whether the scroll view may intercept touches, and
     * Code.IMAGEURL adds a posted bitmap as an image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventBusMessage eventBusMessage) {
        if ("LastY".equals(eventBusMessage.getType())) {
            int lastY = (int) eventBusMessage.getObj();
            // Resize the frame to fit the lowest child plus a margin
            maxHeight = 0;
            for (int i = 0; i < frame.getChildCount(); i++) {
                View view = frame.getChildAt(i);

                // The comparison uses the bare bottom while the stored value includes the margin.
                // With a 40 px dp_20 and bottoms 300, 330 and 520, maxHeight goes 340, stays 340
                // because 330 is not above it, then becomes 560.
                int interval = (int) getResources().getDimension(R.dimen.dp_20);

                if (view.getClass() == AutoScaleAndFitTextView.class) {
                    AutoScaleAndFitTextView autoScaleAndFitTextView = (AutoScaleAndFitTextView) view;
                    if (maxHeight < autoScaleAndFitTextView.getOriBottom()) {

                        maxHeight = autoScaleAndFitTextView.getOriBottom() + interval;
                    }
                } else if (view.getClass() == ControlMaskImageView.class) {
                    ControlMaskImageView controlMaskImageView = (ControlMaskImageView) view;
                    if (maxHeight < controlMaskImageView.getViewBottom()) {

                        maxHeight = controlMaskImageView.getViewBottom() + interval;
                    }
                }

            }
            ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
            // The frame is set to exactly the computed height; with no children this is 0.
            layoutParams.height = maxHeight;
            frame.setLayoutParams(layoutParams);
        } else if ("onTouch".equals(eventBusMessage.getType())) {
            String onTouchType = eventBusMessage.getMsg();
            if ("move".equals(onTouchType)) {
                // While a child is dragged the scroll view is told not to intercept, so the drag
                // moves the child rather than scrolling; the up message lets the scroll view take
                // touches again.
                scrollView.requestDisallowInterceptTouchEvent(true);
            } else if ("up".equals(onTouchType)) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            }

        } else if (Code.IMAGEURL.equals(eventBusMessage.getType())) {
            Bitmap bitmap = (Bitmap) eventBusMessage.getObj();
            // Saved to a file first so the image's tag is a path that a restored draft can reload.
            String picUrl = ImageUtil.saveBitmap(bitmap);
            addImg(bitmap, picUrl, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The register guard keeps a repeated onStart from registering twice. Unregistering only at
        // destroy lets the drawing DoodleActivity posts while this screen is stopped arrive.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Consumes the back key-down: content prompts saveDrafts, an empty frame finishes; every other
     * key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (frame.getChildCount() > 0) {
                saveDrafts();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the selected state of all four tool buttons in one call, so only those passed true are
     * highlighted; all false clears them when a popup closes.
     */
    public void linearSelect(boolean isExpression, boolean isFrame, boolean isQrCode, boolean isDoodle) {
        linearExpression.setSelected(isExpression);
        linearFrame.setSelected(isFrame);
        linearQrCode.setSelected(isQrCode);
        linearDoodle.setSelected(isDoodle);
    }


}
