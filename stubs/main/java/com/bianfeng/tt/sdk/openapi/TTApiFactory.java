// Stand-in for the TT app's SDK and its sign-in: the API hands the game's shares and invitations to
// the TT app (the package TT_PACKAGE) in Intents, and answers every token request as signed in.
package com.bianfeng.tt.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class TTApiFactory {
	
	public static final String TT_PACKAGE = "com.bianfeng.tt";
	
	/** The event that reports a share's result to the observers. */
	private static final int EVENT_SHARE = 257;
	
	private static ITTApi api;
	
	/** One API per process, until it is released. */
	public static ITTApi createTTAPI(Context context, int gameType) {
		if (api == null) {
			api = new TTApi(context, gameType);
		}
		return api;
	}
	
	public static void releaseTTAPI() {
		api = null;
	}
	
	private static class TTApi implements ITTApi {
		
		private final Context context;
		
		private final int gameType;
		
		private final Handler mainHandler = new Handler(Looper.getMainLooper());
		
		private final Set<IEventObserver> observers = new LinkedHashSet<>();
		
		private long lastToken;
		
		TTApi(Context context, int gameType) {
			this.context = context;
			this.gameType = gameType;
		}
		
		@Override
		public boolean isTTAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(TT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
		
		@Override
		public void getToken(TTSdkCallback callback) {
			long token = ++lastToken;
			mainHandler.post(() -> callback.callBack(0, token, 0));
		}
		
		@Override
		public void registerObserver(IEventObserver observer) {
			observers.add(observer);
		}
		
		@Override
		public void unRegisterObserver(IEventObserver observer) {
			observers.remove(observer);
		}
		
		@Override
		public void createSns(String text, int type) {
			share(toTT(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).putExtra("type", type));
		}
		
		@Override
		public void createSns(String text, Bitmap picture, int type) {
			share(toTT(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).putExtra("picture", picture).putExtra("type", type));
		}
		
		@Override
		public void createSns(String text, String picturePath, int type) {
			share(toTT(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).putExtra("path", picturePath).putExtra("type", type));
		}
		
		@Override
		public void sendReq(SendMessageToTT.Req req) {
			TTInviteObject invite = req.message.inviteObject;
			context.startActivity(toTT(Intent.ACTION_SEND).putExtra("name", invite.m_strGameName)
					.putExtra("title", invite.m_strGameTitle).putExtra("info", invite.m_strGameInfo)
					.putExtra("picUrl", invite.m_strGamePicUrl));
		}
		
		@Override
		public void downloadTTApp() {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + TT_PACKAGE)));
		}
		
		private Intent toTT(String action) {
			return new Intent(action).setPackage(TT_PACKAGE).putExtra("gameType", gameType);
		}
		
		/** Hands the share to the TT app, then reports that it went out. */
		private void share(Intent intent) {
			context.startActivity(intent);
			mainHandler.post(() -> {
				for (IEventObserver observer : new ArrayList<>(observers)) {
					observer.onEvent(EVENT_SHARE, 0, intent);
				}
			});
		}
	}
}
