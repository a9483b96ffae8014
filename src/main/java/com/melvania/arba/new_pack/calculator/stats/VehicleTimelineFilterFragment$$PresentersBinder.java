/*
 * Wires VehicleTimelineFilterFragment to a VehicleTimelineFilterViewModel, which Moxy treats as
 * the presenter. The one binding builds it with createViewModel and stores it in the fragment's
 * viewModel field.
 */
package com.melvania.arba.new_pack.calculator.stats;

import moxy.PresenterBinder;

import java.util.ArrayList;
import java.util.List;

public class VehicleTimelineFilterFragment$$PresentersBinder extends PresenterBinder<VehicleTimelineFilterFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super VehicleTimelineFilterFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super VehicleTimelineFilterFragment>> list = new ArrayList<>(1);
        list.add(new StatsPresenterBinding());
        return list;
    }

    public class StatsPresenterBinding extends moxy.presenter.PresenterField<VehicleTimelineFilterFragment> {

        public StatsPresenterBinding(){
            // The tag is "presenter" while the field set is viewModel. bind alone picks the field,
            // and the tag only keys the instance Moxy keeps.
            super("presenter", null, VehicleTimelineFilterViewModel.class);
        }

        @Override
        public void bind(VehicleTimelineFilterFragment instance, moxy.MvpPresenter presenter) {
            instance.viewModel = (VehicleTimelineFilterViewModel) presenter;
        }

        @Override
        public  moxy.MvpPresenter<?> providePresenter(final VehicleTimelineFilterFragment arg) {
            return arg.createViewModel();
        }
    }
}
