package com.melvania.arba.new_pack.membership;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;


import java.util.ArrayList;
import java.util.List;

/**
 * Binds the presenter field of {@link MembershipFragment}.
 */
public class MembershipFragment$$PresentersBinder extends PresenterBinder<MembershipFragment> {

    /**
     * Returns one binding for the fragment's single presenter field. The list is sized for that
     * entry.
     */
    @Override
    public List<PresenterField<? super MembershipFragment>> getPresenterFields() {
        List<PresenterField<? super MembershipFragment>> presenterBindings = new ArrayList(1);
        presenterBindings.add(new PresenterBinding());
        return presenterBindings;
    }

    public class PresenterBinding extends PresenterField<MembershipFragment> {
        /**
         * Creates a new presenter binding.
         */
        public PresenterBinding() {
            super("presenter", null, MembershipPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(MembershipFragment view) {
            return view.createPresenter();
        }

        @Override
        public void bind(MembershipFragment view, MvpPresenter presenter) {
            // The cast throws ClassCastException unless the MvpPresenter is the MembershipPresenter class
            // named in the constructor.
            view.presenter = (MembershipPresenter) presenter;
        }
    }
}
