/*
 * Inflates a subclass layout into itself and shows an observable through bind, calling it when the
 * observable is set and on each ObserverMgr change. The observer is registered only while the view
 * is attached to a window and holds a non-null observable; attach, detach and setObservable all go
 * through startObserving and stopObserving, which check the shared isBoundToWindow flag.
 */
package com.galnorio.ebocore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnorio.ebocore.ObserverMgr;
import com.galnorio.ebocore.juice.EboJuice;

public abstract class ObservingView<T> extends LinearLayout {
    private boolean isBoundToWindow;
    private T observable;
    private ViewGroup view;
    /**
     * One stored instance is passed to both add and remove; writing this::bind at each call would
     * create a different object.
     */
    private final ObserverMgr.Observer<T> observer = this::bind;

    public ObservingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ObservingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ObservingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public ObservingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs inside the superclass constructor, so getLayoutId and initViews overrides cannot rely
     * on subclass fields set later. With attachToRoot true, inflate returns this view itself.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (ViewGroup) inflater.inflate(getLayoutId(), this, true);
        initViews(view);
    }

    protected void initViews(View view) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Set before starting, because startObserving returns early while the flag is false.
        isBoundToWindow = true;
        startObserving();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stop while still marked as attached, otherwise the observer would never be removed.
        stopObserving();
        isBoundToWindow = false;
    }

    public void setObservable(T observable) {
        // Unregister while the old observable is still stored, since stopObserving removes the
        // observer from this.observable.
        stopObserving();
        this.observable = observable;
        if (observable != null) {
            // Binding now shows the new value even while detached; null skips bind and leaves
            // observing off.
            bind(observable);
        }
        startObserving();
    }

    private void startObserving() {
        if (!isBoundToWindow || observable == null) {
            return;
        }

        EboJuice.get(ObserverMgr.class).addObserver(observable, observer);
    }

    private void stopObserving() {
        if (!isBoundToWindow || observable == null) {
            return;
        }

        EboJuice.get(ObserverMgr.class).removeObserver(observable, observer);
    }

    protected T getObservable() {
        return observable;
    }

    protected abstract int getLayoutId();
    protected abstract void bind(T observable);
}
