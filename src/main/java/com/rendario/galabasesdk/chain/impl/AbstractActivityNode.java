/*
 * Base for chain nodes that need an Activity, held through a WeakReference so a node waiting in a
 * chain does not keep the Activity reachable; subclasses must cope with a null result.
 */
package com.rendario.galabasesdk.chain.impl;

import android.app.Activity;

import com.rendario.galabasesdk.chain.Chain;

import java.lang.ref.WeakReference;

/**
 * 需要 Activity 的节点，Activity 以弱引用持有，被回收后 {@link #getActivity()} 返回 null。
 */
public abstract class AbstractActivityNode implements Chain.Node {

    private final WeakReference<Activity> activityWeakRef;

    public AbstractActivityNode(Activity activity) {
        activityWeakRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityWeakRef.get();
    }
}
