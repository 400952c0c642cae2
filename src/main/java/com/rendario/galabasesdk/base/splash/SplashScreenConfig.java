/*
 * Builds the ordered list of splash screens, one image splash per layout id given; the no-argument
 * form leaves the list empty.
 */
package com.rendario.galabasesdk.base.splash;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏配置：按列表顺序显示
 */
public class SplashScreenConfig {

    private final List<SplashScreen> splashList = new ArrayList<>();

    /**
     * 无闪屏
     */
    public SplashScreenConfig() {
    }

    /**
     * 每个布局一个图片闪屏
     */
    public SplashScreenConfig(int... layoutIds) {
        for (int layoutId : layoutIds) {
            splashList.add(new SplashScreen(layoutId));
        }
    }

    public List<SplashScreen> getSplashList() {
        // Returns the list itself, so callers can add video or view splashes after construction.
        return splashList;
    }
}
