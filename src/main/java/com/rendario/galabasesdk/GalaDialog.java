/*
 * Wraps an Android Dialog around a layout inflated at construction, so views can be looked up and
 * wired before show(). The size setters turn a ratio of the screen's shorter side into pixel width
 * and height kept in fields. show() applies them to the window only when both are positive;
 * otherwise the layout sizes itself. The child-size helpers scale layout params from those same
 * fields, so a size setter has to run before them. All click wiring goes through one shared
 * handler that runs a per-id listener and then dismisses if the id is marked as a cancel button.
 */
package com.rendario.galabasesdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 通用弹窗：布局在 newInstance 时就已创建（show 之前即可 getView），
 * 大小按屏幕短边的比例设置，子 View 可按弹窗宽高的比例设置。
 */
public class GalaDialog {

    /**
     * Receives the clicked view together with the dialog, so a handler can dismiss it or read
     * other views from it.
     */
    public interface DialogOnClickListener {
        void onClick(View view, GalaDialog dialog);
    }

    private final Dialog dialog;
    private final View rootView;
    /**
     * Shorter side of the display in pixels, read once at construction; for example 1920x1080
     * gives 1080 in either orientation.
     */
    private final int shortEdge;
    // 弹窗宽高(px)，0 表示未设置（按布局自适应）
    private int dialogWidth;
    private int dialogHeight;
    /**
     * Ids whose clicks dismiss the dialog; adding an id twice stores it once.
     */
    private final Set<Integer> cancelBtnIds = new HashSet<>();
    /**
     * One listener per view id; registering the same id again replaces its listener.
     */
    private final SparseArray<DialogOnClickListener> listeners = new SparseArray<>();

    private final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener runs before any dismissal, so it still sees the dialog showing. An id
            // present in both collections gets both behaviours.
            DialogOnClickListener listener = listeners.get(v.getId());
            if (listener != null) {
                listener.onClick(v, GalaDialog.this);
            }
            if (cancelBtnIds.contains(v.getId())) {
                dismiss();
            }
        }
    };

    private GalaDialog(Activity activity, int layoutId) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own drawing visible instead
            // of the default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        shortEdge = Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static GalaDialog newInstance(Activity activity, int layoutId) {
        return new GalaDialog(activity, layoutId);
    }

    public GalaDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 高 = 短边 * heightRatio，宽 = 高 * widthToHeight
     */
    public GalaDialog setHeightRatioWithShortEdge(double heightRatio, double widthToHeight) {
        // Example: short edge 1080, heightRatio 0.8 and widthToHeight 1.5 give height 864 and
        // width 1296. The int casts truncate.
        dialogHeight = (int) (shortEdge * heightRatio);
        dialogWidth = (int) (dialogHeight * widthToHeight);
        return this;
    }

    /**
     * 宽 = 短边 * widthRatio，高 = 宽 * heightToWidth
     */
    public GalaDialog setWidthRatioWithShortEdge(double widthRatio, double heightToWidth) {
        // Example: short edge 1080, widthRatio 0.9 and heightToWidth 0.5 give width 972 and height
        // 486. Calling either size setter overwrites both fields.
        dialogWidth = (int) (shortEdge * widthRatio);
        dialogHeight = (int) (dialogWidth * heightToWidth);
        return this;
    }

    /**
     * 背景遮罩的透明度 0~1
     */
    public GalaDialog setMaskValue(float value) {
        Window window = dialog.getWindow();
        if (window != null) {
            // The flag turns dimming on, and the amount then sets how dark the area behind is,
            // with 0 leaving it clear.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(value);
        }
        return this;
    }

    /**
     * 点击这些按钮后关闭弹窗（在点击回调之后）
     */
    public GalaDialog setCancelBtn(int... ids) {
        for (int id : ids) {
            cancelBtnIds.add(id);
            // Each id has to name a view in the inflated layout, because the looked-up view is
            // used directly.
            getView(id).setOnClickListener(clickHandler);
        }
        return this;
    }

    public GalaDialog setOnClickListener(DialogOnClickListener listener, int... ids) {
        for (int id : ids) {
            listeners.put(id, listener);
            getView(id).setOnClickListener(clickHandler);
        }
        return this;
    }

    public GalaDialog show() {
        // The window size is set after show(), and only when both dimensions are positive; an
        // unset size leaves the layout's own size.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null && dialogWidth > 0 && dialogHeight > 0) {
            window.setLayout(dialogWidth, dialogHeight);
        }
        return this;
    }

    public void dismiss() {
        // Because it checks isShowing first, repeated calls or a call before show() do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Unchecked cast: the type the caller assigns to must match the real view class, or a
        // ClassCastException is thrown at the assignment.
        return (T) rootView.findViewById(id);
    }

    /**
     * 把 view 加入 id 对应的 ViewGroup，高/宽为弹窗高/宽的比例（0 表示保持原值）
     */
    public GalaDialog addView2LayoutWithRatio(int layoutId, View view, double heightRatio, double widthRatio) {
        // The id has to name a ViewGroup in the dialog's layout for this cast to succeed.
        ViewGroup parent = getView(layoutId);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view without params gets full width and wrap-content height, which the ratios
            // below may then override.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        applyRatio(lp, heightRatio, widthRatio);
        parent.addView(view, lp);
        return this;
    }

    /**
     * 把 id 对应的子 View 的高/宽设为弹窗高/宽的比例（0 表示保持原值）
     */
    public GalaDialog setChildWithRatio(int id, double heightRatio, double widthRatio) {
        View child = getView(id);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        applyRatio(lp, heightRatio, widthRatio);
        // The weight is cleared for any LinearLayout child, even when neither ratio changed a
        // size.
        if (lp instanceof LinearLayout.LayoutParams) {
            // 固定大小，不再按权重拉伸
            ((LinearLayout.LayoutParams) lp).weight = 0;
        }
        child.setLayoutParams(lp);
        return this;
    }

    private void applyRatio(ViewGroup.LayoutParams lp, double heightRatio, double widthRatio) {
        // Each dimension changes only when both its ratio and the matching dialog size are
        // positive; for example heightRatio 0.25 with dialogHeight 864 sets 216.
        if (heightRatio > 0 && dialogHeight > 0) {
            lp.height = (int) (dialogHeight * heightRatio);
        }
        if (widthRatio > 0 && dialogWidth > 0) {
            lp.width = (int) (dialogWidth * widthRatio);
        }
    }
}
