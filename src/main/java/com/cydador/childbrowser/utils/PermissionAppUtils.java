/*
 * Holds a fixed table of phone-manager and security apps, each as a package name plus a default
 * label, and matches it against a list of installed packages supplied by the caller.
 * getMobilePermissionApps rebuilds the table through getPermissionApps on every call. The label
 * and icon it writes into each matched entry therefore never carry over between calls.
 */
package com.cydador.childbrowser.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.cydador.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机需要用户添加授权的应用
 */
public class PermissionAppUtils {

	/**
	 * Returns a new mutable list of twenty entries in fixed order: ten phone-maker manager apps,
	 * then ten third-party security and root-management apps. The labels are only defaults that
	 * matching may replace.
	 */
	public static List<AppInfo> getPermissionApps() {
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		//三星
		AppInfo aAppInfo = new AppInfo("com.samsung.android.sm","智能管理器");
		appInfos.add(aAppInfo);
		//欧珀
		aAppInfo = new AppInfo("com.coloros.safecenter","手机管家");
		appInfos.add(aAppInfo);
		//欧珀
		aAppInfo = new AppInfo("com.oppo.safe","安全中心");
		appInfos.add(aAppInfo);
		//魅族
		aAppInfo = new AppInfo("com.meizu.safe","手机管家");
		appInfos.add(aAppInfo);
		//小米
		aAppInfo = new AppInfo("com.miui.securitycenter","安全中心");
		appInfos.add(aAppInfo);
		//华为
		aAppInfo = new AppInfo("com.anguanjia.security","安全中心");
		appInfos.add(aAppInfo);
		//华为
		aAppInfo = new AppInfo("com.huawei.systemmanager","手机管家");
		appInfos.add(aAppInfo);
		//步步高
		aAppInfo = new AppInfo("com.iqoo.secure","i管家");
		appInfos.add(aAppInfo);
		//联想
		aAppInfo = new AppInfo("com.lenovo.safecenter","乐安全");
		appInfos.add(aAppInfo);
		//中兴
		aAppInfo = new AppInfo("com.zte.heartyservice","掌心管家");
		appInfos.add(aAppInfo);
		
		
		//360安全卫士
		aAppInfo = new AppInfo("com.qihoo360.mobilesafe","360安全卫士");
		appInfos.add(aAppInfo);
		//腾讯手机管家
		aAppInfo = new AppInfo("com.tencent.qqpimsecure","腾讯手机管家");
		appInfos.add(aAppInfo);
		//king root
		aAppInfo = new AppInfo("com.kingroot.kinguser","KingRoot");
		appInfos.add(aAppInfo);
		//净化大师
		aAppInfo = new AppInfo("com.kingroot.master","净化大师");
		appInfos.add(aAppInfo);
		//猎豹安全大师
		aAppInfo = new AppInfo("com.cleanmaster.security_cn","猎豹安全大师");
		appInfos.add(aAppInfo);
		//授权管理
		aAppInfo = new AppInfo("com.dianxinos.superuser","授权管理");
		appInfos.add(aAppInfo);
		//金山手机毒霸
		aAppInfo = new AppInfo("com.ijinshan.duba","金山手机毒霸");
		appInfos.add(aAppInfo);
		//金山手机卫士
		aAppInfo = new AppInfo("com.ijinshan.mguard","金山手机卫士");
		appInfos.add(aAppInfo);
		//安卓卫士
		aAppInfo = new AppInfo("com.kindroid.security","安卓卫士");
		appInfos.add(aAppInfo);
		//一键清理大师
		aAppInfo = new AppInfo("cn.com.opda.android.clearmaster","一键清理大师");
		appInfos.add(aAppInfo);
		return appInfos;
	}

	/**
	 * 获取手机上存在的需要添加授权的应用
	 * 
	 * @param packageInfos
	 *            手机上的应用
	 * @return 手机上需要添加授权的应用
	 */
	public static List<AppInfo> getMobilePermissionApps(Context context,List<PackageInfo> packageInfos) {
		List<AppInfo> mobileApps = new ArrayList<AppInfo>();
		List<AppInfo> permissionApps = getPermissionApps();
		// The known-app table drives the outer loop, so results keep the table's order rather than
		// the installed order. packageInfos must be non-null, and an empty list yields an empty
		// result. Two installed entries with the same package name would add the same AppInfo
		// twice.
		for (AppInfo appInfo : permissionApps) {
			for (PackageInfo packageInfo : packageInfos) {
				if (appInfo.getPackageName().equals(packageInfo.packageName)) {
					// Replaces the default icon and label with the ones the device's package
					// manager reports. For example, com.miui.securitycenter gets its installed
					// name instead of the table text.
					appInfo.setIcon(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
					appInfo.setName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
					mobileApps.add(appInfo);
				}
			}
		}
		return mobileApps;
	}
}
