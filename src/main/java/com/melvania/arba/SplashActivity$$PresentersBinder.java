/*
 * Moxy binder for SplashActivity: getPresenterFields returns one field, tagged "splashPresenter",
 * whose providePresenter creates a fresh ObjectAdapter and whose bind stores that presenter in the
 * activity's presenter2 field.
 */
package com.melvania.arba;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity$$PresentersBinder extends PresenterBinder<SplashActivity> {
    public class SplashPresenterBinder extends PresenterField<SplashActivity> {
        public SplashPresenterBinder() {
            super("splashPresenter", null, ObjectAdapter.class);
        }

        @Override
        public void bind(SplashActivity target, MvpPresenter presenter) {
            // The cast throws ClassCastException if a presenter of another type is handed over.
            target.presenter2 = (ObjectAdapter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SplashActivity target) {
            return new ObjectAdapter();
        }
    }

    @Override
    public List<PresenterField<? super SplashActivity>> getPresenterFields() {
        List<PresenterField<? super SplashActivity>> bindings = new ArrayList<>(1);
        bindings.add(new SplashPresenterBinder());
        return bindings;
    }
}
