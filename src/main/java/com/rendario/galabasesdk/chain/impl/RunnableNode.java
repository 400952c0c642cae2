/*
 * Wraps a Runnable as a chain node that advances the chain synchronously once run returns; if run
 * throws, next is never called and the chain stops.
 */
package com.rendario.galabasesdk.chain.impl;

import com.rendario.galabasesdk.chain.Chain;

/**
 * 执行一个 Runnable 后立即进入下一个节点
 */
public class RunnableNode implements Chain.Node {

    private final Runnable runnable;

    public RunnableNode(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void process(Chain.Controller controller) {
        runnable.run();
        controller.next();
    }
}
