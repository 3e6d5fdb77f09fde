/*
 * Downloads the whole body at a URL as one string on a background thread and returns it as the
 * task result.
 */
package com.telbera.myApps;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public class myAppsFetch extends AsyncTask<String, Integer, String> {

	@Override
	protected String doInBackground(String... params) { // takes some
														// parameters as a list
		String s = null;
		try {
			URL url = new URL(params[0]);
			InputStream is = (InputStream) url.getContent();
			// The "\A" delimiter matches only at the start of input, so next() returns the entire
			// stream as one token.
			Scanner scan = new Scanner(is).useDelimiter("\\A");

			if (scan.hasNext()) {
				s = scan.next();
			} else {
				// An empty body gives "", so null comes back only when the URL is malformed or
				// reading fails.
				s = "";
			}
			scan.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}
}
