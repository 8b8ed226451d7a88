// Stand-in for BasePopup v2's BasePopupWindow: shows the subclass's content view in an android.widget.PopupWindow, by default over a dimmed full-window background that dismisses on tap, or alone (next to the anchor) when outside touches are let through.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopup;
    private Drawable mBackground = new ColorDrawable(0x80000000);
    private boolean mOutSideDismiss = true;
    private boolean mOutSideTouchable;
    private boolean mAdjustInputMethod;
    private int mGravity = Gravity.NO_GRAVITY;
    private OnDismissListener mOnDismissListener;
    private OnPopupWindowShowListener mOnPopupWindowShowListener;

    /** The content view is created here, so subclasses can look up its views right after super(context). */
    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
        mPopup = new PopupWindow(context);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    /** Inflates the layout and keeps its root's layout params. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /** Shows the content at the popup gravity (centre by default) in the window. */
    public void showPopupWindow() {
        show(null);
    }

    /** Shows the content below the anchor (above it when there is no room below). */
    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    public BasePopupWindow setOnPopupWindowShowListener(OnPopupWindowShowListener listener) {
        mOnPopupWindowShowListener = listener;
        return this;
    }

    /** Whether a tap outside the content dismisses the popup (default true). */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    /** true: no background over the window, the content alone is shown and touches outside it reach the window. */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        mOutSideTouchable = touchable;
        return this;
    }

    /** true: the popup takes focus for typing and the window resizes for the soft keyboard. */
    public BasePopupWindow setAdjustInputMethod(boolean needAdjust) {
        mAdjustInputMethod = needAdjust;
        return this;
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        mGravity = popupGravity;
        return this;
    }

    /** The drawable (or colour) resource laid over the window behind the content; 0 for none. */
    public BasePopupWindow setBackground(int drawableId) {
        mBackground = drawableId == 0 ? null : mContext.getDrawable(drawableId);
        return this;
    }

    private void show(View anchor) {
        if (mPopup.isShowing()) {
            return;
        }
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        int gravity = mGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mGravity;
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        int width = params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopup.setSoftInputMode(mAdjustInputMethod ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        View window = windowView();
        if (mOutSideTouchable) {
            mPopup.setContentView(mContentView);
            mPopup.setWidth(width);
            mPopup.setHeight(height);
            mPopup.setFocusable(mAdjustInputMethod);
            mPopup.setOutsideTouchable(mOutSideDismiss);
            if (anchor != null) {
                mPopup.showAsDropDown(anchor);
            } else {
                mPopup.showAtLocation(window, gravity, 0, 0);
            }
        } else {
            FrameLayout root = new FrameLayout(mContext);
            root.setBackground(mBackground);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(width, height);
            if (anchor != null && mGravity == Gravity.NO_GRAVITY) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                contentParams.gravity = Gravity.TOP | Gravity.START;
                contentParams.leftMargin = location[0];
                contentParams.topMargin = location[1] + anchor.getHeight();
            } else {
                contentParams.gravity = gravity;
            }
            root.addView(mContentView, contentParams);
            // Taps on the content stay there; taps on the background around it dismiss.
            mContentView.setClickable(true);
            root.setOnClickListener(v -> {
                if (mOutSideDismiss) {
                    dismiss();
                }
            });
            mPopup.setContentView(root);
            mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopup.setFocusable(true);
            mPopup.setOutsideTouchable(false);
            mPopup.showAtLocation(window, Gravity.NO_GRAVITY, 0, 0);
        }
        if (mOnPopupWindowShowListener != null) {
            mOnPopupWindowShowListener.onShowing();
        }
    }

    private View windowView() {
        Context context = mContext;
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((Activity) context).getWindow().getDecorView();
    }

    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }

    public interface OnPopupWindowShowListener {
        void onShowing();
    }
}
