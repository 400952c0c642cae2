/*
 * Reports network facts: the active connection's type as an int code and its name, the first
 * non-loopback IPv4 address of any interface, the WiFi DHCP gateway, and up to two DNS servers of
 * the active network. Each method queries the system afresh and keeps no state; the codes from
 * getNetworkType feed getNetworkTypeName.
 */
package com.rendario.galabasesdk.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 网络信息：网络类型、本机 IP、WiFi 网关、本地 DNS
 */
public class NetworkUtil {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_OTHER = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * @return -1 无网络，1 WiFi，2 移动网络，0 其他（如以太网）
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, and a network that is not connected
        // all report NETWORK_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only WiFi and mobile get their own codes; every other transport, such as Ethernet, is
        // NETWORK_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }

    public static String getNetworkTypeName(int networkType) {
        // Any value outside the three named codes, including NETWORK_OTHER, prints as OTHER.
        switch (networkType) {
            case NETWORK_NONE:
                return "NONE";
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_MOBILE:
                return "MOBILE";
            default:
                return "OTHER";
        }
    }

    /**
     * @return 第一个非回环的 IPv4 地址，没有时为空字符串
     */
    public static String getIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // 没有网卡时为 null
            if (interfaces != null) {
                // Interfaces and addresses are walked in the order the platform returns them, and
                // the first match wins; IPv6 and loopback addresses are skipped.
                for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            GalaLogManager.e(e);
        }
        // The empty string covers both no match and a socket error.
        return "";
    }

    public static String getGateWayInWiFi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
    }

    public static LocalDnsResult getLocalDns(Context context) {
        LocalDnsResult result = new LocalDnsResult();
        // getActiveNetwork needs API 23, so below it both DNS fields stay empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties properties = cm.getLinkProperties(cm.getActiveNetwork());
            if (properties != null) {
                List<InetAddress> servers = properties.getDnsServers();
                // Only the first two servers are kept; with a single server dns2 stays empty.
                if (servers.size() > 0) {
                    result.dns1 = servers.get(0).getHostAddress();
                }
                if (servers.size() > 1) {
                    result.dns2 = servers.get(1).getHostAddress();
                }
            }
        }
        return result;
    }
}
