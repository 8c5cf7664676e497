package com.bf.hzmjhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bf.sysfunc.GPSHelper;
import com.bf.sysfunc.TTSDK;

import org.junit.Test;

public class MainActivityTest extends StartedGame {
	
	@Test
	public void startSignsInToTTAndSetsUpTheLocationClient() {
		TTSDK.getInstance().sharePartyTTSDK(0, "hello", "", true);
		assertEquals("hello", nextIntent().getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(GPSHelper.getGpsInstance(activity).openGpsWithListener(1));
	}
}
