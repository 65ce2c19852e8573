package com.velvibex.bathukamma.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The lines listed under a home card's head, one row each.
 */
public class CommentArrayAdapter extends ArrayAdapter<String> {

    public CommentArrayAdapter(Context context, List<String> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }
}
