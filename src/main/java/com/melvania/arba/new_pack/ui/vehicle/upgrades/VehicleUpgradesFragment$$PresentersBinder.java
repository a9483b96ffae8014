/*
 * Lets Moxy fill VehicleUpgradesFragment's presenter field. The single binding builds an
 * UpgradesPresenter through the fragment's createPresenter(). Moxy then assigns that presenter to
 * the fragment through bind.
 */
package com.melvania.arba.new_pack.ui.vehicle.upgrades;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder презентера для улучшений авто
 */
public class VehicleUpgradesFragment$$PresentersBinder extends PresenterBinder<VehicleUpgradesFragment> {
    @Override
    public List<moxy.presenter.PresenterField<? super VehicleUpgradesFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super VehicleUpgradesFragment>> bindings = new ArrayList<moxy.presenter.PresenterField<? super VehicleUpgradesFragment>>(1);
        bindings.add(new UpgradesPresenterBinding());
        return bindings;
    }

    public class UpgradesPresenterBinding extends moxy.presenter.PresenterField<VehicleUpgradesFragment> {
        public UpgradesPresenterBinding() {
            // UpgradesPresenter.class must agree with the cast in bind(), or binding throws
            // ClassCastException.
            super("presenter", null, UpgradesPresenter.class);
        }

        @Override
        public void bind(VehicleUpgradesFragment target, MvpPresenter p) {
            target.presenter = (UpgradesPresenter) p;
        }
        @Override
        public MvpPresenter<?> providePresenter(VehicleUpgradesFragment target) {
            // Moxy passes what this returns to bind(), so the fragment's field is unset before
            // then.
            return target.createPresenter();
        }
    }

}
