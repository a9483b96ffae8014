package com.melvania.arba.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

/**
 * A SelectableRoundedImageView that Glide can cross-fade into. The library (1.0.1) casts every
 * drawable it holds to its own rounded drawable, but a fade hands it a TransitionDrawable (a
 * LayerDrawable), so the fade's last layer, the loaded image, is shown instead.
 */
public class FadingRoundedImageView extends SelectableRoundedImageView {

    public FadingRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof LayerDrawable && ((LayerDrawable) drawable).getNumberOfLayers() > 0) {
            LayerDrawable layers = (LayerDrawable) drawable;
            drawable = layers.getDrawable(layers.getNumberOfLayers() - 1);
        }
        super.setImageDrawable(drawable);
    }
}
