/*
 * Holds one shared instance that keeps a weak reference to the Unity player view and supplies
 * centered layout parameters that fill the parent.
 */
package com.rendario.galabasesdk.utils.screen;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * <h1>Unity 画面的屏幕适配</h1>
 *
 * <p>Unity 画面铺满整个屏幕，包括刘海区域（窗口由 AbScreenUtil.adaptNotchScreen 允许延伸到刘海区域），
 * 刘海位置由游戏通过 getNotchParams 获取后自行避让。</p>
 */
public class ScreenAdapterManager {

    private static final ScreenAdapterManager INSTANCE = new ScreenAdapterManager();

    /**
     * The reference is weak, so this static singleton does not keep the view and its activity
     * alive after they are destroyed.
     */
    private WeakReference<View> unityPlayerRef;

    public static ScreenAdapterManager getInstance() {
        return INSTANCE;
    }

    public void setUnityPlayerObject(View unityPlayer) {
        unityPlayerRef = new WeakReference<>(unityPlayer);
    }

    /**
     * Unity 画面的布局参数：居中铺满内容区域
     */
    public FrameLayout.LayoutParams getAdaptationLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }
}
