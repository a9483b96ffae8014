/*
 * Lets Moxy fill RegistrationFragment's presenter field. The one binding, SocialPresenterEntry,
 * has the fragment's createPresenter() build a RegisterPresenter. Moxy then assigns that presenter
 * to the fragment through bind.
 */
package com.melvania.arba.new_pack.register;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class RegistrationFragment$$PresentersBinder extends PresenterBinder<RegistrationFragment> {
    @Override
    public List<moxy.presenter.PresenterField<? super RegistrationFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super RegistrationFragment>> list = new ArrayList<>(1);
        list.add(new SocialPresenterEntry());
        return list;
    }

    public class SocialPresenterEntry extends moxy.presenter.PresenterField<RegistrationFragment> {
        public SocialPresenterEntry() {
            // RegisterPresenter.class must agree with the cast in bind(); a mismatch throws
            // ClassCastException when Moxy binds.
            super(
                    "presenter",
                    null,
                    RegisterPresenter.class);
        }

        @Override
        public void bind(RegistrationFragment element, moxy.MvpPresenter presenter) {
            element.presenter = (RegisterPresenter) presenter;
        }

        @Override
        public moxy.MvpPresenter<?> providePresenter(RegistrationFragment object) {
            // Moxy uses the returned instance for the later bind() call.
            return object.createPresenter();
        }
    }
}
