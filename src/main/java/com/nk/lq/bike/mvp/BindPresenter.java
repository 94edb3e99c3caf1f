/*
 * Names the presenter class to create for an annotated activity or fragment; PresenterFactory
 * reads it at runtime, and subclasses inherit it.
 */
package com.nk.lq.bike.mvp;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface BindPresenter {
    Class<? extends Presenter> presenterClass();
}
