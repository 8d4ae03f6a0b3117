/*
 * Holds an image as either a bitmap or a drawable resource id; the id constructor leaves the
 * bitmap null and the bitmap constructor sets the id to 0.
 */
package com.galnorio.ebocore.view.binder;

import android.graphics.Bitmap;

public class ImageResource {
    private final Bitmap bitmap;
    private final int drawableResource;

    public ImageResource(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.drawableResource = 0;
    }

    public ImageResource(int drawableResource) {
        this.bitmap = null;
        this.drawableResource = drawableResource;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getDrawableResource() {
        return drawableResource;
    }
}
