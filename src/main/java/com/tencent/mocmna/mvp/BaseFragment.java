package com.tencent.mocmna.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mna.MnaBaseFragment;

/**
 * Base of the MVP fragments: makes its presenter with createPresenter() and hands it the
 * fragment's lifecycle. The presenter starts with the fragment's view and stops when the view
 * goes (a presenter's onStop may release its view and model for good, as DiagnosePresenter's does).
 */
public class BaseFragment extends MnaBaseFragment {
    protected BasePresenter presenter;
    private boolean presenterStopped;

    /** The fragment's presenter; none by default. */
    public BasePresenter createPresenter() {
        return null;
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    public boolean hasPresenter() {
        return presenter != null;
    }

    /** Same check as hasPresenter(), under the name the accelerate screen uses. */
    public boolean isPresenterAttach() {
        return presenter != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    /** A new view gets a new presenter when the last one was stopped; subclasses use it in onCreateView. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (presenterStopped) {
            presenter.onDestroy();
            presenter = createPresenter();
            if (presenter != null) {
                presenter.onCreate();
            }
            presenterStopped = false;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onStop();
            presenterStopped = true;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
