/*
 * Runs a network diagnosis on a background thread, sends each result line to a listener on the
 * main thread, and builds the whole report for a final callback. diagnose checks, in order,
 * network type, local IP, Wi-Fi gateway, local DNS, name resolution, a TCP connect test, pings and
 * a traceroute. The task passes itself as the ExecutionCallback to the socket, ping and traceroute
 * helpers, so their output flows through recordAndPublish into the same buffer and update stream.
 * onFinish is posted only after every step has run; the early returns end without it.
 */
package com.rendario.galabasesdk.galalog.netdiagnose;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.network.LocalDnsResult;
import com.rendario.galabasesdk.utils.network.NetworkUtil;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络诊断：DNS 解析、TCP 连接测试、ping 及 traceroute
 */
public class NetworkDiagnoseTask implements ExecutionCallback<String> {

    // 默认域名
    private static final String DEFAULT_HOST = "www.baidu.com";

    /**
     * Held weakly so the task does not keep the context alive; if the context has been collected
     * when diagnose starts, nothing is reported.
     */
    private final WeakReference<Context> contextWeakReference;
    private final DiagnoseListener listener;
    private final Handler mainHandler;
    // 诊断生成字符串
    private final StringBuilder stringBuilder = new StringBuilder();

    public NetworkDiagnoseTask(Context context, DiagnoseListener listener) {
        contextWeakReference = new WeakReference<>(context);
        // Falls back to an empty listener so the posted runnables can call it without a null
        // check.
        this.listener = listener != null ? listener : DiagnoseListener.EMPTY;
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Returns at once; the blocking lookups and connects run on a new thread for each call. The
     * report buffer is never cleared, so a second start on the same object appends to the earlier
     * report.
     */
    public void start(final String domainName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                diagnose(domainName);
            }
        }).start();
    }

    private void diagnose(String domainName) {
        Context ctx = contextWeakReference == null ? null : contextWeakReference.get();

        if (ctx == null || TextUtils.isEmpty(domainName)) {
            return;
        }

        // 启动诊断
        recordAndPublish("开始诊断...");
        recordAndPublish("诊断域名：" + domainName + "...");

        // 判断网络
        int netType = NetworkUtil.getNetworkType(ctx);
        recordAndPublish("网络状态：" + NetworkUtil.getNetworkTypeName(netType));
        // Returning here skips dispatchOnFinish, so with no network the listener gets updates but
        // no final report.
        if (netType == NetworkUtil.NETWORK_NONE) {
            return;
        }

        // 记录 IP
        final String localIps = NetworkUtil.getIpAddress(ctx);
        recordAndPublish("本地 IP 地址：" + localIps);

        // 记录 获取本地网关
        final boolean isWiFi = (netType == NetworkUtil.NETWORK_WIFI);
        String gateWay = "0.0.0.0";
        if (isWiFi) {
            gateWay = NetworkUtil.getGateWayInWiFi(ctx);
            recordAndPublish("本地网关：" + gateWay);
        }

        LocalDnsResult dns;
        try {
            dns = NetworkUtil.getLocalDns(ctx);
        } catch (Exception e) {
            GalaLogManager.e(e);
            // An empty result lets the DNS lines and pings go on after a lookup error instead of
            // stopping the diagnosis.
            dns = new LocalDnsResult();
        }
        recordAndPublish("本地 DNS：" + dns.dns1 + ", " + dns.dns2);

        recordAndPublish("远端域名：" + domainName);
        InetAddress[] addresses = parseDomainName(domainName);

        recordAndPublish("\n开始 TCP 连接测试...");
        boolean isConnected = new LDNetSocket(addresses, this).connect();

        recordAndPublish("\n开始 ping...");
        LDNetPing netPing = new LDNetPing(this);

        // Local hops are pinged only to find where a failure lies: loopback, the local IP, the
        // gateway on Wi-Fi, then both DNS servers. The default host is pinged in every case.
        if (addresses == null || !isConnected) { // 域名解析失败，或者端口访问不通，才去 ping 本地地址
            recordAndPublish("ping...127.0.0.1");
            netPing.ping("127.0.0.1");
            recordAndPublish("\nping 本机IP..." + localIps);
            netPing.ping(localIps);

            if (isWiFi) {
                recordAndPublish("\nping 本地网关..." + gateWay);
                netPing.ping(gateWay);
            }

            recordAndPublish("\nping 本地 DNS1..." + dns.dns1);
            netPing.ping(dns.dns1);
            recordAndPublish("\nping 本地 DNS2..." + dns.dns2);
            netPing.ping(dns.dns2);

        }

        recordAndPublish("\nping..." + DEFAULT_HOST);
        netPing.ping(DEFAULT_HOST);

        recordAndPublish("\n开始 traceroute...");
        LDNetTraceRoute traceroute = new LDNetTraceRoute(this);
        traceroute.traceRoute(domainName);

        dispatchOnFinish(stringBuilder.toString());
    }

    private InetAddress[] parseDomainName(String url) {
        long startTs = 0;
        long consumeTs = 0;

        InetAddress[] addresses = null;

        // 解析失败且耗时达到 10s 时，重试一次
        int retryGet;
        for (retryGet = 0; retryGet < 2; retryGet++) {
            startTs = System.currentTimeMillis();
            try {

                InetAddress[] all = InetAddress.getAllByName(url);

                if (all != null) {
                    List<InetAddress> addressList = new ArrayList<>(all.length);
                    for (InetAddress address : all) {
                        // 过滤本地地址
                        if (!address.isLoopbackAddress()) {
                            addressList.add(address);
                        }
                    }

                    int size = addressList.size();
                    if (size > 0) {
                        addresses = new InetAddress[size];
                        for (int i = 0; i < size; i++) {
                            addresses[i] = addressList.get(i);
                        }
                    }
                }
            } catch (Exception e) {
                GalaLogManager.e(e);
            }

            consumeTs = System.currentTimeMillis() - startTs;

            // Retries only when the first attempt found no usable address and took at least 10 s,
            // so a quick failure is not retried; the reported time covers only the last attempt.
            if (addresses != null || consumeTs < 10000L) {
                break;
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DNS 解析结果：");

        if (addresses == null) {
            stringBuilder.append("解析失败");
        } else {
            int len = addresses.length;
            stringBuilder.append(addresses[0].getHostAddress());
            for (int i = 1; i < len; i++) {
                stringBuilder.append(", ");
                stringBuilder.append(addresses[i].getHostAddress());
            }
        }

        stringBuilder.append(' ').append('(').append(formatTime(consumeTs)).append(')');
        recordAndPublish(stringBuilder.toString());

        return addresses;
    }

    private String formatTime(long ts) {
        StringBuilder sb = new StringBuilder();
        // The test is strictly greater than, so 1000 gives "1000ms" while 2350 gives "2s350ms".
        // Milliseconds are not zero-padded, so 1005 gives "1s5ms".
        if (ts > 1000) {
            sb.append(ts / 1000);
            sb.append('s');
            ts %= 1000;
        }
        sb.append(ts);
        sb.append("ms");

        return sb.toString();
    }

    private void recordAndPublish(String message) {
        // Each line gets its own newline, so section headers that also start with one are set off
        // by a blank line.
        message += '\n';
        stringBuilder.append(message);
        dispatchOnUpdate(message);
    }

    private void dispatchOnUpdate(final String output) {
        // Posting to the main looper delivers listener calls on the UI thread in the order the
        // lines were recorded.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdate(output);
            }
        });
    }

    private void dispatchOnFinish(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(result);
            }
        });
    }

    @Override
    public void onUpdate(String output) {
        recordAndPublish(output);
    }


}
