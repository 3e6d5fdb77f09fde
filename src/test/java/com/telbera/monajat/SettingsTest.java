/*
 * Tests the ways into Setting and myAppsActivity: the dialog icons and the options menu. It also
 * tests what Main saves in the m preferences when it leaves, and how the sizes and translation
 * switch chosen in Setting come back to Main. The mail link and the double back press that exits
 * are tested too. Setting's fields are static, so each test puts them back to their defaults.
 */
package com.telbera.monajat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.telbera.myApps.myAppsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void defaultSettings() {
		Setting.chbT = true;
		Setting.ASize = Setting.PSize = 0;
	}

	private static Main playForFiveSeconds() throws IOException {
		Main main = RecitationTest.startWithRecording();
		MainLauncher.act("wait:5");
		return main;
	}

	private static SharedPreferences saved() {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("m", 0);
	}

	private static boolean checked(int id) {
		return ((Checkable) MainLauncher.current.findViewById(id)).isChecked();
	}

	@Test
	public void dialogIconsOpenSettingsAndOtherApps() {
		Main main = MainLauncher.open(Main.class);
		MainLauncher.act("ivSetting");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		MainLauncher.act("imageView1");
		// Opening Setting from the dialog finishes Main. Nothing was playing, so isplaying is
		// saved as false.
		assertTrue(main.isFinishing());
		assertTrue(MainLauncher.current instanceof Setting);
		assertFalse(saved().getBoolean("isplaying", true));

		MainLauncher.open(Main.class);
		MainLauncher.act("ivSetting");
		// imageView3 in the same dialog opens the other apps instead.
		MainLauncher.act("imageView3");
		assertTrue(MainLauncher.current instanceof myAppsActivity);
	}

	@Test
	public void menuKeepsThePlaceAndOpensSettings() throws IOException {
		Main main = playForFiveSeconds();
		MainLauncher.act("menu");
		// Opening the menu by itself does not leave Main.
		assertFalse(main.isFinishing());
		MainLauncher.act("menu_settings");
		assertTrue(MainLauncher.current instanceof Setting);
		// Leaving through the menu saves that playback was on, and it saves the position of about
		// 5000 ms.
		assertTrue(saved().getBoolean("isplaying", false));
		assertEquals(5, saved().getInt("seekbar", 0) / 1000);
	}

	@Test
	public void settingsShowAndStoreTheChoicesAndMainGoesOnWithThem() throws IOException {
		// Big text and bigger translation, so Setting must open with rbAb and rbPbb checked.
		Setting.ASize = 1;
		Setting.PSize = 2;
		playForFiveSeconds();
		MainLauncher.act("ivSetting");
		MainLauncher.act("imageView1");
		assertTrue(checked(R.id.rbAb) && checked(R.id.rbPbb) && checked(R.id.chbTranslate));

		// Switches to bigger text, normal translation and no translation. back then returns to
		// Main, which carries on playing.
		MainLauncher.act("rbAbb");
		MainLauncher.act("rbPn");
		MainLauncher.act("chbTranslate");
		MainLauncher.act("back");
		assertEquals(2, Setting.ASize);
		assertEquals(0, Setting.PSize);
		assertFalse(Setting.chbT);
		Main main = (Main) MainLauncher.current;
		ListView lv = (ListView) main.findViewById(R.id.listView1);
		TextView row = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvOneRow);
		// 34 sp is the bigger text size. getTextSize gives pixels, which the test's screen density
		// makes equal to sp.
		assertEquals(34f, row.getTextSize(), 0.1f);
		MainLauncher.act("wait:2");
		// 5 s before Setting plus 2 s after it: playback kept its place through the visit.
		assertEquals("00:07/08:23", ((TextView) main.findViewById(R.id.tvTime)).getText().toString());
	}

	@Test
	public void emailOpensMailToTheDeveloper() {
		Setting setting = MainLauncher.open(Setting.class);
		setting.findViewById(R.id.tvEmail).performClick();
		Intent mail = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// The mail's subject is the package name.
		assertEquals("com.telbera.monajat", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void backTwiceLeavesAndStopsPlayback() throws IOException {
		Main main = playForFiveSeconds();
		MainLauncher.act("back");
		assertFalse(main.isFinishing());
		// The first back only shows the toast. The second one leaves Main and stops the player, so
		// 2 s later the play icon is shown.
		assertEquals(main.getString(R.string.exit_press_back_twice_message), ShadowToast.getTextOfLatestToast());
		MainLauncher.act("back");
		assertTrue(main.isFinishing());
		MainLauncher.act("wait:2");
		assertEquals(R.drawable.media_play, shadowOf(main.findViewById(R.id.ivPlay).getBackground()).getCreatedFromResId());
	}

	@Test
	public void backOnceStaysAfterThreeSeconds() {
		Main main = MainLauncher.open(Main.class);
		MainLauncher.act("back");
		// After four seconds the next back counts as a first press again, so Main stays.
		MainLauncher.act("wait:4");
		MainLauncher.act("back");
		assertFalse(main.isFinishing());
	}
}
