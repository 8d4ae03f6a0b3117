/*
 * Binds a Float to a RatingBar's rating in both directions, with state saving inherited from
 * FloatViewInterface.
 */
package com.galnorio.ebocore.view.binder;

import android.widget.RatingBar;

public class RatingBarInterface implements FloatViewInterface {
    private final RatingBar ratingBar;

    public RatingBarInterface(RatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    @Override
    public Float getValue() {
        return ratingBar.getRating();
    }

    @Override
    public void setValue(Float aFloat) {
        // Unboxes, so a null value throws.
        ratingBar.setRating(aFloat);
    }
}
