package com.galnorio.ebocore.view.binder;

import android.widget.ImageView;

/**
 * Interface between an image view and the model. Only gets updates from the data model and never
 * updates the data model.
 */
public class OneWayImageViewInterface implements OneWayViewInterface<ImageResource> {
    private final ImageView imageView;

    OneWayImageViewInterface(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void setValue(ImageResource imageResource) {
        // A non-null bitmap wins. Otherwise the drawable id is used, which is 0 when the resource
        // was built from a null bitmap.
        if (imageResource.getBitmap() != null) {
            imageView.setImageBitmap(imageResource.getBitmap());
        } else {
            imageView.setImageResource(imageResource.getDrawableResource());
        }
    }
}
