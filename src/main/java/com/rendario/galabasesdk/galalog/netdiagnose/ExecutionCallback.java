/*
 * Receives each output item of a diagnosis step as it is produced.
 */
package com.rendario.galabasesdk.galalog.netdiagnose;

/**
 * 诊断步骤逐条输出结果
 */
public interface ExecutionCallback<T> {
    void onUpdate(T output);
}
