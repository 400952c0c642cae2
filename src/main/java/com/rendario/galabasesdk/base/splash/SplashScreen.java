/*
 * Holds the settings for one splash screen: a layout id or ready-made view, an optional raw video
 * id, alpha keyframes, duration, overlay drawables and volume. It stores values only, and code
 * that plays splashes reads them through the getters.
 */
package com.rendario.galabasesdk.base.splash;

import android.view.View;

/**
 * <h1>单个闪屏</h1>
 *
 * <p>图片闪屏由布局（或现成的 View，此时布局 id 为 0）按 alpha 关键帧淡入淡出；
 * 视频闪屏播放 raw 中的视频，播放失败时以同一布局作为图片闪屏显示。</p>
 */
public class SplashScreen {

    private final int layoutId;

    private final View view;

    /**
     * Set true by the video constructor. setVideoSplash(false) makes the same layout show as an
     * image splash instead.
     */
    private boolean videoSplash;

    private int videoResId;

    /**
     * alpha 关键帧，为 null 时使用 SplashScreenNode 的默认值
     */
    private float[] values;

    /**
     * 动画时长，不大于 0 时使用默认的 2000 ms
     */
    private long duration;

    /**
     * 视频上的警示图与底部图（16:9 屏幕），以及宽高比不大于 1.5 的屏幕所用的大图
     */
    private int[] drawableRes;

    private int[] largerDrawableRes;

    private float volume = 1f;

    public SplashScreen(int layoutId) {
        this.layoutId = layoutId;
        this.view = null;
    }

    public SplashScreen(View view) {
        // A view-based splash uses 0 as its layout id, which marks that the view is shown instead
        // of a layout.
        this.layoutId = 0;
        this.view = view;
    }

    /**
     * 视频闪屏
     *
     * @param layoutId   视频无法播放时显示的布局
     * @param videoResId raw 中的视频
     */
    public SplashScreen(int layoutId, int videoResId) {
        // Delegates to the layout constructor, so view stays null for video splashes.
        this(layoutId);
        this.videoSplash = true;
        this.videoResId = videoResId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public View getView() {
        return view;
    }

    public boolean isVideoSplash() {
        return videoSplash;
    }

    public void setVideoSplash(boolean videoSplash) {
        this.videoSplash = videoSplash;
    }

    public int getVideoResId() {
        return videoResId;
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float... values) {
        // Stores the varargs array itself; calling with no arguments stores an empty array, not
        // null, so the default keyframes are not used.
        this.values = values;
    }

    public long getDuration() {
        return duration;
    }

    public int[] getDrawableRes() {
        return drawableRes;
    }

    public int[] getLargerDrawableRes() {
        return largerDrawableRes;
    }

    public float getVolume() {
        return volume;
    }
}
