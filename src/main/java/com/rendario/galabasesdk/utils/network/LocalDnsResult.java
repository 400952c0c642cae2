/*
 * Holds up to two DNS server addresses, each an empty string until set.
 */
package com.rendario.galabasesdk.utils.network;

/**
 * 本地 DNS 服务器地址（没有时为空字符串）
 */
public class LocalDnsResult {
    public String dns1 = "";
    public String dns2 = "";
}
