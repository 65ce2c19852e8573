/*
 * Binds EventItem objects to event_list_item rows through a cached view holder. Title and date are
 * copied as text, and the thumbnail URL is handed to Picasso, which fetches it off the main thread
 * and shows a placeholder until the image arrives.
 */
package com.velvibex.bathukamma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.data.EventItem;

import java.util.List;

/**
 * One row per event: its thumbnail, title and date.
 */
public class EventsAdapter extends ArrayAdapter<EventItem> {

    LayoutInflater inflater;
    static ViewHolder holder;
    /**
     * Kept for the Picasso calls in getView.
     */
    private Context context;

    public EventsAdapter(Context context, int layout_id, int item_id, List<EventItem> objects) {
        super(context, layout_id, item_id, objects);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.event_list_item, null);
            holder = new ViewHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.event_thumb_iv);
            holder.title = (TextView) convertView.findViewById(R.id.event_title_tv);
            holder.date = (TextView) convertView.findViewById(R.id.event_date_tv);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        EventItem item = getItem(position);
        holder.title.setText(item.getTitle());
        // The date string is shown exactly as stored, without parsing or formatting.
        holder.date.setText(item.getEventDate());
        // A recycled row's ImageView gets a new request here, and Picasso cancels any earlier
        // request still pending for that same view, so a slow old image cannot land on a reused
        // row.
        Picasso.with(context).load(item.getThumb()).placeholder(R.drawable.loading_model_flat_inner).into(holder.thumb);
        return convertView;
    }

    static class ViewHolder {
        public ImageView thumb;
        public TextView title, date;
    }
}
