/*
 * Runs each download on the IntentService worker thread. It reads the url's stream in 8 KB chunks
 * into the file named by filename under path-file, creating the folder first. Each new whole
 * percent below 100 goes to the intent's receiver under UPDATE_PROGRESS.
 */
package com.telbera.monajat;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Downloads the intent's url into path-file + filename and reports the progress, 0 to 100, to its
 * receiver; 100 comes once the file is whole.
 */
public class DownloadService extends IntentService {
	public static final int UPDATE_PROGRESS = 8344;
	/** Set when the service is stopped, as Main does on cancel; the download then ends. */
	private volatile boolean stopped;

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ResultReceiver receiver = intent.getParcelableExtra("receiver");
		File dir = new File(intent.getStringExtra("path-file"));
		dir.mkdirs();
		try {
			URLConnection connection = new URL(intent.getStringExtra("url")).openConnection();
			long length = connection.getContentLength();
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(new File(dir, intent.getStringExtra("filename")));
			byte[] data = new byte[8192];
			long total = 0;
			int count, sent = -1;
			// stopped is checked before every read, so onDestroy ends the loop before the next
			// chunk. The part already written stays on disk, and no 100 is sent.
			while (!stopped && (count = input.read(data)) != -1) {
				output.write(data, 0, count);
				total += count;
				// Example: 8192 of 100000 bytes gives 8. A chunk that leaves the percent unchanged
				// sends nothing, and 100 is held back here so that it is sent once, after the
				// streams are closed.
				int progress = (int) (total * 100 / length);
				if (progress != sent && progress < 100)
					send(receiver, sent = progress);
			}
			output.close();
			input.close();
			if (!stopped)
				send(receiver, 100);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// onDestroy runs on the main thread while the loop runs on the worker, which is why the
		// field is volatile.
		stopped = true;
		super.onDestroy();
	}

	private void send(ResultReceiver receiver, int progress) {
		Bundle resultData = new Bundle();
		resultData.putInt("progress", progress);
		receiver.send(UPDATE_PROGRESS, resultData);
	}
}
