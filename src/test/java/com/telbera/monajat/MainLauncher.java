package com.telbera.monajat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: Robolectric plays the device. It launches Main, gives it each step as a user would,
 * starts what the app starts, and prints each screen. Run it with
 * mvn -q test -Dtest=MainLauncher [-Dsteps=STEP,STEP,...]
 * where a step is the id name of a view or menu item to tap (ivPlay, ivSetting, imageView1, tvEmail,
 * button2 for a dialog's Cancel, menu_settings, ...), row:N or hold:N (tap or long press on row N),
 * seek:MS, back, menu or wait:SECONDS.
 */
@RunWith(RobolectricTestRunner.class)
public class MainLauncher {
	/** The activity on the screen, the last of those started and not finished. */
	static Activity current;
	/**
	 * Kept in start order. settle drops the finished ones and makes the last one current.
	 */
	private static List<Activity> activities = new ArrayList<Activity>();
	private static Map<Class<?>, ServiceController<?>> services = new HashMap<Class<?>, ServiceController<?>>();
	/**
	 * The toast count at the last show, so show prints a toast only when a new one has come.
	 */
	private static int toastsShown;

	@Test
	public void start() {
		// The app's log lines go to the console between the screens.
		ShadowLog.stream = System.out;
		open(Main.class);
		show("start");
		// Splitting an empty property gives one empty string, which is skipped. With no steps,
		// only the start screen is shown.
		for (String step : System.getProperty("steps", "").split(","))
			if (!step.isEmpty()) {
				act(step);
				show(step);
			}
	}

	/** Where Main keeps the recording. */
	static File recording() {
		return new File(Environment.getExternalStorageDirectory(), "appvendor/doa/monajat/monajat_samavati.ogg");
	}

	/**
	 * Tells the media player stand-in what a device would find at the recording's path: a missing
	 * file is an IOException; a file that is there plays for as long as its size takes at 128 kbit/s.
	 */
	static void tellPlayer() {
		// Drops what was told before, so what the player is told matches the file as it is now.
		ShadowMediaPlayer.resetStaticState();
		// Told again for each new player, as the recording may have come since.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> tellPlayer());
		File file = recording();
		DataSource source = DataSource.toDataSource(file.getAbsolutePath());
		// Bytes * 8 / 128 gives milliseconds at 128 kbit/s. Example: 8,054,607 bytes play 503,412
		// ms, shown as 08:23.
		if (file.isFile())
			ShadowMediaPlayer.addMediaInfo(source, new MediaInfo((int) (file.length() * 8 / 128), 0));
		else
			ShadowMediaPlayer.addException(source, new IOException(file + " is missing"));
	}

	/** Starts the app afresh with the given screen. */
	static <T extends Activity> T open(Class<T> type) {
		tellPlayer();
		// These fields are static and outlive one test, so what an earlier test left is cleared.
		activities.clear();
		services.clear();
		toastsShown = 0;
		T activity = Robolectric.buildActivity(type).setup().get();
		activities.add(current = activity);
		// Runs what onCreate posted and starts what it asked for before the first screen is shown.
		settle(0);
		return activity;
	}

	static void act(String step) {
		String[] words = step.split(":");
		String name = words[0];
		// A step without :N gets 0. A non-number after the colon throws NumberFormatException.
		int value = words.length > 1 ? Integer.parseInt(words[1]) : 0;
		if (name.equals("back")) {
			current.onBackPressed();
		} else if (name.equals("menu")) {
			current.openOptionsMenu();
		} else if (name.equals("row") || name.equals("hold")) {
			ListView lv = (ListView) current.findViewById(R.id.listView1);
			// A fresh row view from the adapter stands in for the one on screen. The position is
			// also passed as the id.
			View row = lv.getAdapter().getView(value, null, lv);
			if (name.equals("row"))
				lv.performItemClick(row, value, value);
			else
				lv.getOnItemLongClickListener().onItemLongClick(lv, row, value, value);
		} else if (name.equals("seek")) {
			SeekBar sb = (SeekBar) current.findViewById(R.id.seekBar1);
			// The listener is called around setProgress as a drag would call it: start, change,
			// then stop.
			SeekBar.OnSeekBarChangeListener listener = shadowOf(sb).getOnSeekBarChangeListener();
			listener.onStartTrackingTouch(sb);
			sb.setProgress(value);
			listener.onStopTrackingTouch(sb);
		} else if (!name.equals("wait")) {
			// The app's ids are looked up first, then the platform's, such as button2 on a dialog.
			int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
			if (id == 0)
				id = current.getResources().getIdentifier(name, "id", "android");
			View view = current.findViewById(id);
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A view missing from the activity is looked for in the latest dialog. Failing both,
			// the id is tapped as a menu item.
			if (view == null && dialog != null)
				view = dialog.findViewById(id);
			if (view == null)
				shadowOf(current).clickMenuItem(id);
			else
				view.performClick();
		}
		// wait:N lets N seconds pass. Every other step settles for one round only.
		settle(name.equals("wait") ? value : 0);
	}

	/**
	 * Lets the given seconds pass on the device's clock while the app's background work runs, and
	 * starts and stops the services and starts the activities that the app asked for.
	 */
	static void settle(int seconds) {
		// seconds * 10 + 1 rounds. The first runs only what is due now, and each later one moves
		// the clock 100 ms. Example: wait:2 gives 21 rounds, 2 s.
		for (int tenth = 0; tenth <= seconds * 10; tenth++) {
			try {
				// A real pause, so threads the app started get time to work before the looper runs
				// what they posted.
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tenth == 0 ? 0 : 100));
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
				services.put(component(intent), Robolectric.buildService(component(intent).asSubclass(Service.class), intent).create().startCommand(0, 1));
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null)
				if (services.containsKey(component(intent)))
					services.remove(component(intent)).destroy();
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (intent.getComponent() == null)
					System.out.println("[opens] " + intent);
				else
					activities.add(current = Robolectric.buildActivity(component(intent).asSubclass(Activity.class), intent).setup().get());
			// Finished activities are dropped and the last one left becomes current. A lone
			// activity is kept even when finishing, so show can mark it as left.
			if (activities.size() > 1 && activities.removeIf(Activity::isFinishing) && !activities.isEmpty())
				current = activities.get(activities.size() - 1);
		}
	}

	private static Class<?> component(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void show(String step) {
		System.out.println("== " + step + ": " + current.getClass().getSimpleName() + (current.isFinishing() ? " (left)" : ""));
		print(current.getWindow().getDecorView(), "");
		// Only dialogs still showing are printed. A dialog's context wraps its activity, so the
		// base context tells which screen it belongs to.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == current)
				print(dialog.getWindow().getDecorView(), "[dialog] ");
		// Compares the old count with the new one and stores the new one. Only the latest toast is
		// printed, even when several came.
		if (toastsShown < (toastsShown = ShadowToast.shownToastCount()))
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		NotificationManager nm = (NotificationManager) current.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			System.out.println("[notice] " + n.tickerText + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	private static void print(View view, String mark) {
		// A hidden view hides all its children as well.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String shown = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		if (view instanceof Checkable)
			shown = (((Checkable) view).isChecked() ? "[x] " : "[ ] ") + shown;
		// An image shows as the name of its background resource, such as [media_pause], in place
		// of any text.
		if (view instanceof ImageView && view.getBackground() != null)
			shown = "[" + view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId()) + "]";
		if (!shown.isEmpty())
			System.out.println(mark + (view.isSelected() ? "> " : "") + shown);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), mark);
	}
}
