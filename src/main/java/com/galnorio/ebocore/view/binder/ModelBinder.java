/*
 * Stores bound values in an int-keyed SparseArray and pushes each real change to every registered
 * ViewBinder. The typed setters skip notification when the new value equals the stored one, except
 * setBitmap and setDrawableResource, which always notify because they wrap the value in a fresh
 * ImageResource. Getters cast stored values to the requested type, so each key must keep one type.
 */
package com.galnorio.ebocore.view.binder;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.galnorio.debug.Debug;
import com.galnorio.ebocore.Objects;
import com.galnorio.ebocore.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder for a data model.
 */
public class ModelBinder {
    private final SparseArray<Object> values = new SparseArray<>();
    private final List<ViewBinder> viewBinders = new ArrayList<>();

    public void addBinder(ViewBinder viewBinder) {
        // A ViewBinder may register only once; removeBinder in turn requires it to be registered.
        Debug.verify(!viewBinders.contains(viewBinder));

        viewBinders.add(viewBinder);
    }

    public void removeBinder(ViewBinder viewBinder) {
        Debug.verify(viewBinders.contains(viewBinder));

        viewBinders.remove(viewBinder);
    }

    public <T> T getValue(int key) {
        //noinspection unchecked
        return (T) values.get(key);
    }

    public <T> T getValue(int key, T defaultValue) {
        Object value = values.get(key);
        // A stored null and an absent key both yield the default.
        if (value == null) {
            return defaultValue;
        }

        //noinspection unchecked
        return (T) value;
    }

    public boolean getBoolean(int key, boolean defaultValue) {
        // The stored value must be a Boolean; another type fails with ClassCastException when the
        // result is unboxed.
        return getValue(key, defaultValue);
    }

    public void setBoolean(int key, boolean aBool) {
        Boolean currentValue = getValue(key);
        // Unboxed compare: stored true, set true, no update; an absent key always stores and
        // notifies.
        if (currentValue == null || aBool != currentValue) {
            values.put(key, aBool);
            updateViews(key);
        }
    }

    public float getFloat(int key, float defaultValue) {
        return getValue(key, defaultValue);
    }

    public float getFloat(int key) {
        return getFloat(key, 0f);
    }

    public void setFloat(int key, float value) {
        setValue(key, value);
    }

    public String getString(int key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    public String getString(int key) {
        // Absent or null entries read as an empty string.
        return getString(key, "");
    }

    public void setString(int key, String value) {
        String currentValue = getValue(key);
        if (Strings.equals(value, currentValue)) {
            return;
        }

        values.put(key, value);
        updateViews(key);
    }

    public void setObject(int key, Object newValue) {
        Object currentValue = values.get(key);
        if (Objects.equals(newValue, currentValue)) {
            return;
        }

        values.put(key, newValue);
        updateViews(key);
    }

    public Bitmap getBitmap(int key) {
        // Returns null for an absent key and also for an entry set through setDrawableResource,
        // whose bitmap is null.
        ImageResource imageResource = (ImageResource) values.get(key);
        if (imageResource == null) {
            return null;
        }
        return imageResource.getBitmap();
    }

    public void setBitmap(int key, Bitmap bitmap) {
        ImageResource imageResource = new ImageResource(bitmap);
        values.put(key, imageResource);
        updateViews(key);
    }

    public void setDrawableResource(int key, int resourceId) {
        ImageResource imageResource = new ImageResource(resourceId);
        values.put(key, imageResource);
        updateViews(key);
    }

    public <T> void setValue(int key, T value) {
        Object currentValue = values.get(key);
        if (Objects.equals(value, currentValue)) {
            return;
        }

        values.put(key, value);
        updateViews(key);
    }

    private void updateViews(int key) {
        // Reads the value back after the put and sends it to each binder in registration order.
        Object value = values.get(key);
        for (ViewBinder viewBinder: viewBinders) {
            viewBinder.setValue(key, value);
        }
    }
}
