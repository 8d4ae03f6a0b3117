/*
 * Ties a fragment to one ModelBinder: its own ViewBinder and every added BindingView register with
 * that binder, and fragment lifecycle calls are forwarded to them and to an optional
 * BindingViewModel. The model binder must be set, directly or through setBindingViewModel, before
 * any addBindingView call. View-level teardown happens in onDestroyView, while the fragment's
 * ViewBinder stays registered until onDestroy.
 */
package com.galnorio.ebocore.view.binder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galnorio.debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment containing binding views.
 */
public class BindingFragment extends Fragment {
    private ModelBinder modelBinder;
    private final List<BindingView> bindingViews = new ArrayList<>();
    private final ViewBinder viewBinder = new ViewBinder();
    private BindingViewModel bindingViewModel;

    public BindingFragment() {
    }

    public BindingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    protected ModelBinder getModelBinder() {
        return modelBinder;
    }

    protected ViewBinder getViewBinder() {
        return viewBinder;
    }

    protected void setModelBinder(ModelBinder modelBinder) {
        // Only one model binder per fragment; a second call fails verification.
        Debug.verify(this.modelBinder == null);

        this.modelBinder = modelBinder;
        viewBinder.setModelBinder(modelBinder);

        modelBinder.addBinder(viewBinder);
    }

    protected void setBindingViewModel(BindingViewModel bindingViewModel) {
        this.bindingViewModel = bindingViewModel;
        setModelBinder(bindingViewModel.getModelBinder());
    }

    protected void addBindingView(BindingView bindingView) {
        Debug.verify(modelBinder != null);

        bindingView.bind(modelBinder);
        bindingViews.add(bindingView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restoring here rather than in onCreate lets binding views added while the view was
        // created receive their saved state.
        onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (bindingViewModel != null) {
            // getArgs returns null unless a subclass overrides it.
            bindingViewModel.onCreate(savedInstanceState, getArgs());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each view leaves the model binder and drops its own bindings; clearing the list
        // afterwards keeps later lifecycle calls from reaching views of the destroyed hierarchy.
        for (BindingView view: bindingViews) {
            view.unbind();
            view.destroyView();
        }
        viewBinder.unbindAll();

        bindingViews.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Throws if no model binder was ever set, since getModelBinder would return null.
        getModelBinder().removeBinder(viewBinder);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        for (BindingView view: bindingViews) {
            view.onSaveInstanceState(outState);
        }
        viewBinder.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        viewBinder.onRestoreInstanceState(savedInstanceState);
        for (BindingView view: bindingViews) {
            view.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        viewBinder.onResume();
        for (BindingView view: bindingViews) {
            view.onResume();
        }
        if (bindingViewModel != null) {
            bindingViewModel.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause runs in the reverse order of resume for the views and the fragment binder, with
        // the view model last in both.
        for (BindingView view: bindingViews) {
            view.onPause();
        }
        viewBinder.onPause();
        if (bindingViewModel != null) {
            bindingViewModel.onPause();
        }
    }

    protected Bundle getArgs() {
        return null;
    }
}
