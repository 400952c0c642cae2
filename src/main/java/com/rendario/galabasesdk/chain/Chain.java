/*
 * Defines a chain of nodes run in order. Each node gets a Controller and calls next() to pass
 * control on, and a Bundle is shared across all nodes.
 */
package com.rendario.galabasesdk.chain;

import android.os.Bundle;

/**
 * <h1>责任链</h1>
 *
 * <p>节点按添加顺序执行，每个节点处理完后调用 {@link Controller#next()} 交给下一个节点。</p>
 */
public interface Chain {

    void addNode(Node node);

    void start();

    Controller getController();

    interface Node {

        void process(Controller controller);

    }

    interface Controller {

        /**
         * 执行下一个节点
         */
        void next();

        /**
         * 链上所有节点共享的数据
         */
        Bundle getBundle();

    }
}
