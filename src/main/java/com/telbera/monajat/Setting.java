/*
 * Edits three settings kept in static fields: ASize and PSize, each 0, 1 or 2, and the chbT
 * translation flag. onCreate copies the statics into the radio buttons and checkbox, and
 * onBackPressed copies the widgets back before reopening Main with the activities above it
 * cleared. Tapping the email text opens a mail composer.
 */
package com.telbera.monajat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class Setting extends Activity {
	/**
	 * Static, so the value outlives this activity and is shown again on the next onCreate; it
	 * starts true, so the box is checked on the first visit.
	 */
	static Boolean chbT = true;
	/**
	 * 0 picks the first button of a group, 1 the second and 2 the third; any other value falls to
	 * the default case.
	 */
	static int ASize = 0, PSize = 0;

	private CheckBox chbTranslate;
	private RadioButton rbAn, rbAb, rbAbb, rbPn, rbPb, rbPbb;
	private TextView tvEmail, tvDeveloper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		chbTranslate = (CheckBox) findViewById(R.id.chbTranslate);
		rbAn = (RadioButton) findViewById(R.id.rbAn);
		rbAb = (RadioButton) findViewById(R.id.rbAb);
		rbAbb = (RadioButton) findViewById(R.id.rbAbb);
		rbPn = (RadioButton) findViewById(R.id.rbPn);
		rbPb = (RadioButton) findViewById(R.id.rbPb);
		rbPbb = (RadioButton) findViewById(R.id.rbPbb);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvDeveloper = (TextView) findViewById(R.id.tvDeveloper);

		Toast.makeText(getBaseContext(), R.string.sendMail, Toast.LENGTH_LONG).show();
		tvEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto URI offers only mail apps, and the subject is the
				// app's package name.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, getBaseContext()
						.getPackageName());
				emailIntent.setData(Uri.parse("mailto:developer@mail.example"));
				emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(emailIntent);
			}
		});

		switch (ASize) {
		case 1:
			rbAb.setChecked(true);
			break;
		case 2:
			rbAbb.setChecked(true);
			break;
		default:
			rbAn.setChecked(true);
			break;
		}
		switch (PSize) {
		case 1:
			rbPb.setChecked(true);
			break;
		case 2:
			rbPbb.setChecked(true);
			break;
		default:
			rbPn.setChecked(true);
			break;
		}
		chbTranslate.setChecked(chbT);
	}

	@Override
	public void onBackPressed() {

		// ASize is rebuilt from the checked button, e.g. rbAb gives 1; it becomes 2 whenever
		// neither of the first two buttons is checked.
		if (rbAn.isChecked()) {
			ASize = 0;
		} else if (rbAb.isChecked()) {
			ASize = 1;
		} else {
			ASize = 2;

		}

		if (rbPn.isChecked()) {
			PSize = 0;
		} else if (rbPb.isChecked()) {
			PSize = 1;
		} else {
			PSize = 2;
		}

		// The settings are saved before finish so that the restarted Main can already read them.
		chbT = chbTranslate.isChecked();
		finish();
		Intent intent = new Intent(getBaseContext(), Main.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		super.onBackPressed();

	}
}
