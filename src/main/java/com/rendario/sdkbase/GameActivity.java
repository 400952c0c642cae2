/*
 * Unity game activity that uses CommonGameLifecycleObserver as its lifecycle observer. After the
 * base onCreate, it sizes the Unity player through ScreenAdapterManager.
 */
package com.rendario.sdkbase;

import android.os.Bundle;

import com.rendario.galabasesdk.base.BaseUnityGameActivity;
import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.galabasesdk.utils.screen.ScreenAdapterManager;

/**
 * 游戏Activity
 */
public class GameActivity extends BaseUnityGameActivity {

    @Override
    protected GameActivityLifecycleObserver getGameActivityLifecycleObserver() {
        return new CommonGameLifecycleObserver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the player with the adapter, then applies the layout params the adapter
        // computes, so both steps run after the base class's onCreate.
        ScreenAdapterManager.getInstance().setUnityPlayerObject(mUnityPlayer);
        mUnityPlayer.setLayoutParams(ScreenAdapterManager.getInstance().getAdaptationLayoutParams());
    }
}
