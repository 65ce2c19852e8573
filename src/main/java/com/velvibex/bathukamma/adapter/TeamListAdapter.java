/*
 * Binds a String array to rows made of a title and an icon, taking each row's icon from a parallel
 * array of drawable ids at the same position. Rows are recycled through a ViewHolder kept in the
 * view tag, and every title is drawn at size 15.
 */
package com.velvibex.bathukamma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvibex.bathukamma.R;

public class TeamListAdapter extends ArrayAdapter<String> {
	
	LayoutInflater inflater;
	private Context context;
	/**
	 * Indexed by list position, so it needs an entry for each string; a shorter array makes
	 * getView throw ArrayIndexOutOfBoundsException.
	 */
	private int[] icons;
	static ViewHolder holder;
	
	public TeamListAdapter(Context context, int layout_id, int item_id,
	 		String[] objects, int[] list_icons) {
		super(context, layout_id, item_id, objects);
		this.context = context;
		this.icons = list_icons;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	            
		if (convertView == null) {
		     
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.list_title_tv);
			holder.icon = (ImageView) convertView.findViewById(R.id.list_image_iv);
		     
			convertView.setTag(holder);
		     
		} else {
	    	
			holder = (ViewHolder) convertView.getTag();
		}
		    
		final String item = getItem(position);
	   		
		holder.title.setText(item);
		// For example, position 3 shows objects[3] with the drawable icons[3].
		holder.icon.setImageResource(icons[position]);
		// The one-argument setTextSize is in scaled pixels.
		holder.title.setTextSize(15);
	   		
		return convertView;
	}
	   
	static class ViewHolder {
        public TextView title;
        public ImageView icon;
	}
}
