package com.telbera.myApps;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbera.monajat.R;

import java.util.List;

/**
 * Shows one row per app with its picture and name.
 */
public class myAppsInfoAdapter extends BaseAdapter {
	private Context mContext;
	private List<myAppsInfo> mListOtherAppInfo;

	public myAppsInfoAdapter(Context context,
			List<myAppsInfo> list) {

		mContext = context;
		mListOtherAppInfo = list;

	}

	@Override
	public int getCount() {
		return mListOtherAppInfo.size();
	}

	@Override
	public Object getItem(int position) {

		return mListOtherAppInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The entry is read before the view is reused so the row always matches its position.
		final myAppsInfo entry = mListOtherAppInfo.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.row_other_app_info, null);
		}
		final ImageView iv = (ImageView) convertView.findViewById(R.id.ivAppP);
		final TextView tv = (TextView) convertView.findViewById(R.id.tvAppN);

		// A new download starts on each bind, even for a reused row, which shows the placeholder
		// until its own picture comes; a download for the entry the row showed before is dropped.
		iv.setImageResource(R.drawable.ic_launcher);
		iv.setTag(entry);
		new FetchImageTask() {
			@Override
			protected void onPostExecute(Bitmap result) {
				// A null result keeps the placeholder.
				if (result != null && iv.getTag() == entry) {
					iv.setImageBitmap(result);
                }
			}
		}.execute(entry.getAppPictureUrl());
		tv.setText(entry.getAppName());


		return convertView;
	}


}
