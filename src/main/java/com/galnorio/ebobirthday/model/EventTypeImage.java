package com.galnorio.ebobirthday.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galnorio.ebobirthday.R;
import com.google.auto.value.AutoValue;

import java.io.InputStream;

/**
 * The image of an event type: none, one of the stock images, or a custom image by Uri. In SQLite
 * it is stored as a type value (the ImageType ordinal) and a data string (the stock image's name
 * or the Uri), which createFromDataString turns back into an equal image.
 */
@AutoValue
public abstract class EventTypeImage implements Parcelable {
    private static final String TAG = "EboEventTypeImage";

    /**
     * The ordinal is the stored type value, so the order must not change. A NULL ImageType column
     * reads as 0, which is NONE.
     */
    public enum ImageType {
        NONE,
        STOCK,
        CUSTOM
    }

    public enum StockImage {
        BIRTHDAY(R.string.birthday, R.drawable.event_birthday),
        ANNIVERSARY(R.string.anniversary, R.drawable.event_anniversary);

        private final int stringId;
        private final int drawableId;

        StockImage(int stringId, int drawableId) {
            this.stringId = stringId;
            this.drawableId = drawableId;
        }

        public int getStringId() {
            return stringId;
        }

        public int getDrawableId() {
            return drawableId;
        }
    }

    public static final EventTypeImage NONE = builder().setImageType(ImageType.NONE).build();

    public abstract ImageType getImageType();

    @Nullable
    public abstract StockImage getStockImage();

    @Nullable
    public abstract Uri getImageUri();

    public static Builder builder() {
        return new AutoValue_EventTypeImage.Builder();
    }

    public static EventTypeImage fromStockImage(StockImage stockImage) {
        return builder().setImageType(ImageType.STOCK).setStockImage(stockImage).build();
    }

    public static EventTypeImage fromUri(Uri uri) {
        return builder().setImageType(ImageType.CUSTOM).setImageUri(uri).build();
    }

    /**
     * Reverses getTypeValue() and getData(). An unknown type, an unknown stock name or an empty
     * Uri gives NONE.
     */
    public static EventTypeImage createFromDataString(int typeValue, @Nullable String data) {
        ImageType[] types = ImageType.values();
        if (typeValue < 0 || typeValue >= types.length || data == null || data.isEmpty()) {
            return NONE;
        }

        switch (types[typeValue]) {
            case STOCK:
                for (StockImage stockImage : StockImage.values()) {
                    if (stockImage.name().equals(data)) {
                        return fromStockImage(stockImage);
                    }
                }
                return NONE;
            case CUSTOM:
                return fromUri(Uri.parse(data));
            default:
                return NONE;
        }
    }

    public int getTypeValue() {
        return getImageType().ordinal();
    }

    /**
     * The stock image's name for STOCK, the Uri string for CUSTOM, and "" for NONE.
     */
    public String getData() {
        switch (getImageType()) {
            case STOCK:
                return getStockImage() != null ? getStockImage().name() : "";
            case CUSTOM:
                return getImageUri() != null ? getImageUri().toString() : "";
            default:
                return "";
        }
    }

    /**
     * Returns null for NONE and for a custom image that cannot be read.
     */
    @Nullable
    public Drawable getDrawable(Context context) {
        switch (getImageType()) {
            case STOCK:
                return getStockImage() != null
                        ? ContextCompat.getDrawable(context, getStockImage().getDrawableId())
                        : null;
            case CUSTOM:
                if (getImageUri() == null) {
                    return null;
                }
                try (InputStream stream =
                             context.getContentResolver().openInputStream(getImageUri())) {
                    return stream != null
                            ? Drawable.createFromStream(stream, getImageUri().toString())
                            : null;
                } catch (Exception e) {
                    Log.w(TAG, "Cannot load event type image " + getImageUri(), e);
                    return null;
                }
            default:
                return null;
        }
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setImageType(ImageType imageType);

        public abstract Builder setStockImage(@Nullable StockImage stockImage);

        public abstract Builder setImageUri(@Nullable Uri imageUri);

        public abstract EventTypeImage build();
    }
}
