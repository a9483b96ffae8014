package com.melvania.arba.new_pack.membership;

import com.melvania.arba.api.models.ChannelModel;

import java.util.List;

/**
 * View state that records each view call as a command and forwards it to the attached views.
 */
public class ChannelsViewProxy extends g.c.a.n.a<MembershipView> implements MembershipView {

    /**
     * The command reaches a.b before the g() check, and reaches a.a only after every view in b was
     * called.
     */
    @Override
    public void showRecommendedChannels(List<? extends ChannelModel> recommended) {
        SetRecommendedAction action = new SetRecommendedAction(recommended);
        a.b(action);
        if (g()) {
            return;
        }
        for (MembershipView view : b) {
            view.showRecommendedChannels(recommended);
        }
        a.a(action);
    }

    @Override
    public void showMyChannels(List<? extends ChannelModel> myChannels) {
        // showMyChannels is recorded as SetVehicleChannelsAction.
        SetVehicleChannelsAction action = new SetVehicleChannelsAction(myChannels);
        a.b(action);
        if (g()) {
            return;
        }
        for (MembershipView view : b) {
            view.showMyChannels(myChannels);
        }
        a.a(action);
    }

    /**
     * Both channel commands pass g.c.a.n.d.a.class. Each keeps its list by reference, so later
     * changes to the list show on replay.
     */
    public class SetVehicleChannelsAction extends g.c.a.n.b<MembershipView> {
        public final List<? extends ChannelModel> channels;

        SetVehicleChannelsAction(List<? extends ChannelModel> channels) {
            super("setVehicleChannels", g.c.a.n.d.a.class);
            this.channels = channels;
        }

        @Override
        public void a(MembershipView view) {
            view.showMyChannels(channels);
        }
    }

    public class SetRecommendedAction extends g.c.a.n.b<MembershipView> {
        public final List<? extends ChannelModel> channels;

        SetRecommendedAction(List<? extends ChannelModel> channels) {
            super("setRecommended", g.c.a.n.d.a.class);
            this.channels = channels;
        }

        @Override
        public void a(MembershipView view) {
            view.showRecommendedChannels(channels);
        }
    }
}
