/*
 * Abstract presenter store with one process-wide instance, a PresenterCache created when the class
 * loads; PresenterHolder uses it to create, look up and remove presenters by id.
 */
package com.nk.lq.bike.mvp;

public abstract class PresenterManager {
    private static PresenterManager instance = new PresenterCache();

    public abstract void removePresenter(String id);

    public abstract <T extends Presenter> T createPresenter(Object host);

    public abstract <T extends Presenter> T getPresenter(String id);

    public static PresenterManager getInstance() {
        return instance;
    }
}
