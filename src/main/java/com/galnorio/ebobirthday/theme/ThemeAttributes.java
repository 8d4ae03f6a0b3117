package com.galnorio.ebobirthday.theme;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The attributes of one theme, looked up by name. Names are resolved as attributes of packageName,
 * so a theme from another installed package supplies its own values.
 */
public class ThemeAttributes {
    private final Context context;
    private final String packageName;
    private final int themeId;

    public ThemeAttributes(Context context, String packageName, int themeId) {
        this.context = context;
        this.packageName = packageName;
        this.themeId = themeId;
    }

    /**
     * Returns defaultValue when packageName has no such attribute or the theme does not set it.
     */
    public int getResourceId(String attributeName, int defaultValue) {
        final int[] attributeIds =
                ThemeUtils.getAttributeIds(context, new String[]{attributeName}, packageName);
        if (attributeIds[0] == 0) {
            return defaultValue;
        }

        final TypedArray values = context.obtainStyledAttributes(themeId, attributeIds);
        try {
            return values.getResourceId(0, defaultValue);
        } finally {
            values.recycle();
        }
    }
}
