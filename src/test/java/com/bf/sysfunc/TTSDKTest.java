/*
 * Drives TTSDK directly: token answers go into its callbackTokenForce, share results into its
 * onEvent, and the game's reactions are read from gameLog. The TT API posts token answers and
 * share results to the main looper, so tests idle it before checking what followed.
 */
package com.bf.sysfunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bf.hzmjhd.StartedGame;
import com.bianfeng.tt.sdk.openapi.TTApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class TTSDKTest extends StartedGame {
	
	private TTSDK tt;
	
	@Before
	public void started() {
		tt = TTSDK.getInstance();
	}
	
	/** The token answer that drops the token without a word to the game. */
	private void dropToken() {
		// Leaves TTSDK without a token, so a later share or invite has to wait for a fresh one.
		tt.callbackTokenForce.callBack(5, 0, 0);
	}
	
	@Test
	public void withoutTheTTAppErrorZeroGoesToTheGameOnlyWhenAsked() {
		shadowOf(activity.getPackageManager()).removePackage(TTApiFactory.TT_PACKAGE);
		// Both calls return false with the TT package gone, but only the one given true reports
		// error 0.
		assertFalse(tt.GetApiTT(false));
		assertFalse(tt.GetApiTT(true));
		assertEquals(Arrays.asList("nativeInitTTSDK", "errorBackTTSDK 0"), gameLog());
	}
	
	@Test
	public void tokenErrorsGoToTheGameOnlyWhenAsked() {
		dropToken();
		tt.GetApiTT(true);
		for (int code : new int[] { 1, 2, 5, 9 }) {
			tt.callbackTokenForce.callBack(code, 0, 0);
		}
		tt.GetApiTT(false);
		tt.callbackTokenForce.callBack(1, 0, 0);
		// Codes 1 and 2 reach the game as themselves, 5 stays silent, any other code, here 9,
		// becomes -1; after GetApiTT(false) even code 1 is dropped.
		assertEquals(Arrays.asList("nativeInitTTSDK", "errorBackTTSDK 1", "errorBackTTSDK 2", "errorBackTTSDK -1"),
				gameLog());
	}
	
	@Test
	public void shareTextGoesToTheTTAppAndItsResultToTheGame() {
		tt.sharePartyTTSDK(0, "hello", "", true);
		Intent share = nextIntent();
		assertEquals(TTApiFactory.TT_PACKAGE, share.getPackage());
		assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));
		// shareBackTTSDK appears only after idling, since the result is posted.
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("nativeInitTTSDK", "shareBackTTSDK true 0"), gameLog());
	}
	
	@Test
	public void sharePictureByBitmapOrPathAndToastWhenItIsMissing() throws Exception {
		File picture = File.createTempFile("share", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 3 by 2 picture, so the bitmap share is told apart by its width.
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Type 1 sends the picture as a decoded Bitmap, type 2 only its path.
		tt.sharePartyTTSDK(1, "bitmap", picture.getPath(), true);
		assertEquals(3, ((Bitmap) nextIntent().getParcelableExtra("picture")).getWidth());
		tt.sharePartyTTSDK(2, "path", picture.getPath(), true);
		assertEquals(picture.getPath(), nextIntent().getStringExtra("path"));
		picture.delete();
		// With the file deleted, each share shows a toast ending in the missing path and starts
		// nothing.
		tt.sharePartyTTSDK(1, "bitmap", picture.getPath(), true);
		tt.sharePartyTTSDK(2, "path", picture.getPath(), true);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith(picture.getPath()));
		assertNull(nextIntent());
	}
	
	@Test
	public void failedShareGoesToTheGameAndResultSixDropsTheTokenForANewOne() {
		// Event 257 carries a share result; codes 1 and 6 both report failure, and 6 also drops
		// the token, so the next share waits for a new token answer posted to the main looper.
		tt.onEvent(257, 1, null);
		tt.onEvent(257, 6, null);
		tt.sharePartyTTSDK(0, "again", "", false);
		assertNull(nextIntent());
		ShadowLooper.idleMainLooper();
		assertNotNull(nextIntent());
		assertEquals(Arrays.asList("nativeInitTTSDK", "shareBackTTSDK false 0", "shareBackTTSDK false 0",
				"shareBackTTSDK true 0"), gameLog());
	}
	
	@Test
	public void shareAndInviteWithoutATokenWaitAndAreReplayedOnce() {
		dropToken();
		tt.sharePartyTTSDK(0, "later", "", true);
		assertNull(nextIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("later", nextIntent().getStringExtra(Intent.EXTRA_TEXT));
		dropToken();
		tt.commendFriendsTTSDK(true);
		assertNull(nextIntent());
		ShadowLooper.idleMainLooper();
		assertNotNull(nextIntent().getStringExtra("title"));
		dropToken();
		// A token with nothing held starts nothing: each waiting request is replayed once.
		tt.callbackTokenForce.callBack(0, 1, 0);
		assertNull(nextIntent());
	}
	
	@Test
	public void inviteGoesToTheTTApp() {
		tt.commendFriendsTTSDK(true);
		Intent invite = nextIntent();
		assertEquals(TTApiFactory.TT_PACKAGE, invite.getPackage());
		for (String part : new String[] { "name", "title", "info", "picUrl" }) {
			assertFalse(invite.getStringExtra(part).isEmpty());
		}
	}
	
	@Test
	public void downloadOpensTheTTAppsStorePage() {
		tt.downLoadTT();
		assertEquals("market://details?id=" + TTApiFactory.TT_PACKAGE, nextIntent().getDataString());
	}
	
	@Test
	public void destroyReleasesTheTTApi() {
		// After destroy the TT API is released, so a later share reports nothing to the game.
		controller.pause().stop().destroy();
		tt.sharePartyTTSDK(0, "after", "", true);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("nativeInitTTSDK"), gameLog());
	}
}
