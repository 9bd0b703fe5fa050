/*
 * Derives device identity and model labels for the SDK. getUniqueDeviceId asks a vendor telephony
 * class and then TelephonyManager for a device id. When both give nothing, it makes a random
 * 15-digit number ending in a Luhn check digit. The serial number and the system_independent
 * manifest flag are cached in statics after their first lookup. The model label is All when that
 * flag is set, otherwise the vendor model on Flyme or Build.MODEL.
 */
package com.meizu.gamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.gamesdk.login.UpdateChecker;

import java.lang.reflect.Method;
import java.util.Random;

public final class DeviceUtils {
    /**
     * Null means not read yet. It stays null, and is read again on the next call, while the
     * property read fails.
     */
    private static String serialNo = null;
    private static Boolean systemIndependent = null;

    /**
     * Returns an empty string when neither source gives an id. Failures of the vendor call are
     * swallowed, and the outer catch also covers a throwing TelephonyManager call.
     */
    private static String readDeviceId(Context context) {
        String deviceId = "";
        // 通过反射获取deviceId，可能因无权访问deviceId而抛出异常
        try {
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    Class<?>[] types = new Class<?>[]{
                            Context.class, int.class
                    };
                    Object[] args = new Object[]{
                            context, 0
                    };
                    Class<?> clazz = Class.forName("com.meizu.telephony.MzTelephonymanager");
                    Method method;
                    if (args.length == 0) {
                        method = clazz.getDeclaredMethod("getDeviceId");
                        method.setAccessible(true);
                        deviceId = (String) method.invoke(clazz);
                    } else {
                        method = clazz.getDeclaredMethod("getDeviceId", types);
                        method.setAccessible(true);
                        deviceId = (String) method.invoke(clazz, args);
                    }
                } catch (Exception e) {
                }

                if (TextUtils.isEmpty(deviceId)) {
                    // Reached when the vendor call threw or returned an empty id.
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            Log.w("PhoneUtils", e.getMessage());
        }
        return deviceId;
    }

    /**
     * 获取imei唯一标识
     */
    public static String getUniqueDeviceId(Context context) {
        String deviceId = readDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            String num = "";
            // nextInt(9000000) + 1000000 lies in 1000000 to 9999999, always seven digits, so two
            // draws make a 14-digit string.
            int randVal = new Random().nextInt(9000000) + 1000000;
            num += randVal;
            randVal = new Random().nextInt(9000000) + 1000000;
            num += randVal;

            // 追加Luhn校验位
            char[] numc = num.toCharArray();
            int temp;
            int j;
            int even = 0;
            int odd = 0;
            // Digits at even indexes are added as they are; digits at odd indexes are doubled and
            // their digits summed, e.g. 7 becomes 14 and then 1+4=5. With the check digit appended
            // at index 14, these are the positions Luhn doubles when counting from the right.
            for (int i = 0; i < numc.length; i++) {
                temp = Integer.parseInt("" + numc[i]);
                if (i % 2 == 0) {
                    even += temp;
                } else {
                    temp <<= 1;
                    j = temp / 10 + temp % 10;
                    odd += j;
                }
            }
            // The check digit brings the total to a multiple of ten. Example: for 10000001000000,
            // even gives 1 and odd gives 2 from the 1 at index 7, so the sum is 3, the digit is 7
            // and the id is 100000010000007.
            int sum = odd + even;
            sum %= 10;
            if (sum != 0) {
                sum = 10 - sum;
            }
            deviceId = num + sum;
        }
        return deviceId;
    }

    /**
     * 返回 ro.serialno属性的值
     * */
    public final static String getSerialNo() {
        if (serialNo == null) {
            serialNo = BuildUtils.getSystemProperty("ro.serialno", null);
        }
        return serialNo;
    }

    public static boolean isExternalStorageMounted() {
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    }

    private static boolean isSystemIndependent(Context context) {
        if (systemIndependent == null) {
            try {
                // Reads the system_independent boolean from the app's manifest meta-data. A
                // missing bundle or key, or any exception, leaves false cached.
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (app.metaData != null) {
                    systemIndependent = app.metaData.getBoolean("system_independent", false);
                    Log.d("MzUpdateComponent", "sSystemIndependent : " + systemIndependent);
                }
            } catch (Exception e) {
                Log.w("isSystemIndependent", e);
            }
            if (systemIndependent == null) {
                systemIndependent = false;
            }
        }
        return systemIndependent;
    }

    /**
     * 设备型号标签
     * */
    public final static String getModelLabel(Context context) {
        if (isSystemIndependent(context))
            return "All";
        return getDeviceModel();
    }

    /**
     * The vendor model is read only on a Flyme ROM; empty falls back to Build.MODEL.
     */
    private static String getDeviceModel() {
        String model = null;
        if (BuildUtils.isFlymeRom()) {
            try {
                // Exceptions here are swallowed, leaving model null so that Build.MODEL is used.
                model = (String) UpdateChecker.getStaticField("android.os.BuildExt", "MZ_MODEL");
            } catch (Exception e) {
            }
        }
        return TextUtils.isEmpty(model) ? Build.MODEL : model;
    }
}
