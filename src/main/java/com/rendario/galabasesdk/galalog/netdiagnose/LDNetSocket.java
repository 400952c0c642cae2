/*
 * Checks whether each resolved address accepts TCP connections on port 80, timing each connect and
 * reporting every attempt and a per-address average as text lines through the callback. connect
 * walks the address array and calls execIP for each address. execIP makes up to four attempts and
 * calls execSocket for each one, which does a single timed connect and returns -1 for a timeout or
 * -2 for any other IO error. The timeout and the RTT array are instance fields, so they carry over
 * from one address to the next within one object.
 */
package com.rendario.galabasesdk.galalog.netdiagnose;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class LDNetSocket {
    private static final int PORT = 80;
    private static final int CONNECT_TIMES = 4; // 尝试连接次数
    private static final String HOST_ERR = "DNS解析失败，主机地址不可达";

    private final InetAddress[] inetAddresses;
    private final ExecutionCallback<String> callback;

    private final long[] RttTimes = new long[CONNECT_TIMES];
    /**
     * Grows by 4000 ms after every timeout and is never reset, so across all addresses it runs
     * 6000, 10000, 14000 and so on.
     */
    private int timeOut = 6000; // 连接超时设置为6s，每次超时后，时间增加4s

    public LDNetSocket(InetAddress[] inetAddresses, ExecutionCallback<String> callback) {
        this.inetAddresses = inetAddresses;
        this.callback = callback;
    }

    /**
     * SOCKET功能，该接口可单独使用
     *
     * @return 是否能连通
     */
    public boolean connect() {
        boolean hasConnect = false;
        if (inetAddresses != null) {
            for (int i = 0, inetAddressesLen = inetAddresses.length; i < inetAddressesLen; i++) {
                if (i > 0) {
                    //有多个IP，添加一个空行区分
                    callback.onUpdate("");
                }
                // Uses |= so every address is still probed after one succeeds; the result is true
                // if any address connected.
                hasConnect |= execIP(inetAddresses[i]);
            }
        } else {
            callback.onUpdate(HOST_ERR);
        }
        return hasConnect;
    }

    /**
     * socket对单个IP发起访问请求
     *
     * @param inetAddress 被访问对象
     * @return 是否能连通
     */
    private boolean execIP(InetAddress inetAddress) {
        String ip = inetAddress.getHostAddress();
        InetSocketAddress address = new InetSocketAddress(inetAddress, PORT);
        //Socket测试的数据
        boolean hasConnect = true;
        callback.onUpdate("Connect to host: " + ip + "...");

        for (int i = 0; i < CONNECT_TIMES; i++) {
            long rtt = execSocket(address, timeOut);
            RttTimes[i] = rtt;
            // The abort checks compare only with the previous attempt, so a timeout followed by an
            // IO error (-1 then -2) does not stop the loop.
            if (rtt == -1) {
                callback.onUpdate((i + 1) + "'s TimeOut");
                timeOut += 4000;
                // 连续两次超时则放弃
                if (i > 0 && RttTimes[i - 1] == -1) {
                    hasConnect = false;
                    break;
                }
            } else if (rtt == -2) {
                callback.onUpdate((i + 1) + "'s IOException");
                // 连续两次IO异常则放弃
                if (i > 0 && RttTimes[i - 1] == -2) {
                    hasConnect = false;
                    break;
                }
            } else {
                callback.onUpdate((i + 1) + "'s time=" + rtt + "ms");
            }
        }
        if (hasConnect) {
            // Only positive times are averaged, so failures and any 0 ms connects are left out;
            // for example 30, -1, 50, 40 gives 120 / 3 = 40 ms.
            long avg = 0;
            int count = 0;
            for (long rtTime : RttTimes) {
                if (rtTime > 0) {
                    avg += rtTime;
                    count++;
                }
            }
            if (count > 0) {
                callback.onUpdate("average=" + (avg / count) + "ms");
            }
        }
        return hasConnect;

    }

    /**
     * 执行socket请求，以连接是否超时来验证链接是否ok
     *
     * @param address 被访问的地址
     * @param timeOut 超时时间ms
     * @return 连接耗时ms，超时返回 -1，IO异常返回 -2
     */
    private long execSocket(InetSocketAddress address, int timeOut) {
        long rtt;// return result
        Socket socket = null;
        try {
            socket = new Socket();
            // The measured time covers only the connect call, not socket creation; the finally
            // block closes the socket whether connect succeeded or threw.
            long start = System.currentTimeMillis();
            socket.connect(address, timeOut);
            rtt = System.currentTimeMillis() - start;
        } catch (SocketTimeoutException e) {
            // 超时后返回 -1
            GalaLogManager.e(e);
            rtt = -1;
        } catch (IOException e) {
            // 返回 -2
            GalaLogManager.e(e);
            rtt = -2;
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                GalaLogManager.e(e);
            }
        }
        return rtt;
    }
}
