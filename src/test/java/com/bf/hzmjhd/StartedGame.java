/*
 * Gives every test a freshly created MainActivity: singletons and the TT API are reset, the device
 * is prepared, and setup() runs it through create, start and resume. gameLog accumulates from
 * start-up, so expected lists include its nativeInitTTSDK entry, while nextIntent consumes each
 * Intent it returns.
 */
package com.bf.hzmjhd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bf.game.ShadowSysFunc;
import com.bf.sysfunc.BasePush;
import com.bf.sysfunc.GPSHelper;
import com.bf.sysfunc.TTSDK;
import com.bianfeng.tt.sdk.openapi.TTApiFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the game on a device that has the TT app and grants the location permission. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedGame {
	
	protected ActivityController<MainActivity> controller;
	
	protected MainActivity activity;
	
	@Before
	public void startGame() throws Exception {
		// A new process: the Java side's singletons start empty.
		for (Class<?> type : new Class<?>[] { GPSHelper.class, TTSDK.class, BasePush.class }) {
			for (java.lang.reflect.Field field : type.getDeclaredFields()) {
				// Matches the instance-holder fields, whose type is the class itself, such as
				// BasePushInstance; set(null, null) works because they are static.
				if (field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// The cached API would otherwise outlive the test, so the next createTTAPI builds a fresh
		// one.
		TTApiFactory.releaseTTAPI();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo tt = new PackageInfo();
		tt.packageName = TTApiFactory.TT_PACKAGE;
		// Done before setup so start-up already finds the TT app and the location permission.
		shadowOf(app.getPackageManager()).installPackage(tt);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}
	
	/** What the game has received so far. */
	protected static List<String> gameLog() {
		// Each entry is a native's name and its arguments, e.g. "onUpdateGeography 120.5 30.25 7".
		return ShadowLog.getLogsForTag(ShadowSysFunc.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
	}
	
	/** What the game has handed to other apps since the last call, oldest first; null when nothing. */
	protected Intent nextIntent() {
		return shadowOf(activity).getNextStartedActivity();
	}
}
