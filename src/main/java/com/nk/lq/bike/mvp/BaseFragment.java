/*
 * Fragment counterpart of BaseActivity that drives a PresenterHolder from fragment callbacks: it
 * restores or creates in onCreate, attaches in onActivityCreated, resumes and pauses, detaches in
 * onDestroyView and saves the id in onSaveInstanceState.
 */
package com.nk.lq.bike.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseFragment<PresenterType extends Presenter> extends RxFragment {
    private PresenterHolder<PresenterType> presenterHolder = new PresenterHolder<PresenterType>(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenterHolder.attachView();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        presenterHolder.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterHolder.restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike BaseActivity, this destroys the presenter and removes it from the cache on every
        // onDestroy. A fragment recreated after a configuration change therefore finds nothing
        // under its saved id and gets a new presenter.
        presenterHolder.destroyPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenterHolder.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterHolder.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterHolder.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterHolder.saveState(outState);
    }
}
