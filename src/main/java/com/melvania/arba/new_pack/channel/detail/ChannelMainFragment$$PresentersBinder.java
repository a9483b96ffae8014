/*
 * Moxy presenter binder for ChannelMainFragment. getPresenterFields reports a single field, and
 * its entry asks the fragment to build a ChannelDetailPresenter through createPresenter. The entry
 * then stores the presenter that Moxy supplies into the fragment's presenter field.
 */
package com.melvania.arba.new_pack.channel.detail;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;


import java.util.ArrayList;
import java.util.List;

public class ChannelMainFragment$$PresentersBinder extends PresenterBinder<ChannelMainFragment> {
    @Override
    public List<PresenterField<? super ChannelMainFragment>> getPresenterFields() {
        List<PresenterField<? super ChannelMainFragment>> list = new ArrayList<>(1);
        list.add(new ChannelInfoPresenterEntry());
        return list;
    }

    public class ChannelInfoPresenterEntry extends PresenterField<ChannelMainFragment> {
        public ChannelInfoPresenterEntry() {
            super(
                    "presenter",
                    null,
                    ChannelDetailPresenter.class);
        }

        @Override
        public void bind(ChannelMainFragment element, MvpPresenter presenter) {
            // The cast throws ClassCastException if Moxy supplies any presenter other than a
            // ChannelDetailPresenter; the direct write needs the presenter field to be reachable
            // from this package.
            element.presenter = (ChannelDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChannelMainFragment object) {
            return object.createPresenter();
        }
    }
}
