/*
 * Lists apps parsed from text stored in the "library" shared preferences under "myApps", using
 * getMyAppsList, and shows each app's name in a myAppsInfoAdapter row. Tapping a row fills one
 * reusable dialog with that app's name, comments and three links, then loads its picture in the
 * background.
 */
package com.telbera.myApps;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbera.monajat.R;

import java.util.List;

public class myAppsActivity extends Activity {

	ListView lv;
	List<myAppsInfo> listMyAppsInfo;
	Dialog dialog;
	private String myAppsTXTurl = "http://apps.example/myApps.txt";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lv_other_app);
		lv = (ListView) findViewById(R.id.listView1);

		// If nothing is stored, s is null, the parser returns an empty list and the list shows no
		// rows.
		SharedPreferences sp = getSharedPreferences("library", MODE_PRIVATE);
		String s = sp.getString("myApps", null);
		getMyAppsList appsList = new getMyAppsList(s);
		listMyAppsInfo = appsList.getMyAppsListInfo();

		// One dialog and its views are built once and reused for every click; the views are final
		// so the click listener can capture them.
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.fullpage_other_app_info);

		final ImageView iv = (ImageView) dialog
				.findViewById(R.id.ivAppPicture);
		final TextView tvAppName = (TextView) dialog
				.findViewById(R.id.tvAppName);
		final TextView tvAppComm = (TextView) dialog
				.findViewById(R.id.tvAppComments);
		final TextView tvU1 = (TextView) dialog.findViewById(R.id.tvUrl1);
		final TextView tvU2 = (TextView) dialog.findViewById(R.id.tvUrl2);
		final TextView tvU3 = (TextView) dialog.findViewById(R.id.tvUrl3);

		dialog.getWindow().setTitle(getString(R.string.spec));
		lv.setAdapter(new myAppsInfoAdapter(getBaseContext(), listMyAppsInfo));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the same list that was given to the adapter, so it matches
				// the row that was tapped.
				final myAppsInfo otherAppsInfo = myAppsActivity.this.listMyAppsInfo
						.get(position);

				// The picture loads in the background, so the dialog shows first and the image
				// appears later; a null result clears it, and a picture for an app clicked
				// before is dropped.
				iv.setTag(otherAppsInfo);
				new FetchImageTask() {
					@Override
					protected void onPostExecute(Bitmap result) {
						// The check compares object references with ==, so two entries with equal
						// fields still count as different apps.
						if (iv.getTag() == otherAppsInfo)
							iv.setImageBitmap(result);
					}
				}.execute(otherAppsInfo.getAppPictureUrl());
				// The text fields are set right away, so they are already current when the dialog
				// appears, before the picture arrives.
				tvAppName.setText(otherAppsInfo.getAppName());
				tvAppComm.setText(otherAppsInfo.getAppComments());
				tvU1.setText(otherAppsInfo.getUrl1());
				tvU2.setText(otherAppsInfo.getUrl2());
				tvU3.setText(otherAppsInfo.getUrl3());

				dialog.show();
			}
		});

	}

}
