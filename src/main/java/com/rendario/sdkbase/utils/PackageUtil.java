/*
 * Reports, as one string, which entries of a list of "label=package" strings name a package
 * installed on the device.
 */
package com.rendario.sdkbase.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PackageUtil {
    public static String findInterestedPackages(Context context, String[] interestedPackages) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null)
            return "";

        List<PackageInfo> pi = packageManager.getInstalledPackages(0);
        List<String> packageList = new ArrayList<>();

        for (PackageInfo packageInfo : pi) {
            packageList.add(packageInfo.packageName);
        }

        StringBuilder result = new StringBuilder();
        for (String s : interestedPackages) {
            // Each entry must contain '='; the text between the first and second '=' is matched
            // against installed package names, e.g. "x=com.a.b".
            String str = s.split("=")[1];
            if (packageList.contains(str)) {
                // Matching entries are joined with "{*}" in input order; no match gives "NIL",
                // while a missing PackageManager gives "".
                if (result.length() != 0)
                    result.append("{*}");

                result.append(s);
            }
        }

        String ret = result.toString();
        return ret.isEmpty() ? "NIL" : ret;
    }
}
