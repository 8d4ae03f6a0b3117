// Stand-in for androidx.renderscript (not served), a renderer: a picture's pixels; scripts copy them unchanged, so the picture given is the picture handed back.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    private final Bitmap bitmap;

    private Allocation(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(bitmap);
    }

    public void copyTo(Bitmap destination) {
        copyPixels(bitmap, destination);
    }

    void copyFrom(Allocation source) {
        copyPixels(source.bitmap, bitmap);
    }

    private static void copyPixels(Bitmap from, Bitmap to) {
        if (from == to || !to.isMutable()) return;
        int width = Math.min(from.getWidth(), to.getWidth());
        int height = Math.min(from.getHeight(), to.getHeight());
        int[] pixels = new int[width * height];
        from.getPixels(pixels, 0, width, 0, 0, width, height);
        to.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
