/*
 * Checks, under Robolectric's shadow package manager, that PackageUtil.findInterestedPackages
 * returns NIL when no listed package is installed, and otherwise the installed entries joined by
 * {*}.
 */
package com.rendario.sdkbase.utils;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageUtilTest {

    @Test
    public void returnsInstalledEntriesOrNil() {
        Application app = RuntimeEnvironment.getApplication();
        String[] entries = {"a=com.example.a", "b=com.example.b", "c=com.example.c"};
        // The fresh Robolectric package manager has none of the three packages installed, so no
        // entry matches.
        assertEquals("NIL", PackageUtil.findInterestedPackages(app, entries));

        for (String name : new String[]{"com.example.a", "com.example.c"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Installing a and c but not b means the expected answer must skip the middle entry
            // while keeping the input order.
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        assertEquals("a=com.example.a{*}c=com.example.c", PackageUtil.findInterestedPackages(app, entries));
    }
}
