/*
 * Tests the other-apps feature against a file server on a fresh folder. It covers Main fetching
 * the app list into the library preferences under myApps, and myAppsActivity's rows, pictures and
 * detail dialog. It also covers the update notice Main posts when the kept list names a higher
 * version of this app, and the getMyAppsList parser. Each test serves only the files it copies in,
 * so a file it leaves out makes that download fail.
 */
package com.telbera.monajat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbera.myApps.getMyAppsList;
import com.telbera.myApps.myAppsActivity;
import com.telbera.myApps.myAppsInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
	/** The sample list that the stub server serves. */
	private static final File SAMPLE = new File("stubs/www/myApps.txt");

	@Rule
	public StubServer server = new StubServer();

	@Before
	public void fetchInStep() {
		// Each AsyncTask's work runs inline as soon as it is executed, so a fetch ends within the
		// call that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static SharedPreferences library() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("library", Context.MODE_PRIVATE);
	}

	private static String sample() throws IOException {
		return new String(Files.readAllBytes(SAMPLE.toPath()), StandardCharsets.UTF_8);
	}

	private static int pictureWidth(View view, int id) {
		return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void startFetchesTheListAndKeepsIt() throws IOException {
		// The list is served before Main opens because the check follows open with no further
		// waiting.
		Files.copy(SAMPLE.toPath(), new File(server.getRoot(), "myApps.txt").toPath());
		MainLauncher.open(Main.class);
		assertEquals(sample(), library().getString("myApps", null));
	}

	@Test
	public void deviceWithoutMobileNetworkStartsAndFetchesOverWifi() throws IOException {
		Files.copy(SAMPLE.toPath(), new File(server.getRoot(), "myApps.txt").toPath());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The mobile network has no info at all and only Wi-Fi is connected. Main must still start
		// and fetch the list.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainLauncher.open(Main.class);
		// Advances the main looper by 20 seconds, so work that Main posts with a delay of up to
		// that also runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(sample(), library().getString("myApps", null));
	}

	@Test
	public void failedFetchKeepsNothingAndDoesNotCrash() {
		// The served folder is empty, so the fetch fails. open must not throw, and nothing may be
		// kept.
		MainLauncher.open(Main.class);
		assertNull(library().getString("myApps", null));
	}

	@Test
	public void otherAppsShowTheirRowsAndDetails() throws IOException {
		// The list is put in the preferences directly, so myAppsActivity finds it without a fetch.
		library().edit().putString("myApps", sample()).commit();
		server.newFolder("pics");
		for (File picture : new File("stubs/www/pics").listFiles())
			Files.copy(picture.toPath(), new File(server.getRoot(), "pics/" + picture.getName()).toPath());
		myAppsActivity activity = MainLauncher.open(myAppsActivity.class);
		ListView lv = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(3, lv.getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		// settle lets the picture download's result reach the main thread before the picture's
		// width is read.
		MainLauncher.settle(0);
		assertEquals("Monajat", ((TextView) row.findViewById(R.id.tvAppN)).getText().toString());
		assertEquals(96, pictureWidth(row, R.id.ivAppP));

		// row:1 taps the second app, which opens its detail dialog. That dialog is then the latest
		// one.
		MainLauncher.act("row:1");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("Prayer times (sample)", ((TextView) dialog.findViewById(R.id.tvAppName)).getText().toString());
		assertEquals("http://files.example/apps/times.apk", ((TextView) dialog.findViewById(R.id.tvUrl1)).getText().toString());
		assertEquals(96, pictureWidth(dialog, R.id.ivAppPicture));
	}

	@Test
	public void recycledRowShowsOnlyItsOwnPicture() throws IOException {
		library().edit().putString("myApps", sample()).commit();
		server.newFolder("pics");
		// Only two of the three pictures are served. The times app's picture is missing, so its
		// download fails.
		for (String name : new String[] { "monajat.png", "calendar.png" })
			Files.copy(new File("stubs/www/pics", name).toPath(), new File(server.getRoot(), "pics/" + name).toPath());
		ListView lv = (ListView) MainLauncher.open(myAppsActivity.class).findViewById(R.id.listView1);
		List<Runnable> downloads = new ArrayList<Runnable>();
		// From here on each AsyncTask is queued instead of run, so the test chooses the order in
		// which downloads finish.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		View row = lv.getAdapter().getView(0, null, lv);
		// The first row's download is the only one in the queue.
		downloads.remove(0).run();
		MainLauncher.settle(0);
		assertEquals(96, pictureWidth(row, R.id.ivAppP));
		// Scrolled on: the row is reused for the calendar, then for the times app, whose picture is missing.
		lv.getAdapter().getView(2, row, lv);
		lv.getAdapter().getView(1, row, lv);
		// Index 1 is the times download, queued second. It finishes first and fails. The calendar
		// download, queued first, finishes last with a good bitmap. The row now belongs to the
		// times app, so the late calendar picture must not land on it and the launcher icon must
		// remain.
		downloads.remove(1).run();
		downloads.remove(0).run();
		MainLauncher.settle(0);
		ImageView picture = (ImageView) row.findViewById(R.id.ivAppP);
		assertEquals(R.drawable.ic_launcher, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void otherAppsListIsEmptyWithNothingKept() {
		ListView lv = (ListView) MainLauncher.open(myAppsActivity.class).findViewById(R.id.listView1);
		// With no myApps kept, the activity shows an empty list instead of failing.
		assertEquals(0, lv.getCount());
	}

	private static List<Notification> noticesWhenKept(String version) {
		// One app entry in the parser's key::value format, naming this package. Version 2 posts a
		// notice and version 1 posts none, so the app under test counts as version 1.
		library().edit().putString("myApps", "name::Monajat;ver::" + version
				+ ";packagename::com.telbera.monajat;url::-;desc::-;u1::http://files.example/new.apk;u2::-;u3::-").commit();
		Main main = MainLauncher.open(Main.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void higherVersionPostsTheUpdateNotice() {
		List<Notification> notices = noticesWhenKept("2");
		assertEquals(1, notices.size());
		// Tapping the notice opens the entry's u1 url as the intent's data.
		assertEquals("http://files.example/new.apk", shadowOf(notices.get(0).contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void sameVersionPostsNoNotice() {
		assertEquals(0, noticesWhenKept("1").size());
	}

	@Test
	public void parserSplitsAppsFieldsAndKeysAndCarriesMissingFieldsOver() {
		// Apps split at ;; and fields at ;, and :: splits key from value. A's desc one#two becomes
		// two lines, and its u1 loses the line break. B has no ver or u1, so it keeps A's 3 and x.
		// C's bare u1 without :: also leaves x, but C's empty desc:: gives an empty string rather
		// than A's text.
		getMyAppsList parser = new getMyAppsList("name::A;ver::3;desc::one#two;u1::x\n;;name::B;u2::y;;name::C;desc::;u1");
		List<myAppsInfo> apps = parser.getMyAppsListInfo();
		assertEquals(3, apps.size());
		assertEquals("one\ntwo", apps.get(0).getAppComments());
		assertEquals("B", apps.get(1).getAppName());
		assertEquals("3", apps.get(1).getAppVersion());
		assertEquals("x", apps.get(1).getUrl1());
		assertEquals("", apps.get(2).getAppComments());
		assertEquals("x", apps.get(2).getUrl1());
		// A second call returns the same three apps, not six.
		assertEquals(3, parser.getMyAppsListInfo().size());
	}
}
