package com.welvenix.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose colour follows its selected state: callers only select and deselect it. The
 * state reaches the image's drawable (the layouts' state_selected selectors, e.g. sel_arrow,
 * sel_fav, sel_share) and any tint list that a layout sets with app:tint.
 */
public class TintableImageView extends AppCompatImageView {

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
