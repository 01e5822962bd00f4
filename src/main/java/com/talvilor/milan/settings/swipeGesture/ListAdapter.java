package com.talvilor.milan.settings.swipeGesture;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvilor.milan.R;
import com.talvilor.milan.milancommunity.user.defaults.Utils;

import java.util.ArrayList;

/**
 * Rows of SwipeActivity's profile list: each dumpclass shows its profile name (sampletext) over
 * its gateway address (sampletext1).
 */
public class ListAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<dumpclass> rows;
	private final Typeface tf;

	/** rows: the rows shown; all: the list they come from (SwipeActivity passes the same list). */
	public ListAdapter(Activity activity, ArrayList<dumpclass> rows,
			ArrayList<dumpclass> all) {
		this.activity = activity;
		this.rows = rows;
		tf = Utils.TypeFace(activity.getAssets());
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.profile_row, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.profile_row_name);
		TextView ip = (TextView) convertView.findViewById(R.id.profile_row_ip);
		name.setTypeface(tf);
		ip.setTypeface(tf);
		name.setText(rows.get(position).sampletext);
		ip.setText(rows.get(position).sampletext1);
		return convertView;
	}
}
