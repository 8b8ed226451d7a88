/*
 * Shows first-run guide overlays with the NewbieGuide library. Each page highlights a target view
 * with a dashed white outline and places hint text and an arrow from an inflated layout. Every
 * show method builds the same highlight options and creates a builder under a label with
 * alwaysShow(false), so the library shows that label's guide only once. It then adds pages whose
 * inflate listener fills in the text and positions the arrow, and calls show.
 * showMainFragmentGuide also reports dismissal through the CallBackListener held by the shared
 * instance from createGuideEngine.
 */
package com.Utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class GuideUtils {

    private static GuideUtils instance;

    /**
     * Lazily creates the shared instance; because it is shared, the listener set through
     * setmCallBackListener is seen by every caller.
     */
    public static GuideUtils createGuideEngine() {
        if (instance == null) {
            synchronized (GuideUtils.class) {
                if (instance == null) {
                    instance = new GuideUtils();
                }
            }
        }
        return instance;
    }



    /**
     * messages and targets are parallel lists, so page i shows messages.get(i) next to
     * targets.get(i), and targets needs at least as many entries as messages or get(i) throws.
     * layoutId must contain Guide_tv and img_arrows, since the inflate listener uses them without
     * null checks.
     */
    public void showMainFragmentGuide(Fragment context, int layoutId, ArrayList<String> messages, ArrayList<View> targets){


        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                        canvas.drawRect(rectF, paint);
                    }
                })
                .build();

        // The label is fixed, so every caller of this method shares one show-once guide.
        Builder guide = NewbieGuide.with(context)
                .setLabel("mainFragment")
                .alwaysShow(false);

        for (int i = 0; i < messages.size(); i++) {
            View target = targets.get(i);
            String toast = messages.get(i);


            // The target gets a rounded-rectangle highlight that carries the dashed outline, plus
            // a second plain highlight on the same view.
            GuidePage addGuide = GuidePage.newInstance()
                    .addHighLightWithOptions(target,HighLight.Shape.ROUND_RECTANGLE,0,10,options)
                    .addHighLight(target)
                    .setLayoutRes(layoutId)
                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                        @Override
                        public void onLayoutInflated(View view, Controller controller) {
                            TextView guideTv = view.findViewById(R.id.Guide_tv);
                            ImageView guideArrowsImg = view.findViewById(R.id.img_arrows);
                            guideTv.setText(toast);
                            // getBottom is measured in the target's parent, so the arrow's top
                            // margin is the target's lower edge there plus 30 px. The left margin
                            // centres a span of dp_50: with a 1080 px screen and dp_50 at 150 px,
                            // (1080 − 150) / 2 = 465.
                            int templetTop = target.getBottom();//模板到顶部的距离
                            int templetLeft = (int)((ScreenUtils.getAppScreenWidth()-context.getActivity().getResources().getDimension(R.dimen.dp_50))/2);//模板左边间距
                            // The arrow's params are copied into RelativeLayout params, so the
                            // arrow's parent in the inflated layout is expected to be a
                            // RelativeLayout for these margins to apply.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(guideArrowsImg.getLayoutParams());
                            layoutParams.setMargins(templetLeft, templetTop + 30, 0, 0);
                            guideArrowsImg.setLayoutParams(layoutParams);
                        }
                    });
            guide.addGuidePage(addGuide);

        }

        guide.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {

            }

            @Override
            public void onRemoved(Controller controller) {
                LogUtils.e("onRemoved");
                // mCallBackListener is called without a null check, so setmCallBackListener must
                // run before this guide is dismissed.
                mCallBackListener.onRemoved();
            }
        });
        guide.show();
    }

    /**
     * Only showMainFragmentGuide calls it; the other two guides report nothing on dismissal.
     */
    public CallBackListener mCallBackListener;

    public CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {

        void onRemoved();
    }
    /**
     * 设置无线网络上传设备引导页
     */
    public void showUploadWifiGuides(Activity context,int targetPos,String toast, View target) {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                        canvas.drawRect(rectF, paint);
                    }
                })
                .build();

        // A single page under the fixed label "uploadWifi", so this guide also appears only once.
        Builder guide = NewbieGuide.with(context)
                .setLabel("uploadWifi")
                .alwaysShow(false);


            GuidePage addGuide = GuidePage.newInstance()
                    .addHighLightWithOptions(target,HighLight.Shape.ROUND_RECTANGLE,0,10,options)
                    .addHighLight(target)
                    .setLayoutRes(R.layout.guide_add_device_layout)
                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                        @Override
                        public void onLayoutInflated(View view, Controller controller) {
                            TextView guideTv = view.findViewById(R.id.Guide_tv);
                            ImageView guideArrowsImg = view.findViewById(R.id.img_arrows);
                            // A positive rotation turns the arrow 15 degrees clockwise before it
                            // is placed.
                            guideArrowsImg.setRotation(15);
                            guideTv.setText(toast);
                            // The arrow's position comes from targetPos, not from target's own
                            // coordinates: the top margin is dp_45 plus targetPos times dp_88, so
                            // targetPos 0 sits at dp_45 and targetPos 2 at dp_45 + 2 × dp_88.
                            int templetTop = (int)(context.getResources().getDimension(R.dimen.dp_45)+context.getResources().getDimension(R.dimen.dp_88)*targetPos);//模板到顶部的距离
                            int templetLeft = (int)((ScreenUtils.getAppScreenWidth()-context.getResources().getDimension(R.dimen.dp_50))/2);//模板左边间距
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(guideArrowsImg.getLayoutParams());
                            layoutParams.setMargins(templetLeft, templetTop, 0, 0);
                            guideArrowsImg.setLayoutParams(layoutParams);
                        }
                    });
            guide.addGuidePage(addGuide);

        guide.show();

    }

    /**
     * 设置错题本引导页
     */
    public void showWrongBookGuide(Activity context,String tag,String toast, View target) {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(2);
                        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                        canvas.drawRect(rectF, paint);
                    }
                })
                .build();

        // The label comes from tag, so each distinct tag gets its own show-once guide.
        Builder guide = NewbieGuide.with(context)
                .setLabel(tag)
                .alwaysShow(false);


        // guide_add_device_layout2 must also contain Guide_tv and img_arrows for the inflate
        // listener.
        GuidePage addGuide = GuidePage.newInstance()
                .addHighLightWithOptions(target,HighLight.Shape.ROUND_RECTANGLE,0,10,options)
                .addHighLight(target)
                .setLayoutRes(R.layout.guide_add_device_layout2)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        TextView guideTv = view.findViewById(R.id.Guide_tv);
                        ImageView guideArrowsImg = view.findViewById(R.id.img_arrows);
                        guideTv.setText(toast);
                        // The arrow is placed dp_95 above the target's top edge within its parent;
                        // a target closer than dp_95 to that edge gives a negative margin.
                        int templetTop = (int)(target.getTop() - context.getResources().getDimension(R.dimen.dp_95));//模板到顶部的距离
                        int templetLeft = (int)((ScreenUtils.getAppScreenWidth()-context.getResources().getDimension(R.dimen.dp_50))/2);//模板左边间距
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(guideArrowsImg.getLayoutParams());
                        layoutParams.setMargins(templetLeft, templetTop, 0, 0);
                        guideArrowsImg.setLayoutParams(layoutParams);
                    }
                });
        guide.addGuidePage(addGuide);

        guide.show();

    }
}
