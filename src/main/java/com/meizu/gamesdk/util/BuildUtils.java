/*
 * Reads platform build information, partly through reflection on hidden or vendor classes via
 * UpdateChecker.invokeStatic. Reflection failures are logged or swallowed and replaced by a
 * default value. The Flyme ROM check is cached in a static field after its first run.
 */
package com.meizu.gamesdk.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.gamesdk.login.UpdateChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The utilities of <code>android.os.Build</code>
 */
public class BuildUtils {
    private static final String tag = BuildUtils.class.getSimpleName();

    /**
     * defValue is returned only when the reflective call throws. Otherwise whatever
     * SystemProperties.get returns is passed through, cast to String.
     */
    public static String getSystemProperty(String key, String defValue) {

        try {
            Object value = UpdateChecker.invokeStatic("android.os.SystemProperties", "get", new Object[] { key });
            return (String) value;
        } catch (Exception e) {
            Log.w(tag, e);
        }
        return defValue;
    }

    
    private static Boolean flymeRom;

    public static boolean isFlymeRom() {
        // Null marks "not yet checked". A failed reflective call stores false, and the lookup is
        // not retried.
        if (flymeRom == null) {
            boolean tempFlymeRom = false;
            try {
                Object value = UpdateChecker.invokeStatic("android.os.BuildExt", "isFlymeRom", null);
                tempFlymeRom = (Boolean) value;
            } catch (Exception e) {
            }
            flymeRom = tempFlymeRom;
        }
        return flymeRom;
    }

    /**
     * 返回 Build.VERSION.RELEASE 的值
     * */
    public final static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 返回 ro.build.mask.id 的值, 为空时返回 Build.DISPLAY
     */
    public final static String getDisplayVersion() {
        String maskId = null;
        try {
            maskId = BuildUtils.getSystemProperty("ro.build.mask.id", "");
        } catch (Exception e) {
            Log.w(tag, e);
        }
        if (TextUtils.isEmpty(maskId)) {
            maskId = Build.DISPLAY;
        }
        return maskId;
    }


    /**
     * 是否为海外版本
     * */
    public static boolean isInternational() {
        // Looks up the vendor method directly instead of through UpdateChecker. Each of the four
        // caught reflection failures is logged and turns into false.
        try {
            Class<?> buildExt = Class.forName("android.os.BuildExt");
            Method method = buildExt.getMethod("isProductInternational");
            Object result = method.invoke(null);
            return (Boolean) result;
        } catch (ClassNotFoundException e) {
            Log.w(tag, e);
        } catch (NoSuchMethodException e) {
            Log.w(tag, e);
        } catch (InvocationTargetException e) {
            Log.w(tag, e);
        } catch (IllegalAccessException e) {
            Log.w(tag, e);
        }
        return false;
    }
    

}
