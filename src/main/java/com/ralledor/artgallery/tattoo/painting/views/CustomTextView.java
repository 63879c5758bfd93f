/*
 * AppCompatTextView subclass that has only the constructor used when it is inflated from layout
 * XML, so it behaves exactly like its parent.
 */
package com.ralledor.artgallery.tattoo.painting.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text view of the video rows.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
