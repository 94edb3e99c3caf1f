/*
 * Base presenter with empty lifecycle hooks, which PresenterHolder calls as its host activity or
 * fragment moves through its lifecycle.
 */
package com.nk.lq.bike.mvp;

import android.content.Intent;
import android.os.Bundle;

public class Presenter<ViewType> {
    private ViewType view;
    /**
     * Assigned by PresenterCache at creation and saved in the host's state bundle, so the same
     * instance can be found again.
     */
    String presenterId;

    protected void onViewDetached() {
    }

    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void attachView(ViewType view) {
        this.view = view;
    }

    protected void onViewCreated(ViewType view, Bundle savedInstanceState) {

    }

    protected void onResume() {
    }

    /**
     * Called only right after creation. A presenter reused from the cache after recreation skips
     * this and gets only attachView, so onViewCreated does not run again.
     */
    void bindView(ViewType view, Bundle savedInstanceState) {
        this.view = view;
        onViewCreated(view, savedInstanceState);
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }

    public final ViewType getView() {
        return view;
    }
}
