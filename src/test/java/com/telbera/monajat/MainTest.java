/*
 * Checks that Main fills its list from the bundled database, and that Setting.chbT picks the row
 * layout: the text with its translation, or the text alone in one_row.
 */
package com.telbera.monajat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@After
	public void showTranslationAgain() {
		// Setting.chbT is static and outlives each test, so it is set back for the next one.
		Setting.chbT = true;
	}

	/** Row 5 of the bundled database, as the list shows it. */
	private View lastRow() {
		ListView lv = (ListView) MainLauncher.open(Main.class).findViewById(R.id.listView1);
		// The bundled database has six rows, so index 5 is the last.
		assertEquals(6, lv.getCount());
		return lv.getAdapter().getView(5, null, lv);
	}

	private static String text(View row, int id) {
		TextView tv = (TextView) row.findViewById(id);
		return tv == null ? null : tv.getText().toString();
	}

	@Test
	public void listShowsTheDatabaseRowsWithTheirTranslation() {
		View row = lastRow();
		assertEquals("يا اَرْحَمَ الرّاحِمينَ", text(row, R.id.tvArabic));
		assertEquals("ای مهربان‌ترین مهربانان", text(row, R.id.tvPersion));
	}

	@Test
	public void listShowsTheTextAloneWithoutTranslation() {
		Setting.chbT = false;
		View row = lastRow();
		assertEquals("يا اَرْحَمَ الرّاحِمينَ", text(row, R.id.tvOneRow));
		// text() gives null when the row has no tvPersion view.
		assertNull(text(row, R.id.tvPersion));
	}
}
