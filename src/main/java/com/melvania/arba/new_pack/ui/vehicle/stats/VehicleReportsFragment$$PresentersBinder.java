/*
 * Lets Moxy fill VehicleReportsFragment's presenter field. Its single binding builds a
 * CarStatsPresenter through the fragment's createPresenter(). Moxy then stores that presenter in
 * the fragment through bind.
 */
package com.melvania.arba.new_pack.ui.vehicle.stats;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class VehicleReportsFragment$$PresentersBinder extends PresenterBinder<VehicleReportsFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleReportsFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super VehicleReportsFragment>> bindings = new ArrayList<moxy.presenter.PresenterField<? super VehicleReportsFragment>>(1);
        bindings.add(new StatsPresenterBinding());
        return bindings;
    }

    public class StatsPresenterBinding extends moxy.presenter.PresenterField<VehicleReportsFragment> {
        public StatsPresenterBinding() {
            // CarStatsPresenter.class must agree with the cast in bind(), or binding throws
            // ClassCastException.
            super("presenter", null, CarStatsPresenter.class);
        }

        @Override
        public void bind(VehicleReportsFragment target, MvpPresenter p) {
            target.presenter = (CarStatsPresenter) p;
        }

        @Override
        public MvpPresenter<?> providePresenter(VehicleReportsFragment target) {
            // Moxy passes the instance returned here to bind().
            return target.createPresenter();
        }
    }

}
