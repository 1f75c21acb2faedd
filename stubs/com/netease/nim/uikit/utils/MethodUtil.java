// Stand-in for the UI kit's reflection helper: keeps the app package it is given.
package com.netease.nim.uikit.utils;

public class MethodUtil {
    private static String packageName;

    public static void init(String appPackageName) {
        packageName = appPackageName;
    }
}
