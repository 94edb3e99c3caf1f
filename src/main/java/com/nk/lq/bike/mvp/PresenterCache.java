/*
 * Keeps each created presenter in a map under a generated id until removePresenter is called, so a
 * presenter outlives the recreation of its host.
 */
package com.nk.lq.bike.mvp;

import java.util.HashMap;

public class PresenterCache extends PresenterManager {
    private int idCounter;
    private HashMap<String, Presenter> presenters = new HashMap<String, Presenter>();

    private String nextId() {
        // Joins the counter, nanoTime and a random int with slashes, e.g. 3/123456789/42, so ids
        // stay distinct even when the counter restarts at 0 in a new process.
        return (idCounter++) + "/" + System.nanoTime() + "/" + (int) (Math.random() * Integer.MAX_VALUE);
    }

    @Override
    public <T extends Presenter> T createPresenter(Object host) {
        T presenter = PresenterFactory.createPresenter(host.getClass());
        // A host without @BindPresenter gets null, and nothing is stored.
        if (presenter == null) {
            return null;
        }
        presenter.presenterId = nextId();
        presenters.put(presenter.presenterId, presenter);
        return presenter;
    }

    @Override
    public <T extends Presenter> T getPresenter(String id) {
        return (T) presenters.get(id);
    }

    @Override
    public void removePresenter(String id) {
        presenters.remove(id);
    }

}
