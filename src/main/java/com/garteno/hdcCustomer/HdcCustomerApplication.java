/*
 * Application class that stores itself in a static field at startup and, in onCreate, sets the
 * image loader's view tag id and starts push, analytics, ad conversion tracking and the player
 * library. On devices older than Lollipop it installs MultiDex in attachBaseContext, which runs
 * before onCreate. It also keeps one process-wide map of download tasks and hands out a new Gson
 * on each call.
 */
package com.garteno.hdcCustomer;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.garteno.framework.AndroidApplication;
import com.garteno.hdcCustomer.model.DownloadVideoInfo;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.qq.gdt.action.GDTAction;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class HdcCustomerApplication extends AndroidApplication {
	public static HdcCustomerApplication applicationInstance;
	public static boolean ignoreMobile = false;  // 非wifi状态下直接播放
	private static Map<String, DownloadVideoInfo> downloadTasks;

	public static final int PLAN_ID_IJK = 1;
	public static final int PLAN_ID_EXO = 2;


	@Override
	public void onCreate() {
		super.onCreate();
		applicationInstance = this;

		// 设置glide.Tag
		ViewTarget.setTagId(R.id.tag_glide);

		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);     		// 初始化 JPush

		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			initGDTActionSDK();
		}
		
		PlayerConfig.setUseDefaultNetworkEventProducer(true);
		PlayerLibrary.init(this);
	}

	/**
	 * 初始化广点通广告回传流量转换监测sdk
	 */
	void initGDTActionSDK() {
		GDTAction.init(this, "YOUR_GDT_USER_ACTION_SET_ID", "YOUR_GDT_APP_SECRET_KEY");
		GDTAction.logAction("START_APP");
    }

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		//Android 4.4 使用MultiDex
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			MultiDex.install(this);
		}
	}

	/**
	 * Every caller gets the same map, created on the first call; the static synchronized method
	 * ensures that creation happens only once.
	 */
	public static synchronized Map<String, DownloadVideoInfo> getDownloadTasks(Context context) {
		if (downloadTasks == null) {
			downloadTasks = new HashMap<>();
		}
		return downloadTasks;
	}

	/**
	 * Each call builds a fresh Gson instance instead of sharing one.
	 */
	public Gson getGson() {
		return new Gson();
	}
}
