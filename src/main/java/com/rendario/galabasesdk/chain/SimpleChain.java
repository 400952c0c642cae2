/*
 * Runs its nodes one at a time in the order they were added, sharing one controller and one Bundle
 * among them. start moves the index from -1 to 0 and processes that node, and each node advances
 * the chain by calling next on the controller it receives.
 */
package com.rendario.galabasesdk.chain;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 按添加顺序逐个执行节点的责任链
 */
public class SimpleChain implements Chain {

    private final List<Node> nodes = new ArrayList<>();

    private final Controller controller = new Controller() {

        private final Bundle bundle = new Bundle();

        @Override
        public void next() {
            index++;
            // Past the last node next does nothing, so the chain simply stops; an empty chain does
            // nothing on start.
            if (index < nodes.size()) {
                nodes.get(index).process(this);
            }
        }

        @Override
        public Bundle getBundle() {
            return bundle;
        }
    };

    /**
     * 当前执行到的节点下标，-1 表示还未开始
     */
    private int index = -1;

    @Override
    public void addNode(Node node) {
        nodes.add(node);
    }

    @Override
    public void start() {
        controller.next();
    }

    @Override
    public Controller getController() {
        return controller;
    }
}
