/*
 * Adapts two parallel lists into rows that show a name beside its value, both in bold with the app
 * typeface. Position i of names pairs with position i of values, and the row count comes from
 * names alone, so values must be at least as long.
 */
package com.talvilor.milan.UIHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvilor.milan.R;
import com.talvilor.milan.milancommunity.user.defaults.Utils;

import java.util.ArrayList;

public class WeightAdapter extends BaseAdapter
{
	
	
	ArrayList<String>	list_names;
	private Typeface tf;
	Activity context;
	ArrayList<String> list_values;

	private LayoutInflater inflater = null;
	
	
	
	/**
	 * The lists are stored as references, so later changes to them appear once the list is
	 * redrawn.
	 */
	public WeightAdapter(Activity mainActivity, ArrayList<String> names,ArrayList<String> values) 
	{		
		list_names=names;
		context=mainActivity;
		list_values=values;
		inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tf =Utils.TypeFace(context.getAssets());
		
		
	}

	@Override
	public int getCount() 
	{
		return list_names.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		 // Each call inflates a fresh row and ignores convertView, so nothing carries over between
		 // rows; the Holder is filled but not attached to the view.
		 Holder holder = new Holder();
		 final View rowView;
         rowView = inflater.inflate(R.layout.weight_list, null);
        
         holder.names = (TextView) rowView.findViewById(R.id.list_names);
         holder.values = (TextView) rowView.findViewById(R.id.values);
         
         holder.names.setTypeface(tf, Typeface.BOLD);
         holder.values.setTypeface(tf, Typeface.BOLD);
         
         holder.names.setText(list_names.get(position));
         holder.values.setText(list_values.get(position));
         
		return rowView;
	}
	
	
	
	public class Holder
	{	
		TextView names,values;
	}
	
	
}
