package com.video.meng.guo.base;

import java.lang.ref.WeakReference;

/**
 * Base presenter; holds its view weakly so a late request result never keeps a closed screen alive.
 */
public class BasePresenter<V> {
    protected WeakReference<V> reference;

    public void attachView(V view) {
        reference = new WeakReference<>(view);
    }

    /**
     * Calling it twice, or before any attach, does nothing. Subclasses must check reference and
     * its get() for null.
     */
    public void detachView() {
        if (reference != null) {
            reference.clear();
            reference = null;
        }
    }
}
