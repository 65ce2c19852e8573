package com.velvibex.bathukamma.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the title of the home card in view.
 */
public class ItemsCountView extends TextView {

    public ItemsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(String title) {
        setText(title);
    }
}
