/*
 * Fills a grid with one image cell per GalleryItem, loading each thumbnail URL with Picasso. The
 * row's tag holds its ImageView directly, with no holder class.
 */
package com.velvibex.bathukamma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.velvibex.bathukamma.R;
import com.velvibex.bathukamma.data.GalleryItem;

import java.util.List;

/**
 * One square grid cell per gallery item, showing its thumbnail.
 */
public class GalleryAdapter extends ArrayAdapter<GalleryItem> {

    LayoutInflater inflater;
    private Context context;

    public GalleryAdapter(Context context, int layout_id, int item_id, List<GalleryItem> objects) {
        super(context, layout_id, item_id, objects);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the grid's layout parameters to
            // the cell without adding the cell to the grid, which the AdapterView does itself.
            convertView = inflater.inflate(R.layout.grid_item_layout, parent, false);
            convertView.setTag(convertView.findViewById(R.id.grid_image_iv));
        }

        ImageView image = (ImageView) convertView.getTag();
        // The placeholder stays until the thumbnail is loaded.
        Picasso.with(context).load(getItem(position).getThumb()).placeholder(R.drawable.loading_model_flat_inner).into(image);
        return convertView;
    }
}
