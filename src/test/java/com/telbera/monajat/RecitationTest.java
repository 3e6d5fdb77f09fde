/*
 * Tests Main's recitation player with a recording file of the expected size that holds no real
 * sound. It covers the download when the file is missing and the toast when there is no network.
 * It also covers play and pause, the list selection following the playing time, and seeking by the
 * seek bar or by a long press on a row. MainLauncher's tellPlayer turns the file size into the
 * playing time, so every test sees the same length.
 */
package com.telbera.monajat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class RecitationTest {
	/** The size Main asks of a whole recording. */
	private static final int VOLUME = 8054607;

	@Rule
	public StubServer server = new StubServer();

	static void makeRecording(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			// setLength alone gives the file its full size without writing any content.
			f.setLength(VOLUME);
		}
	}

	static Main startWithRecording() throws IOException {
		makeRecording(MainLauncher.recording());
		Main main = MainLauncher.open(Main.class);
		MainLauncher.act("ivPlay");
		return main;
	}

	private static int playButton(Main main) {
		return shadowOf(main.findViewById(R.id.ivPlay).getBackground()).getCreatedFromResId();
	}

	private static String time(Main main) {
		return ((TextView) main.findViewById(R.id.tvTime)).getText().toString();
	}

	private static int selectedRow(Main main) {
		return ((ListView) main.findViewById(R.id.listView1)).getSelectedItemPosition();
	}

	@Test
	public void tapWithoutRecordingDownloadsItWithProgress() throws IOException {
		// The server file is .mp3 while Main keeps the recording as .ogg; only the size is
		// compared.
		makeRecording(new File(server.getRoot(), "doa/monajat_samavati.mp3"));
		MainLauncher.open(Main.class);
		MainLauncher.act("ivPlay");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Each settle lets the service thread write and its progress reach the dialog. The loop
		// ends once the dialog closes or after 300 rounds.
		for (int i = 0; i < 300 && dialog.isShowing(); i++)
			MainLauncher.settle(0);
		assertEquals(100, dialog.getProgress());
		assertEquals(VOLUME, MainLauncher.recording().length());
	}

	@Test
	public void tapWithoutRecordingOrNetworkAsksForTheNetwork() {
		ConnectivityManager cm = (ConnectivityManager) MainLauncher.open(Main.class).getSystemService(Context.CONNECTIVITY_SERVICE);
		// Types 0 and 1 are the mobile and Wi-Fi networks, and both are set disconnected.
		for (int type = 0; type < 2; type++)
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		MainLauncher.act("ivPlay");
		assertEquals(MainLauncher.current.getString(R.string.checkinternet), ShadowToast.getTextOfLatestToast());
		// No download starts, so no file appears at the recording's path.
		assertFalse(MainLauncher.recording().exists());
	}

	@Test
	public void tapsPlayAndPause() throws IOException {
		Main main = startWithRecording();
		assertEquals(R.drawable.media_pause, playButton(main));
		MainLauncher.act("wait:3");
		MainLauncher.act("ivPlay");
		assertEquals(R.drawable.media_play, playButton(main));
		MainLauncher.act("wait:3");
		MainLauncher.act("ivPlay");
		MainLauncher.act("wait:1");
		// 3 s played, then 3 s paused, then 1 s played gives 4 s in all. The paused time does not
		// count.
		assertEquals("00:04/08:23", time(main));
	}

	@Test
	public void textFollowsTheRecitation() throws IOException {
		Main main = startWithRecording();
		MainLauncher.act("wait:10");
		assertEquals(1, selectedRow(main));
		// The seek bar counts milliseconds, so progress / 1000 gives the seconds shown in tvTime.
		assertEquals(10, ((SeekBar) main.findViewById(R.id.seekBar1)).getProgress() / 1000);
		assertEquals("00:10/08:23", time(main));
	}

	@Test
	public void seekingMovesTheRecitationAndTheText() throws IOException {
		Main main = startWithRecording();
		// seek:30000 drags the bar to 30 s through the listener's start and stop calls. The
		// selection moves to row 2 at once, before any time passes.
		MainLauncher.act("seek:30000");
		assertEquals(2, selectedRow(main));
		MainLauncher.act("wait:1");
		assertEquals("00:31/08:23", time(main));
		// A long press on row 4 moves playback to that row's start. One second later the time
		// reads 47 s, so row 4 starts at about 46 s.
		MainLauncher.act("hold:4");
		MainLauncher.act("wait:1");
		assertEquals("00:47/08:23", time(main));
		assertEquals(4, selectedRow(main));
	}

	@Test
	public void tapOnRowWhilePlayingLogsItsTime() throws IOException {
		startWithRecording();
		MainLauncher.act("wait:5");
		MainLauncher.act("row:3");
		// A tap while playing logs the position in milliseconds, with the row number as the tag.
		// About 5 s have played, so the value divided by 1000 is 5.
		assertEquals(5, Integer.parseInt(ShadowLog.getLogsForTag("3").get(0).msg) / 1000);
	}
}
