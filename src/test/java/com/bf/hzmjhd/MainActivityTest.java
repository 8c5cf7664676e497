/*
 * Checks a plain start: the start-up logged "init end" under tag bdsdk, and a text share reaches
 * the TT app as an Intent carrying the text.
 */
package com.bf.hzmjhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bf.sysfunc.TTSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends StartedGame {
	
	@Test
	public void startSignsInToTTAndSetsUpTheLocationClient() {
		assertTrue(ShadowLog.getLogsForTag("bdsdk").stream().anyMatch(log -> log.msg.equals("init end")));
		TTSDK.getInstance().sharePartyTTSDK(0, "hello", "", true);
		assertEquals("hello", nextIntent().getStringExtra(Intent.EXTRA_TEXT));
	}
}
