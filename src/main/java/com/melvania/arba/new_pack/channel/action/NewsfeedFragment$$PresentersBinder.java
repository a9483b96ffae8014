/*
 * Moxy presenter binder for NewsfeedFragment. getPresenterFields reports a single field, and its
 * entry asks the fragment to build a ChannelActionPresenter through createPresenter. The entry
 * later writes the presenter that Moxy supplies into the fragment's presenter field.
 */
package com.melvania.arba.new_pack.channel.action;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;


import java.util.ArrayList;
import java.util.List;

public class NewsfeedFragment$$PresentersBinder extends PresenterBinder<NewsfeedFragment> {
    @Override
    public List<PresenterField<? super NewsfeedFragment>> getPresenterFields() {
        List<PresenterField<? super NewsfeedFragment>> list = new ArrayList<>(1);
        list.add(new ChannelPostsPresenterEntry());
        return list;
    }

    public class ChannelPostsPresenterEntry extends PresenterField<NewsfeedFragment> {
        public ChannelPostsPresenterEntry() {
            super(
                    "presenter",
                    null,
                    ChannelActionPresenter.class);
        }

        @Override
        public void bind(NewsfeedFragment element, MvpPresenter presenter) {
            // The cast throws ClassCastException if Moxy hands over anything other than a
            // ChannelActionPresenter; the direct write needs the presenter field to be visible
            // from this package.
            element.presenter = (ChannelActionPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(NewsfeedFragment object) {
            return object.createPresenter();
        }
    }
}
