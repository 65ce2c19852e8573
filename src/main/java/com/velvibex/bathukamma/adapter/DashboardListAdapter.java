/*
 * Shows a list of drawable resource ids as icon rows. getView reuses a recycled row when one is
 * given, keeps its ImageView in the row's tag, and sets the icon for the position on every call.
 */
package com.velvibex.bathukamma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.velvibex.bathukamma.R;

/**
 * One row per section icon, in the order given.
 */
public class DashboardListAdapter extends ArrayAdapter<Integer> {

    LayoutInflater inflater;
    static ViewHolder holder;

    /**
     * Each entry of icons is a drawable resource id.
     */
    public DashboardListAdapter(Context context, int layout_id, int item_id, Integer[] icons) {
        super(context, layout_id, item_id, icons);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.dashboard_list_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.dashboard_icon_iv);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The Integer item is unboxed here, so a null entry in icons throws a
        // NullPointerException.
        holder.icon.setImageResource(getItem(position));
        return convertView;
    }

    static class ViewHolder {
        public ImageView icon;
    }
}
