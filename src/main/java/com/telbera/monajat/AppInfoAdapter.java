package com.telbera.monajat;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one row per line of the prayer: one_row for the text alone, row for the text with its
 * translation, in the sizes chosen in Setting.
 */
public class AppInfoAdapter extends BaseAdapter {
	/** Text sizes in sp for the size codes 0 normal, 1 big, 2 bigger. */
	private static final float[] TEXT_SIZES = { 22, 28, 34 }, TRANSLATION_SIZES = { 16, 20, 24 };

	private Context mContext;
	private List<AppInfo> mListAppInfo;

	public AppInfoAdapter(Context context, List<AppInfo> list) {
		mContext = context;
		mListAppInfo = list;
	}

	@Override
	public int getCount() {
		return mListAppInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mListAppInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfo entry = mListAppInfo.get(position);
		// convertView is never reused. Every call inflates a new view, so rows of the two layouts
		// can sit in one list.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Only a null translation picks one_row. Any other value, even an empty one, picks row
		// with both text views.
		if (entry.getTranslation() == null) {
			View view = inflater.inflate(R.layout.one_row, parent, false);
			show((TextView) view.findViewById(R.id.tvOneRow), entry.getText(), TEXT_SIZES, Setting.ASize);
			return view;
		}
		View view = inflater.inflate(R.layout.row, parent, false);
		show((TextView) view.findViewById(R.id.tvArabic), entry.getText(), TEXT_SIZES, Setting.ASize);
		show((TextView) view.findViewById(R.id.tvPersion), entry.getTranslation(), TRANSLATION_SIZES, Setting.PSize);
		return view;
	}

	/** Any size code but 1 and 2 shows as normal, as Setting says. */
	private static void show(TextView tv, String text, float[] sizes, int code) {
		tv.setText(text);
		// Example: code 1 gives 28 sp for the text and 20 sp for the translation. Code 5 or -1
		// falls back to 22 and 16.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[code == 1 || code == 2 ? code : 0]);
	}
}
