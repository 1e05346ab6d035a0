/*
 * Base for pages hosted in a fragment: onCreateView only inflates the layout, and binding and
 * presenter setup wait for onViewCreated, so initView already sees bound views. onDestroyView
 * detaches the presenter and unbinds, pairing with each view the fragment creates.
 */
package com.video.meng.guo.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page: inflates getLayoutID(), binds the views, creates and attaches the presenter, then
 * runs initView() and initListener().
 */
public abstract class BaseFragment extends Fragment {
    protected BasePresenter fPresenter;
    /**
     * Set in onAttach; it is the host the fragment was last attached to.
     */
    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutID();

    protected abstract BasePresenter createPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        fPresenter = createPresenter();
        // createPresenter may return null; then no presenter is attached or later detached.
        if (fPresenter != null) {
            fPresenter.attachView(this);
        }
        initView();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fPresenter != null) {
            fPresenter.detachView();
        }
        // Unbinds without a null check, so onViewCreated must have run before the view is
        // destroyed.
        unbinder.unbind();
    }
}
