package com.quaderel.process;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.garrolor.FZApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {
    public static boolean isMiRom() {
        // A non-empty MIUI version property counts as a Xiaomi ROM. Otherwise the manufacturer
        // name is checked, with whitespace removed and case ignored.
        String miuiuiVersion = SystemProperties.get("ro.miui.ui.version.name", null);
        if (!TextUtils.isEmpty(miuiuiVersion)) {
            return true;
        } else if (android.os.Build.MANUFACTURER != null) {
            return replaceBlank(android.os.Build.MANUFACTURER).toLowerCase().contains("xiaomi");
        }
        return false;
    }


    public static boolean isSumsung() {

        String manufacturer_brand = SystemProperties.get("ro.product.manufacturer", null);
        // The property is lowercased before replaceBlank, so a missing property (null) throws here
        // rather than giving an empty string.
        return replaceBlank(manufacturer_brand.toLowerCase()).contains("sumsung");
    }

    public static boolean isMIUIV6() {

        if (isMiRom()){
            String miuiuiVersion = SystemProperties.get("ro.miui.ui.version.name", null);
            if (!TextUtils.isEmpty(miuiuiVersion)){
                // This is a substring match, so any version name containing "v6" after blanks are
                // removed will match.
                return replaceBlank(miuiuiVersion.toLowerCase()).contains("v6");
            }
        }
        return false;

    }

    public static boolean isMIUIV5() {

        if (isMiRom()){
            String miuiuiVersion = SystemProperties.get("ro.miui.ui.version.name", null);
            if (!TextUtils.isEmpty(miuiuiVersion)){
                return replaceBlank(miuiuiVersion.toLowerCase()).contains("v5");
            }
        }
        return false;

    }

    public static boolean isMIUIDev() {
        boolean result = false;
        if (isMiRom()) {
            int isDev = SystemProperties.getInt("ro.debuggable", 0);
            File file = new File("/system/xbin/su");
            // Both conditions are needed: ro.debuggable must equal 1 and /system/xbin/su must
            // exist. Either alone gives false.
            if (isDev == 1 && file.exists()) {
                result = true;
            }
        }
        return result;
    }


    public static boolean isHuawei() {
        // The result defaults to true and is cleared only when neither the manufacturer nor the
        // build fingerprint contains "huawei". A null property throws at toLowerCase.
        boolean result = true;
        String manufacturer_brand = SystemProperties.get("ro.product.manufacturer", null);
        if (!replaceBlank(manufacturer_brand.toLowerCase()).contains("huawei")) {
            String build_fint = SystemProperties.get("ro.build.fingerprint", null);
            if (!replaceBlank(build_fint.toLowerCase()).contains("huawei")) {
                result = false;
            }
        }
        return result;
    }

    /**
     * A null input returns an empty string, so callers can chain toLowerCase safely. The pattern
     * removes all whitespace, for example "Xiao Mi\n" becomes "XiaoMi".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            //\\s*|\t|\r|\n 匹配空格 换行 回车
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    public static boolean isFlyme() {
        String build_description = SystemProperties.get("ro.build.description", null);
        // The fingerprint is checked first. The description property goes through replaceBlank, so
        // a null value becomes "" and does not throw.
        return Build.FINGERPRINT.toLowerCase().contains("flyme") || replaceBlank(build_description)
                .toLowerCase().contains("flyme");
    }

    public static boolean hasSmartBar() {
        try {
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            // This asks for a static hasSmartBar method on Build through reflection. Any failure
            // falls to the device-name check below, where only "mx2" reports true.
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            if (Build.DEVICE.equals("mx2")) {
                return true;
            } else {
                if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                    return false;
                }
                return false;
            }
        }
    }

    /**
     * 是否腾讯OS系统
     */
    public static boolean isTencentOS() {
        String os_brand = SystemProperties.get("ro.qrom.build.brand", null);
        // Surrounding spaces and case are ignored, but the whole value must equal "tos".
        if (!TextUtils.isEmpty(os_brand) && os_brand.trim().toLowerCase().equals("tos")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDaShen() {
        boolean result = false;
        String manufacturer_brand = SystemProperties.get("ro.product.manufacturer", null);
        if (replaceBlank(manufacturer_brand).toLowerCase().contains("yulong")) {
            String build_product = SystemProperties.get("ro.build.product", null);
            // Both checks must pass: the manufacturer contains "yulong" and the build product is
            // exactly "8675".
            if (replaceBlank(build_product).toLowerCase().equals("8675")) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isGionee() {
        //ro.product.name
        String ro_product_name = SystemProperties.get("ro.product.name", null);
        String manufacturer_brand = SystemProperties.get("ro.product.manufacturer", null);
        boolean isGionee = replaceBlank(ro_product_name).toLowerCase().contains("gionee") || replaceBlank
                (manufacturer_brand).toLowerCase().contains("gionee");
        return isGionee;
    }

    /**
     * This returns the package of every activity that handles the HOME intent. On any failure the
     * list can be empty or partial.
     */
    public static List<String> getHomes(Context cxt) {
        List<String> names = new ArrayList<String>();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> resolveInfo =
                    (cxt.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY));
            for (ResolveInfo ri : resolveInfo) {
                names.add(ri.activityInfo.packageName);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * This reads a hidden flag field and a hidden constant through reflection. If either is
     * missing or not accessible, it returns false.
     */
    public static boolean isPrivilegedApp(final ApplicationInfo applicationInfo) {
        boolean result = false;
        try {
            Field privateFlagsField = applicationInfo.getClass().getDeclaredField("privateFlags");
            int privateFlags = privateFlagsField.getInt(applicationInfo);

            Field privateFlagPrivilegedField = ApplicationInfo.class.getDeclaredField("PRIVATE_FLAG_PRIVILEGED");
            int privateFlagPrivileged = privateFlagPrivilegedField.getInt(null);
            result = (privateFlags & privateFlagPrivileged) != 0;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isXLBSystemApp() {
        boolean result = false;
        PackageManager pm = FZApplication.self().getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getPackageInfo(FZApplication.self().getPackageName(), 0).applicationInfo;
            // This also returns true for an app that started as a system app and was later
            // updated.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
