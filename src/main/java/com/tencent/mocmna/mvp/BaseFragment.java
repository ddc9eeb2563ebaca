package com.tencent.mocmna.mvp;

import android.os.Bundle;
import android.view.View;

import com.tencent.mna.MnaBaseFragment;

/**
 * Base of the MVP fragments: makes its presenter with createPresenter() and hands it the
 * fragment's lifecycle. The presenter starts with the fragment's view and stops when the view
 * goes (a presenter's onStop may release its view and model for good, as DiagnosePresenter's does).
 */
public class BaseFragment extends MnaBaseFragment {
    protected BasePresenter presenter;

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
