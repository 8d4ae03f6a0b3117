/*
 * A frame layout that inflates a subclass layout into itself and owns a ViewBinder linking its
 * widgets to a ModelBinder. bind registers that ViewBinder with the model binder and unbind
 * removes it; the host forwards resume, pause, state saving and destroyView, as BindingFragment
 * does.
 */
package com.galnorio.ebocore.view.binder;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnorio.debug.Debug;

/**
 * View that binds to a model binder.
 */
public abstract class BindingView extends FrameLayout {
    private final ViewBinder viewBinder = new ViewBinder();

    private ViewGroup view;

    @SuppressWarnings("unused")
    public BindingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    @SuppressWarnings("unused")
    public BindingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public BindingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @SuppressWarnings({"unused", "deprecation"})
    public BindingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Called from the constructors, so getLayoutId and initViews overrides run before subclass
     * fields are set. With attachToRoot true, inflate returns this view.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        final LayoutInflater inflater =
                (LayoutInflater)context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup) inflater.inflate(getLayoutId(), this, true);
        initViews(view);
    }

    protected void initViews(View view) {
    }

    protected abstract int getLayoutId();

    public void onResume() {
        viewBinder.onResume();
    }

    public void onPause() {
        viewBinder.onPause();
    }

    /**
     * Drops the ViewBinder's own bindings but leaves it registered with the model binder; call
     * unbind for that.
     */
    public void destroyView() {
        viewBinder.unbindAll();
    }

    protected void onSaveInstanceState(Bundle outState) {
        viewBinder.onSaveInstanceState(outState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        viewBinder.onRestoreInstanceState(savedInstanceState);
    }

    protected ViewBinder getViewBinder() {
        return viewBinder;
    }

    /**
     * A null model binder is stored but not registered, which later makes unbind fail
     * verification.
     */
    public void bind(ModelBinder modelBinder) {
        viewBinder.setModelBinder(modelBinder);
        if (modelBinder != null) {
            modelBinder.addBinder(viewBinder);
        }
    }

    public void unbind() {
        // Requires a prior bind with a non-null model binder.
        Debug.verify(viewBinder.getModelBinder() != null);

        viewBinder.getModelBinder().removeBinder(viewBinder);
    }
}
