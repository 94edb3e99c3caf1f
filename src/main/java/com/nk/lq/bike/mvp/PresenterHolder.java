/*
 * Owns one host's presenter and turns the host's lifecycle calls into presenter calls.
 * restoreState runs first: it reuses the presenter cached under the id saved in the bundle, or
 * else asks PresenterManager to create a new one. Every later call goes through ensurePresenter,
 * so for a host without @BindPresenter those calls do nothing.
 */
package com.nk.lq.bike.mvp;

import android.content.Intent;
import android.os.Bundle;

public class PresenterHolder<PresenterType extends Presenter> {
    PresenterType presenter;
    Object host;
    /**
     * Set from createPresenter alone, so it stays false when a cached presenter was reused.
     */
    boolean presenterCreated;

    public PresenterHolder(Object host) {
        this.host = host;
    }

    private void createPresenter(Bundle savedInstanceState) {
        presenter = PresenterManager.getInstance().createPresenter(host);
        presenterCreated = presenter != null;
        if (presenterCreated) {
            presenter.bindView(host, savedInstanceState);
        }
    }

    public PresenterType getPresenter() {
        return presenter;
    }

    void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (ensurePresenter()) {
            presenter.onActivityResult(requestCode, responseCode, data);
        }
    }

    void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing or stale id, e.g. after the process was killed and the cache emptied,
            // falls through to creating a fresh presenter, whose onViewCreated receives the saved
            // bundle.
            String id = savedInstanceState.getString("presenter_id");
            if (id != null) {
                presenter = PresenterManager.getInstance().getPresenter(id);
                if (presenter != null) {
                    return;
                }
            }
        }
        createPresenter(savedInstanceState);
    }

    void saveState(Bundle outState) {
        if (ensurePresenter()) {
            outState.putString("presenter_id", presenter.presenterId);
            presenter.onSaveState(outState);
        }
    }

    /**
     * Returns whether a presenter is present. If one had been created but the field is now null,
     * the host's activity is recreated, and false is still returned so the caller skips the
     * presenter.
     */
    boolean ensurePresenter() {
        if (presenter == null) {
            if (presenterCreated) {
                if (host instanceof BaseActivity) {
                    ((BaseActivity) host).recreate();
                } else if (host instanceof BaseFragment) {
                    ((BaseFragment) host).getActivity().recreate();
                }
            }
            return false;
        }
        return true;
    }

    void attachView() {
        if (ensurePresenter()) {
            presenter.attachView(host);
        }
    }

    void detachView() {
        if (ensurePresenter()) {
            presenter.onViewDetached();
        }
    }

    void destroyPresenter() {
        if (ensurePresenter()) {
            presenter.onDestroy();
            // Removing the id lets the cache release the presenter.
            PresenterManager.getInstance().removePresenter(presenter.presenterId);
        }
    }

    void resume() {
        if (ensurePresenter()) {
            presenter.onResume();
        }
    }

    void pause() {
        if (ensurePresenter()) {
            presenter.onPause();
        }
    }
}
