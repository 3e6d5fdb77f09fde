/*
 * Plays a downloaded audio recitation while highlighting the matching row of a text list read from
 * a bundled SQLite table. onCreate reads the timing marks from the time.txt asset, builds the
 * views and the player, fills the list, restores any playback saved in the "m" preferences and
 * schedules an update check. While audio plays, a runnable that reposts itself once a second moves
 * the seek bar and selects the row whose mark range holds the current position. If the audio file
 * is missing or too short, the play button starts DownloadService, which reports progress back
 * through DownloadReceiver. Before switching to Setting, the seek position, playing flag and row
 * are saved to preferences, and resume() reads them when Main is created again.
 */
package com.telbera.monajat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.telbera.myApps.getMyAppsList;
import com.telbera.myApps.myAppsActivity;
import com.telbera.myApps.myAppsFetch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Main extends Activity {

	private Handler				handler					= new Handler();
	/**
	 * Cursor over the text table; it is only used inside runListview, which closes it.
	 */
	private Cursor				table;
	private TextView			tvTimer;
	private MediaPlayer			mediaPlayer;
	/**
	 * Raw time.txt text; initial() strips its newlines and splits it into timeMarks.
	 */
	private String				strTimeR				= "";
	/**
	 * Grows by one "row,millis;" entry per list item click, the same format as time.txt.
	 */
	private String				strTimeW				= "";
	private SeekBar				sb;
	private ProgressDialog		mProgressDialog;
	private ImageView			ivPlay;
	private ImageView			ivSetting;
	private ListView			lv;
	/**
	 * Row chosen by the seek bar listener; it is saved under "position" before leaving for
	 * Setting.
	 */
	private int					position;
	private String				path, url, filename, audioPath;
	String						oldFilename;
	int							height, width;
	private File				dir, from, to;
	private int					fileSize;
	private Dialog				dialog;
	private ImageView			ivDialogMyApps, ivDialogSetting;
	private List<AppInfo>		listAppInfo;
	private SQLiteDatabase		sqlDB;
	/**
	 * current, pos, time and nextTime are scratch values that the progress runnable overwrites on
	 * every tick.
	 */
	private int					current;
	private int					pos;
	private int					time;
	private int					nextTime;
	/**
	 * Entries of the form "row,millis"; an entry covers playback from its millis up to, but not
	 * including, the next entry's millis.
	 */
	private String[]			timeMarks;
	private String				myAppsTXT;
	static String				dbName;
	/**
	 * True for 3 seconds after a first back press, so that a second press within that window
	 * exits.
	 */
	private boolean				doubleBackToExitPressedOnce	= false;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screen size is read before setContentView because the layout is chosen by width.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth(); // deprecated
		height = display.getHeight(); // deprecated
		super.onCreate(savedInstanceState);
		// Only an exact width of 800, 1280, 1024 or 720 pixels gets the tablet layout; every other
		// width gets the phone layout.
		if (width == 800 || width == 1280 || width == 1024 || width == 720)
			setContentView(R.layout.activity_main_tablet);
		else
			setContentView(R.layout.activity_main);

		// Appended to the external storage root in initial() and startDownload, so it needs both
		// its leading and trailing slash.
		path = "/appvendor/doa/monajat/"; // مسیر فایل های دانلودشده
		url = "http://files.example/doa/monajat_samavati.mp3";// آدرس فایل دانلود شونده
		// A file left under this old name is renamed to filename in initial().
		oldFilename = "monajat_samavati.mp3";
		filename = "monajat_samavati.ogg";// اسم فایل دانلود
		// The play button treats the audio as complete only when the file has at least this many
		// bytes.
		fileSize = 8054607;// حجم فایل دانلود
		myAppsTXT = "http://files.example/myApps.txt";
		dbName = "monajat";// موجود در assets

		// loadMyApps only starts an asynchronous fetch; any failure while starting it is ignored.
		try {
			loadMyApps();
		} catch (Exception e2) {
		}

		// initial() creates the views, the player and the list that runListview, resume and the
		// listeners below use, so it must run first.
		initial();
		runListview();
		resume();
		// The delayed check reads the "myApps" preference, which loadMyApps writes when its fetch
		// completes.
		checkupdate();
		ivDialogMyApps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(getBaseContext(), myAppsActivity.class);
				startActivity(intent);
			}
		});

		ivDialogSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Saves the same state as onOptionsItemSelected; resume() in the next Main
				// instance reads it back.
				getSharedPreferences("m", MODE_PRIVATE).edit()
						.putInt("seekbar", sb.getProgress()).commit();

				Intent myIntent = new Intent(getBaseContext(), Setting.class);

				if (mediaPlayer.isPlaying()) {
					getSharedPreferences("m", MODE_PRIVATE).edit()
							.putBoolean("isplaying", true).commit();
					getSharedPreferences("m", MODE_PRIVATE)
							.edit()
							.putInt("position",
									position).commit();
					// The player is stopped rather than paused because this instance finishes and
					// the next one builds a new player.
					mediaPlayer.stop();
				} else {
					getSharedPreferences("m", MODE_PRIVATE).edit()
							.putBoolean("isplaying", false).commit();
					getSharedPreferences("m", MODE_PRIVATE).edit()
							.putInt("position", position).commit();
				}
				finish();
				startActivity(myIntent);
			}
		});

		ivSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();

			}

		});

		sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Releasing the thumb always resumes playback, even if it was paused, and starts
				// the progress updater again.
				mediaPlayer.seekTo(sb.getProgress());
				mediaPlayer.start();
				ivPlay.setBackgroundResource(R.drawable.media_pause);
				startPlayProgressUpdater();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Finds the mark whose range holds progress. With marks "0,0", "1,5000" and
				// "2,9000", progress 6000 matches i=1, so position becomes 1. The last entry has
				// no next entry, so its lookup throws and is swallowed, and malformed entries are
				// skipped the same way.
				for (int i = 0; i < timeMarks.length; i++)
					try {
						String strp = timeMarks[i].split(",")[0];
						int nextTime = Integer.valueOf(timeMarks[i + 1].split(",")[1]);
						int time = Integer.valueOf(timeMarks[i].split(",")[1]);
						if (time <= progress && progress < nextTime) {
							position = Integer.valueOf(strp);
							lv.requestFocusFromTouch();
							lv.setSelection(position);
							setProgressText();
						}

					} catch (Exception e) {
					}

			}
		});

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The parameter position hides the field. Each click appends the clicked row and
				// the current playback millisecond in time.txt format.
				strTimeW += String.valueOf(position)
						+ ","
						+ String.valueOf(mediaPlayer.getCurrentPosition())
						+ ";" + "\n";
				Log.i(String.valueOf(position),
						String.valueOf(mediaPlayer.getCurrentPosition()));
			}
		});

		lv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// A long press finds the mark whose row number equals the pressed row, then seeks
				// the bar and the player to that mark's millisecond.
				for (int i = 0; i < timeMarks.length; i++)
					try {
						String strp = timeMarks[i].split(",")[0];
						if (strp.equals(String.valueOf(position))) {
							sb.setProgress(Integer.valueOf(timeMarks[i].split(",")[1]));
							mediaPlayer.start();
							mediaPlayer.seekTo(Integer.valueOf(timeMarks[i]
									.split(",")[1]));
							ivPlay.setBackgroundResource(R.drawable.media_pause);
							Log.i(strp, timeMarks[i].split(",")[1]);
						}

					} catch (Exception e) {
					}
				startPlayProgressUpdater();
				return false;
			}
		});

		sb.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// seekChange acts only while playing; returning false lets the SeekBar still
				// handle the touch itself.
				seekChange(v);// it's just a method we created to separate the
								// code
				return false;

			}
		});

		ivPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				File sfile = new File(audioPath);

				Log.i("length", String.valueOf(sfile.length()));

				// A file shorter than fileSize, such as a partial download, falls through to the
				// download branch.
				if (sfile.isFile() && sfile.length() >= fileSize) {

					if (mediaPlayer.isPlaying()) {
						ivPlay.setBackgroundResource(R.drawable.media_play);
						mediaPlayer.pause();

					} else {
						ivPlay.setBackgroundResource(R.drawable.media_pause);
						// If the file was absent at startup, prepare in initial() threw and the
						// player has no source; this rebuilds it from the file. The flag is
						// persisted, so the rebuild happens only once across launches.
						if (getSharedPreferences("m", MODE_PRIVATE).getBoolean("firstRun", true)) {
							try {

								mediaPlayer.release();
								mediaPlayer = new MediaPlayer();
								mediaPlayer.setDataSource(audioPath);
								mediaPlayer.prepare();
								sb.setMax(mediaPlayer.getDuration());
								Log.i("", String.valueOf(mediaPlayer.getDuration()));
								sb.setMax(mediaPlayer.getDuration());
								getSharedPreferences("m", MODE_PRIVATE).edit()
										.putBoolean("firstRun", false).commit();

							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						mediaPlayer.start();
						startPlayProgressUpdater();
					}
				} else if (hasInternet()) {
					startDownload(url, filename);
				} else {
					Toast.makeText(getBaseContext(),
							R.string.checkinternet, Toast.LENGTH_SHORT).show();
				}

			}

		});

	}

	/**
	 * Posts the check 20 seconds later on a main-thread Handler. The try covers only the posting,
	 * so the delayed body runs outside it. A listed entry for this package with a higher version
	 * raises a notification that links to its url.
	 */
	public void checkupdate() {
		if (hasInternet())
			try {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						getMyAppsList app = new getMyAppsList(getSharedPreferences("library", MODE_PRIVATE).getString("myApps", null));

						Log.i("size", String.valueOf(app.getMyAppsListInfo().size()));
						for (int i = 0; i < app.getMyAppsListInfo().size(); i++) {
							if (app.getMyAppsListInfo().get(i).getPackageName().equals(getPackageName())) {
								// The listed appVersion is parsed as an integer and compared with
								// this install's versionCode.
								if (Integer.valueOf(app.getMyAppsListInfo().get(i).getAppVersion()) > getVersion()) {
									createNotification(app.getMyAppsListInfo().get(i).getUrl1());
								}
							}

						}
					}
				}, 20000);

			} catch (Exception e1) {
			}

	}

	/**
	 * Returns 0 if the package lookup fails, so any listed version above 0 then counts as newer.
	 */
	public int getVersion() {
		PackageInfo pInfo = null;
		try {
			pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		return pInfo != null ? pInfo.versionCode : 0;

	}

	public void initial() {
		// Removing newlines leaves ';' as the only separator. For example "0,0;\n1,5000;" becomes
		// ["0,0", "1,5000"], because split drops the trailing empty string.
		strTimeR = readFile(getBaseContext(), "time.txt");
		strTimeR = strTimeR.replace("\n", "");
		timeMarks = strTimeR.split(";");

		ivPlay = (ImageView) findViewById(R.id.ivPlay);
		listAppInfo = new ArrayList<AppInfo>();
		lv = (ListView) findViewById(R.id.listView1);
		dir = Environment.getExternalStorageDirectory();
		tvTimer = (TextView) findViewById(R.id.tvTime);
		ivSetting = (ImageView) findViewById(R.id.ivSetting);
		dialog = new Dialog(Main.this, R.style.DialogSlideAnim);
		dialog.setContentView(R.layout.dialog);

		dialog.getWindow().setGravity(Gravity.CENTER);
		// The dialog takes two thirds of the screen width and one sixth of its height; on 720x1280
		// that is 480x213.
		dialog.getWindow().setLayout(width * 2 / 3, height / 6);
		ivDialogSetting = (ImageView) dialog.findViewById(R.id.imageView1);
		ivDialogMyApps = (ImageView) dialog.findViewById(R.id.imageView3);
		audioPath = dir.getAbsolutePath() + path + filename;
		sb = (SeekBar) findViewById(R.id.seekBar1);
		sb.setIndeterminate(false);
		String strpath = dir.getAbsolutePath() + path;
		from = new File(strpath, oldFilename);
		to = new File(strpath, filename);

		try {
			// renameTo returns false when there is no old file; the result is ignored.
			from.renameTo(to);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(audioPath);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare is synchronous; if the file is missing, the exception is only printed and
			// the seek bar keeps its default maximum.
			mediaPlayer.prepare();
			sb.setMax(mediaPlayer.getDuration());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public void createNotification(String str) {
		// prepare intent which is triggered if the
		// notification is selected

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// build notification

		Notification n = new Notification(R.drawable.ic_launcher, getString(R.string.newversion), System.currentTimeMillis());
		// Auto-cancel removes the notification once tapped, and the tap opens the given url.
		// Notify id 0 replaces an earlier update notification.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, browserIntent, 0);
		n.setLatestEventInfo(this, getString(R.string.update), getString(R.string.readyNewVer), pIntent);
		n.number += 1;

		mNotificationManager.notify(0, n);

	}

	/**
	 * Each call posts one runnable a second later. While playing, it updates the time text, the
	 * list selection and the seek bar, then calls this method again, so the chain ticks once a
	 * second until playback stops and the play icon is restored.
	 */
	public void startPlayProgressUpdater() {
		Runnable runnable = new Runnable() {

			public void run() {

				if (mediaPlayer.isPlaying()) {
					setProgressText();
					// The loop bound is length+1; the last two indices throw on i+1 or i, and
					// those exceptions are swallowed.
					for (int i = 0; i < timeMarks.length + 1; i++)
						try {
							current = mediaPlayer.getCurrentPosition();
							String strp = timeMarks[i].split(",")[0];
							pos = Integer.valueOf(strp);
							time = Integer.valueOf(timeMarks[i].split(",")[1]);
							nextTime = Integer.valueOf(timeMarks[i + 1].split(",")[1]);
							if (time <= current && current < nextTime) {

								lv.requestFocusFromTouch();
								lv.setSelection(pos);

								lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

							}
						} catch (Exception e) {
						}

					sb.setProgress(mediaPlayer.getCurrentPosition());
					startPlayProgressUpdater();
				} else
					// else ist notwendig
					ivPlay.setBackgroundResource(R.drawable.media_play);
			}
		};
		handler.postDelayed(runnable, 1000);
	}

	/**
	 * Works only while playing. A thumb at the very end (progress equal to the duration) stops the
	 * player; any other position seeks to it.
	 */
	private void seekChange(View v) {
		if (mediaPlayer.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			if (sb.getProgress() == mediaPlayer.getDuration()) {
				ivPlay.setBackgroundResource(R.drawable.media_play);
				mediaPlayer.stop();
			} else {
				mediaPlayer.seekTo(sb.getProgress());
			}
		}

	}

	public void runListview() {

		// The screen is kept on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		try {
			DbUtils.createDatabaseIfNotExists(getBaseContext());
			sqlDB = DbUtils.getStaticDb();
		} catch (IOException e2) {
		}
		// Rows are ordered by id, so list positions follow id order, and the row numbers in the
		// time marks index those positions.
		table = sqlDB.rawQuery("SELECT * FROM " + dbName + " order by id ", null);

		table.moveToFirst();

		while (!table.isAfterLast()) {

			// Setting.chbT chooses between one-column and two-column items built from the first
			// one or two columns.
			if (!Setting.chbT)
				listAppInfo.add(new AppInfo(table.getString(0)));
			else
				listAppInfo.add(new AppInfo(table.getString(0), table.getString(1)));

			table.moveToNext();

		}
		// The cursor and the database are closed once copied; the adapter holds only the AppInfo
		// list.
		table.close();
		sqlDB.close();

		lv.setAdapter(new AppInfoAdapter(getBaseContext(), listAppInfo));

	}

	/**
	 * Runs only when "isplaying" was saved as true. It restores the row and the millisecond, then
	 * clears the flag so that a later creation does not resume again.
	 */
	public void resume() {
		if (getSharedPreferences("m", MODE_PRIVATE).getBoolean("isplaying", false)) {
			position = getSharedPreferences("m", MODE_PRIVATE).getInt("position", 0);
			lv.setSelection(position);
			mediaPlayer.start();
			// "seekbar" holds milliseconds, because the seek bar's maximum is the duration.
			mediaPlayer.seekTo(getSharedPreferences("m", MODE_PRIVATE).getInt("seekbar", 0));
			sb.setProgress(getSharedPreferences("m", MODE_PRIVATE).getInt("seekbar", 0));
			startPlayProgressUpdater();
			ivPlay.setBackgroundResource(R.drawable.media_pause);
			getSharedPreferences("m", MODE_PRIVATE).edit().putBoolean("isplaying", false).commit();
			lv.setSelection(position);
		}
	}

	/**
	 * For a duration of 3723000 ms and a current position of 65000 ms this shows
	 * "00:01:05/01:02:03". Under an hour, hours are dropped, for example "01:05/05:30".
	 */
	protected void setProgressText() {

		int durationInMillis = mediaPlayer.getDuration();
		int currentInMillis = mediaPlayer.getCurrentPosition();
		final int millisInHour = 1000 * 60 * 60;
		final int millisInMin = 1000 * 60;
		final int millisInSec = 1000;
		int hrs = durationInMillis / millisInHour;
		int mins = (durationInMillis % millisInHour) / millisInMin;
		int secs = (durationInMillis % millisInMin) / millisInSec;
		int chrs = currentInMillis / millisInHour;
		int cmins = (currentInMillis % millisInHour) / millisInMin;
		int csecs = (currentInMillis % millisInMin) / millisInSec;

		if (hrs > 0)
			tvTimer.setText(String.format("%02d:%02d:%02d/%02d:%02d:%02d",
					chrs, cmins, csecs, hrs, mins, secs));
		else
			tvTimer.setText(String.format("%02d:%02d/%02d:%02d",
					cmins, csecs, mins, secs));

	}

	/**
	 * Overwrites the named file in app-private storage, using the platform default charset.
	 */
	public void writeFile(String filename, String content) {
		FileOutputStream fos;
		try {
			fos = openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the asset into a buffer sized by available() in a single read, and returns null on
	 * IOException.
	 */
	public String readFile(Context context, String filename) {
		AssetManager am = context.getAssets();
		String str;
		try {
			InputStream inputStream = am.open(filename);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			str = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	public void startDownload(String url, String filename) {
		Intent intent = new Intent(this, DownloadService.class);

		// Here we define our receiver as the
		// ResultReceiver to communicate through our Intent
		intent.putExtra("url", url);
		// The Handler is created on the main thread, so onReceiveResult runs there and can touch
		// the dialog.
		intent.putExtra("receiver", new DownloadReceiver(new Handler()));
		intent.putExtra("filename", filename);

		// Add a ProgressDialog to visualise the progress of the download
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.daryaft));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel stops the service; the dialog otherwise closes only when progress
						// reaches 100.
						stopService(new Intent(Main.this, DownloadService.class));
						dialog.dismiss();
					}
				}
				);
		mProgressDialog.show();
		// The service receives the target directory separately from the filename.
		intent.putExtra("path-file",dir.getAbsolutePath() + path);
		// start the DownloadService
		startService(intent);
	}

	/**
	 * Custom ResultReceiver to handle the communication back
	 * from the DownloadService.
	 */
	private class DownloadReceiver extends ResultReceiver {

		public DownloadReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// Only progress updates are handled; at 100 the dialog is dismissed.
			if (resultCode == DownloadService.UPDATE_PROGRESS) {
				// Update the ProgressDialog with the progress
				int progress = resultData.getInt("progress");
				mProgressDialog.setProgress(progress);

				if (progress == 100) {
					mProgressDialog.dismiss();

				}

			}

		}
	}

	
	public final boolean hasInternet() {
		boolean state = false;
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without a mobile radio, or without wifi, has no NetworkInfo of that type.
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
				wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only a CONNECTED mobile or wifi network returns true; connecting, disconnected or absent
		// networks all leave state false.
		if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
				|| wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {

			state = true;

		} else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED
				|| wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)
			state = false;
		return state;

	}

	/**
	 * Copies the file at path to the external storage root under filename in 1 KB chunks; any
	 * failure is only logged.
	 */
	public void copyFileToSDCard(String filename, String path) {
		try {

			InputStream myInput = new FileInputStream(path);

			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/" + filename);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					Log.i("FO", "File creation failed for " + file);
				}
			}

			OutputStream myOutput = new FileOutputStream(Environment
					.getExternalStorageDirectory().getPath() + "/" + filename);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
			Log.i("FO", "copied");
		} catch (Exception e) {
			Log.i("FO", "exception=" + e);
		}
	}

	@Override
	public void onBackPressed() {
		// A second press within the 3-second window finishes the activity and stops playback.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			Toast.makeText(this, R.string.exit_press,
					Toast.LENGTH_LONG).show();
			try {
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
			} catch (Exception e) {
			}
		} else {
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, R.string.exit_press_back_twice_message,
					Toast.LENGTH_SHORT).show();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 3000);
		}
	}

	/**
	 * Stores the fetched text under "myApps" in the "library" preferences only if it is non-null
	 * and non-empty, so a failed fetch keeps the previously stored list.
	 */
	public void loadMyApps() {
		if (hasInternet())
			try {
				new myAppsFetch() {

					@Override
					protected void onPostExecute(String result) {
						if (result != null) {
							if (result.length() != 0)
								getSharedPreferences("library", MODE_PRIVATE).edit().putString("myApps", result).commit();

						}
					}

				}.execute(myAppsTXT);
			} catch (Exception e) {
			}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Any menu item saves playback state and switches to Setting, exactly as the dialog's
		// settings button does.
		getSharedPreferences("m", MODE_PRIVATE).edit()
				.putInt("seekbar", sb.getProgress()).commit();

		Intent myIntent = new Intent(getBaseContext(), Setting.class);

		if (mediaPlayer.isPlaying()) {
			getSharedPreferences("m", MODE_PRIVATE).edit()
					.putBoolean("isplaying", true).commit();
			getSharedPreferences("m", MODE_PRIVATE).edit()
					.putInt("position", position)
					.commit();
			mediaPlayer.stop();
		} else {
			getSharedPreferences("m", MODE_PRIVATE).edit()
					.putBoolean("isplaying", false).commit();
			getSharedPreferences("m", MODE_PRIVATE).edit()
					.putInt("position", position).commit();
		}
		finish();
		startActivity(myIntent);

		return true;
	}
}
