/*
 * Keeps a map from integer model ids to ViewInterface adapters and moves values between those
 * views and an attached ModelBinder. Binding a view, or attaching a binder, pushes the model's
 * current values into the views. onResume copies model to view, onPause copies two-way views back
 * into the model, and the instance-state pair saves model values into a Bundle and restores them
 * into both model and view.
 */
package com.galnorio.ebocore.view.binder;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnorio.debug.Debug;

import java.util.HashMap;
import java.util.Map;

/**
 * Associate data in a model with a view. Views can be simple TextViews or complex views.
 */
public class ViewBinder {
    /**
     * One adapter per model id; HashMap iteration order is unspecified, so the lifecycle loops
     * visit ids in no fixed order.
     */
    private final HashMap<Integer, ViewInterface> viewInterfaces = new HashMap<>();
    /**
     * Null until setModelBinder is called; passing null clears it again.
     */
    private ModelBinder modelBinder;

    public <T> void bindInterface(int modelId, ViewInterface<T> viewInterface) {
        // Each model id is expected to be bound once; put below would otherwise replace the
        // earlier adapter.
        Debug.verify(viewInterfaces.get(modelId) == null);
        viewInterfaces.put(modelId, viewInterface);

        // If a modelBinder is already attached, we fetch a default value, if available.
        if (modelBinder != null) {
            // Seeds the new view with the model's current value; a null value leaves the view
            // untouched. The cast to T is unchecked.
            final Object value = modelBinder.getValue(modelId);
            if (value != null) {
                viewInterface.setValue((T) value);
            }
        }
    }

    public <T> void unbindInterface(int modelId) {
        Debug.verify(viewInterfaces.containsKey(modelId));

        viewInterfaces.remove(modelId);
    }

    public void unbindAll() {
        viewInterfaces.clear();
    }

    public void bindStringView(int modelId, TextView textView) {
        bindInterface(modelId, new TextViewInterface(textView));
    }

    public void bindRatingBar(int modelId, RatingBar ratingBar) {
        bindInterface(modelId, new RatingBarInterface(ratingBar));
    }

    public <T> void bindOneWay(int modelId, OneWayViewInterface<T> oneWayViewInterface) {
        bindInterface(modelId, oneWayViewInterface);
    }

    public void bindOneWayBool(int modelId,
                               BoolOneWayViewInterface boolOneWayViewInterface) {
        bindInterface(modelId, boolOneWayViewInterface);
    }

    public void bindOneWayStringView(int modelId, Button button) {
        bindInterface(modelId, (OneWayViewInterface<String>) button::setText);
    }

    public void bindOneWayStringView(int modelId, TextView textView) {
        bindInterface(modelId, (OneWayViewInterface<String>) textView::setText);
    }

    public void bindOneWayImageResource(int modelId, ImageView imageView) {
        bindInterface(modelId, new OneWayImageViewInterface(imageView));
    }

    public <T> void setValue(int modelId, T value) {
        ViewInterface viewInterface = viewInterfaces.get(modelId);
        if (viewInterface != null) {
            viewInterface.setValue(value);
        }
    }

    public void setModelBinder(ModelBinder modelBinder) {
        // Avoid overwriting a binder
        Debug.verify(this.modelBinder == null || modelBinder == null);

        this.modelBinder = modelBinder;

        // Update all interfaces if the binder is set.
        if (modelBinder != null) {
            // Same model-to-view push as onResume, done on attach so views bound earlier get their
            // values.
            for (Map.Entry<Integer, ViewInterface> integerViewInterfaceEntry :
                    viewInterfaces.entrySet()) {
                final Object value = modelBinder.getValue(integerViewInterfaceEntry.getKey());
                if (value != null) {
                    integerViewInterfaceEntry.getValue().setValue(value);
                }
            }
        }
    }

    public ModelBinder getModelBinder() {
        return modelBinder;
    }

    public void onResume() {
        Debug.verify(modelBinder != null);

        for (Map.Entry<Integer, ViewInterface> integerViewInterfaceEntry :
                viewInterfaces.entrySet()) {
            // Refreshes every bound view from the model; ids whose model value is null keep what
            // the view shows.
            final Object value = modelBinder.getValue(integerViewInterfaceEntry.getKey());
            if (value != null) {
                integerViewInterfaceEntry.getValue().setValue(value);
            }
        }
    }
    
    public void onPause() {
        Debug.verify(modelBinder != null);

        for (Map.Entry<Integer, ViewInterface> integerViewInterfaceEntry :
                viewInterfaces.entrySet()) {
            // Overwrite the value only if it's a TWO_WAY interface.
            if (integerViewInterfaceEntry.getValue().isTwoWay()) {
                final Object value = integerViewInterfaceEntry.getValue().getValue();
                if (value != null) {
                    // Null view values are not written, so clearing a view does not clear the
                    // model.
                    modelBinder.setValue(integerViewInterfaceEntry.getKey(), value);
                }
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        Debug.verify(modelBinder != null);

        for (Map.Entry<Integer, ViewInterface> integerViewInterfaceEntry :
                viewInterfaces.entrySet()) {
            // Saves the model's value, not the view's; edits in a two-way view reach the model
            // only through onPause.
            final Object value = modelBinder.getValue(integerViewInterfaceEntry.getKey());
            if (value != null) {
                integerViewInterfaceEntry.getValue().saveInstanceState(outState,
                        createBundleKey(integerViewInterfaceEntry.getKey()), value);
            }
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Debug.verify(modelBinder != null);

        for (Map.Entry<Integer, ViewInterface> integerViewInterfaceEntry :
                viewInterfaces.entrySet()) {
            final Object restoredValue =
                    integerViewInterfaceEntry.getValue().restoreInstanceState(
                            savedInstanceState, createBundleKey(integerViewInterfaceEntry.getKey()));
            if (restoredValue != null) {
                // The restored value goes to the model first and then to the view; a null result
                // leaves both unchanged.
                modelBinder.setObject(integerViewInterfaceEntry.getKey(), restoredValue);
                integerViewInterfaceEntry.getValue().setValue(restoredValue);
            }
        }
    }

    private static String createBundleKey(int modelId) {
        // For model id 7 the key is "VMB7", so each id gets its own Bundle entry.
        return "VMB" + modelId;
    }
}
