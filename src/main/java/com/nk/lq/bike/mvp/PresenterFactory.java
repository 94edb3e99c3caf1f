/*
 * Creates the presenter named by a host class's @BindPresenter annotation through reflection. It
 * returns null when neither the class nor, through @Inherited, a superclass carries the
 * annotation.
 */
package com.nk.lq.bike.mvp;

public class PresenterFactory {
    public static <PresenterType extends Presenter> PresenterType createPresenter(Class<?> hostClass) {
        BindPresenter annotation = hostClass.getAnnotation(BindPresenter.class);
        if (annotation == null) {
            return null;
        }
        Class<? extends Presenter> presenterClass = annotation.presenterClass();

        try {
            // Needs an accessible no-argument constructor; reflection failures are rethrown
            // unchecked.
            return (PresenterType) presenterClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
