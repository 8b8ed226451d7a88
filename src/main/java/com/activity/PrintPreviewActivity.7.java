package com.activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Application.AppApplication;
import com.Beans.PrintBean;
import com.Utils.Code;
import com.Utils.ImageDisposeUtil;
import com.Utils.ViewToBitmap;
import com.base.BaseActivity;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frogtosea.iprint.R;
import com.realm.PrintHistoryData;
import com.realm.PrintImageData;
import com.realm.PrintTextData;
import com.view.MyScrollView;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmList;
import io.realm.RealmQuery;
import java.util.ArrayList;
import java.util.List;

public class PrintPreviewActivity extends BaseActivity {
    @BindView(2131231308)
    LinearLayout linearImg;
    @BindView(R.id.linear_title)
    LinearLayout linearTitle;
    @BindView(R.id.web_scrollview)
    MyScrollView webScrollview;
    private String activityType;
    private String mp3Url;
    private List<Bitmap> originalBitmapList;
    private List<String> titleList;
    private byte[] data;
    private int printNum = 1;//打印份数
    private int printHeight;//长度
    private int printModelSize = 0;//已选中的打印项数
    private ArrayList<PrintBean> printList = new ArrayList<>();
    private String code;
    private RealmAsyncTask asyncTask;
    public Realm mRealm = AppApplication.getInstance().getRealm();
    @BindView(R.id.tv_paper_length)
    TextView tvPaperLength;
    private String xuekewangContents = "";
    private String xuekewangAnswer = "";
    private String xuekewangAnalysis = "";
    private String xuekewangWrongCause = "";
    private String knowledge = "";
    int size = 1;

    private boolean hasAddHistory = false;

    /**
     * 设置历史记录数据
     */
    private void addPrintHistory() {
        try {
            // The flag is set before anything is written, so a later call records nothing even if
            // this one stored no record because picUrl was empty or a write failed.
            if (!hasAddHistory) {
                hasAddHistory = true;
                RealmList<PrintImageData> imageDataList = new RealmList<PrintImageData>();
                if (activityType.equals(Code.CAMERA_WRONG) || activityType.equals(Code.FORMULA) ||
                        activityType.equals(Code.IMAGE_TEXT) || activityType.equals(Code.PRINT_RESOURCE) ||
                        activityType.equals(Code.CAMERA_CROP) || activityType.equals(Code.SUBSCRIBE_PRINT)) {
                    String picUrl = getIntent().getStringExtra(Code.PICURL);
                    // This branch writes synchronously on the calling thread, so it needs an open
                    // instance; a closed one is replaced by the default instance.
                    if (mRealm.isClosed()) {
                        mRealm = Realm.getDefaultInstance();
                    }
                    // No history record is created for an empty picture URL, but hasAddHistory is
                    // already true.
                    if (!StringUtils.isEmpty(picUrl)) {
                        mRealm.beginTransaction();
                        PrintHistoryData printHistoryData = mRealm.createObject(PrintHistoryData.class);
                        PrintImageData printImageData = mRealm.createObject(PrintImageData.class);
                        printImageData.setImgUrl(picUrl);
                        printImageData.setImgTitle(activityType);
                        imageDataList.add(printImageData);
                        printHistoryData.setImageData(imageDataList);
                        printHistoryData.setContent(picUrl);
                        printHistoryData.setType(Code.H_IMAGE);
                        printHistoryData.setItemType(Code.H_IMAGE_TYPE);
                        printHistoryData.setActivityType(activityType);
                        printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                        printHistoryData.setDate(TimeUtils.getNowMills());
                        printHistoryData.setJyfsCode(code);
                        mRealm.commitTransaction();
                    }
                } else if (Code.SHORTNOTE.equals(activityType) || Code.LABEL.equals(activityType) || Code.BACKLOG.equals(activityType) ||
                        Code.PRINT_STREAMER.equals(activityType) || Code.PRINT_WEB.equals(activityType)) {
                    // The bitmap comes from the cache under Code.IMAGE, and a record is created
                    // only if saving it as JPEG succeeds, so a failed save leaves no history
                    // entry.
                    asyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
                            // The file name is the current time in milliseconds, so two saves
                            // within the same millisecond would share one path.
                            String path = Code.picSavePath + System.currentTimeMillis() + ".jpg";
                            if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                                PrintHistoryData printHistoryData = realm.createObject(PrintHistoryData.class);
                                PrintImageData printImageData = realm.createObject(PrintImageData.class);
                                printImageData.setImgUrl(path);
                                printImageData.setImgTitle(activityType);
                                imageDataList.add(printImageData);
                                printHistoryData.setImageData(imageDataList);
                                printHistoryData.setContent(path);
                                printHistoryData.setType(Code.H_IMAGE);
                                printHistoryData.setItemType(Code.H_IMAGE_TYPE);
                                printHistoryData.setActivityType(activityType);
                                printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                                printHistoryData.setDate(TimeUtils.getNowMills());
                                printHistoryData.setJyfsCode(code);
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("添加成功");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            LogUtils.e("添加失败");
                        }
                    });
                } else if (Code.WRONGBOOK_PRINT.equals(activityType)) {
                    // Each title is a key into SPUtils whose stored value is the image URL. The
                    // first URL becomes the record's content, so an empty titleList gives a record
                    // with no content and no images.
                    asyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            PrintHistoryData printHistoryData = realm.createObject(PrintHistoryData.class);
                            printHistoryData.setType(Code.H_IMAGE_WRONG);
                            printHistoryData.setItemType(Code.H_IMAGE_TYPE);
                            printHistoryData.setActivityType(activityType);
                            printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                            printHistoryData.setDate(TimeUtils.getNowMills());
                            for (int i = 0; i < titleList.size(); i++) {
                                String title = titleList.get(i);
                                String url = SPUtils.getInstance().getString(title);
                                PrintImageData printImageData = realm.createObject(PrintImageData.class);
                                printImageData.setImgUrl(url);
                                printImageData.setImgTitle(title);
                                imageDataList.add(printImageData);
                                if (i == 0) {
                                    printHistoryData.setContent(url);
                                }
                            }
                            printHistoryData.setJyfsCode(code);
                            printHistoryData.setImageData(imageDataList);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("添加成功");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            LogUtils.e("添加失败");
                        }
                    });
                } else if (Code.XUEKEWANG_HTML.equals(activityType)) {
                    // The screenshot is taken here, before the background transaction starts, so
                    // the view is read on the calling thread and the closure only works on the
                    // finished bitmap.
                    final Bitmap bitmap = ViewToBitmap.scrollViewScreenShot(webScrollview);
                    asyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            int width = bitmap.getWidth();
                            // 缩略图高度取宽度的一半
                            Bitmap clip = ImageUtils.clip(bitmap, 0, 0, bitmap.getWidth(), width / 2, false);
                            String path = PathUtils.getExternalAppPicturesPath() + "/" + TimeUtils.getNowMills() + ".jpg";
                            ImageUtils.save(clip, path, Bitmap.CompressFormat.JPEG);
                            PrintHistoryData printHistoryData = realm.createObject(PrintHistoryData.class);
                            printHistoryData.setContent(path);
                            printHistoryData.setXkw_content(xuekewangContents);
                            printHistoryData.setXkw_analysis(xuekewangAnalysis);
                            printHistoryData.setXkw_answer(xuekewangAnswer);
                            printHistoryData.setXkw_knowledgePoints(knowledge);
                            printHistoryData.setXkw_wrongCause(xuekewangWrongCause);
                            printHistoryData.setXkwId(getIntent().getStringExtra(Code.XUEKEWANG_QUESTIONID));
                            printHistoryData.setType(Code.H_XKW);
                            printHistoryData.setItemType(Code.H_IMAGE_TYPE);
                            printHistoryData.setJyfsCode(code);
                            printHistoryData.setActivityType(activityType);
                            printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                            printHistoryData.setDate(TimeUtils.getNowMills());
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("添加成功");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            LogUtils.e("添加失败");
                        }
                    });
                } else if (Code.HTMLTYPE.equals(activityType)) {
                    // This is declared outside the transaction and final so the anonymous
                    // transaction can fill it.
                    final RealmList<PrintTextData> textDataList = new RealmList<PrintTextData>();
                    //资源打印
                    asyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            PrintHistoryData printHistoryData = realm.createObject(PrintHistoryData.class);
                            for (int i = 0; i < titleList.size(); i++) {
                                String title = titleList.get(i);
                                String url = SPUtils.getInstance().getString(title);
                                // Non-empty values that do not start with "http" are stored as
                                // text. Empty values and links are stored as images with a fixed
                                // title.
                                if (!StringUtils.isEmpty(url) && !(url.startsWith("http") || url.startsWith("https"))) {
                                    // The first text value becomes the record's title. Every later
                                    // text value overwrites the content, so the last one wins.
                                    if (i == 0) {
                                        printHistoryData.setTitle(url);
                                    } else {
                                        printHistoryData.setContent(url);
                                    }
                                    //存入textData
                                    PrintTextData textData = realm.createObject(PrintTextData.class);
                                    textData.setTextTitle(title);
                                    textData.setTextContent(url);
                                    textDataList.add(textData);
                                } else {
                                    //存入imageData
                                    PrintImageData printImageData = realm.createObject(PrintImageData.class);
                                    printImageData.setImgTitle(getString(R.string.image));
                                    printImageData.setImgUrl(url);
                                    imageDataList.add(printImageData);
                                }
                            }
                            printHistoryData.setMp3Url(mp3Url);
                            printHistoryData.setTextData(textDataList);
                            printHistoryData.setImageData(imageDataList);
                            printHistoryData.setType(Code.H_NORMAL_HTML);
                            printHistoryData.setItemType(Code.H_RESOURCE_type);
                            printHistoryData.setActivityType(activityType);
                            printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                            printHistoryData.setDate(TimeUtils.getNowMills());
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("添加成功");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            LogUtils.e("添加失败");
                        }
                    });

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 查询所有数据
     */
    public List<PrintHistoryData> queryAllDog() {
        // copyFromRealm returns detached objects, so the list can be used without a live query.
        Realm realm = Realm.getDefaultInstance();
        final RealmQuery<PrintHistoryData> dogs = realm.where(PrintHistoryData.class);
        return realm.copyFromRealm(dogs.findAll());
    }

    /**
     * This builds one selectable row per title. All rows start selected, and the shown paper
     * length begins as the height of every original bitmap.
     */
    private void HtmlLinear() {
        for (int i = 0; i < titleList.size(); i++) {
            String s = titleList.get(i);
            // The row layout is read by position: child 0 is the selection mark and child 1 is the
            // title text. The click handler relies on the same order.
            LinearLayout inflate = (LinearLayout) getLayoutInflater().inflate(R.layout.print_title_item, null);
            final TextView title = (TextView) inflate.getChildAt(1);
            final ImageView imageView = (ImageView) inflate.getChildAt(0);
            // The mark is disabled and not clickable, so clicks reach the row's listener, which
            // toggles its selected state by hand.
            imageView.setSelected(true);
            imageView.setClickable(false);
            imageView.setPressed(false);
            imageView.setEnabled(false);
            title.setText(s);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout linearLayout = (LinearLayout) v;
                    TextView title = (TextView) linearLayout.getChildAt(1);
                    ImageView imageView = (ImageView) linearLayout.getChildAt(0);
                    if (imageView.isSelected()) {
                        // At least one item must stay selected. Deselecting the last one only
                        // shows a reminder.
                        if (printModelSize > 1) {
                            imageView.setSelected(false);
                            printModelSize--;
                            for (int j = 0; j < printList.size(); j++) {
                                PrintBean printBean = printList.get(j);
                                // A tag matches when it contains the title text, so one title can
                                // hide or show several preview items. A blank title matches none.
                                if (!StringUtils.isEmpty(title.getText().toString()) && printBean.getTag().contains(title.getText().toString())) {
                                    printBean.setShow(false);
                                    // Child j of linearImg is assumed to be the preview of
                                    // printList entry j, so both must be filled in the same order.
                                    linearImg.getChildAt(j).setVisibility(View.GONE);
                                    int printHeight = ImageDisposeUtil.getPrintHeight(printBean.getBitmap());
                                    // A height is subtracted only when it is smaller than the
                                    // running total, so the total never reaches zero or below. An
                                    // item at least as tall as the total stays counted.
                                    if (printHeight < PrintPreviewActivity.this.printHeight) {
                                        PrintPreviewActivity.this.printHeight -= printHeight;
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.print_copies_remind));
                        }
                    } else {
                        imageView.setSelected(true);
                        printModelSize++;
                        for (int j = 0; j < printList.size(); j++) {
                            PrintBean printBean = printList.get(j);
                            if (!StringUtils.isEmpty(title.getText().toString()) && printBean.getTag().contains(title.getText().toString())) {
                                printBean.setShow(true);
                                linearImg.getChildAt(j).setVisibility(View.VISIBLE);
                                int printHeight = ImageDisposeUtil.getPrintHeight(printBean.getBitmap());
                                // Reselecting adds the item's full height back with no matching
                                // lower bound.
                                PrintPreviewActivity.this.printHeight += printHeight;
                            }
                        }
                    }
                    // The paper length is the height of one copy times the number of copies. For
                    // example, 12 with printNum 2 shows "24cm".
                    tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                }
            });
            linearTitle.addView(inflate);
        }
        // This assigns the total once, after all rows exist. Clicks then adjust it incrementally
        // from this starting value.
        printHeight = ImageDisposeUtil.getPrintHeight(originalBitmapList);
        tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
    }
}
