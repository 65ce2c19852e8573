/*
 * Binds CountryItem objects to recycled list rows with the view-holder pattern. getView inflates a
 * songs_list_item row only when no row is given back for reuse, caches its title view in the row's
 * tag, and hides the row's download icon.
 */
package com.velvibex.bathukamma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.data.CountryItem;

import java.util.List;

/**
 * Lists countries by title in songs_list_item rows, without their download button.
 */
public class CountryAdapter extends ArrayAdapter<CountryItem> {

    LayoutInflater inflater;
    /**
     * A static scratch reference, shared by every instance, that getView reassigns on each call
     * before reading it.
     */
    static ViewHolder holder;

    public CountryAdapter(Context context, int layout_id, int item_id, List<CountryItem> objects) {
        super(context, layout_id, item_id, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.songs_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            // Hidden once, when the row is built; recycled rows keep it hidden, so it is not reset
            // on later calls.
            convertView.findViewById(R.id.download_iv).setVisibility(View.GONE);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Runs for both new and recycled rows, so a reused row always shows the current position's
        // title.
        holder.title.setText(getItem(position).getTitle());
        return convertView;
    }

    static class ViewHolder {
        public TextView title;
    }
}
