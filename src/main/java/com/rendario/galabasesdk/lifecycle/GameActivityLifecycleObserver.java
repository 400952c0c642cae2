/*
 * Lifecycle observer that also receives a GameViewController, through which it can ask the game
 * Activity to show the game view.
 */
package com.rendario.galabasesdk.lifecycle;

/**
 * 游戏 Activity 的生命周期观察者：除生命周期回调外，还会拿到显示游戏画面的控制器。
 */
public interface GameActivityLifecycleObserver extends LifecycleObserver {

    void setGameViewController(GameViewController gameViewController);

    /**
     * 由游戏 Activity 实现，启动链结束时显示游戏画面。
     */
    interface GameViewController {

        void showGameView();

    }
}
