package com.melvania.arba.new_pack.ui.speed;

import com.melvania.arba.new_pack.c.CoordinatePoint;

import java.util.List;

/**
 * Every method follows one order: the event goes to viewCommands.beforeApply, the method returns early when hasNotView() is
 * true, otherwise every view in views is called and then the event goes to viewCommands.afterApply. Keep that order when
 * adding methods.
 */
public class SpeedViewDispatcher extends moxy.viewstate.MvpViewState<SpeedView> implements SpeedView {

    @Override
    public void setAverageTime(String time) {
        // Built before hasNotView() so that viewCommands.beforeApply receives the event on the early-return path too.
        SetAverageTimeEvent event = new SetAverageTimeEvent(time);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (SpeedView view : views) {
            view.setAverageTime(time);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void setTrack(List<? extends CoordinatePoint> route) {
        // The route list is held by reference. A later apply(view) passes its contents as they are
        // then, not as they were at this call.
        SetTrackEvent event = new SetTrackEvent(route);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (SpeedView view : views) {
            view.setTrack(route);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void setDistance(String dist) {
        SetDistanceEvent event = new SetDistanceEvent(dist);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (SpeedView view : views) {
            view.setDistance(dist);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void setCurrentSpeed(int speed) {
        // speed is a primitive copied into the event, so apply(view) repeats exactly this value, e.g.
        // 60 stays 60.
        SetCurrentSpeedEvent event = new SetCurrentSpeedEvent(speed);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (SpeedView view : views) {
            view.setCurrentSpeed(speed);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void setTime(String time) {
        SetTimeEvent event = new SetTimeEvent(time);
        viewCommands.beforeApply(event);
        if (hasNotView()) {
            return;
        }
        for (SpeedView view : views) {
            view.setTime(time);
        }
        viewCommands.afterApply(event);
    }

    public class SetTrackEvent extends moxy.viewstate.ViewCommand<SpeedView> {

        public final List<? extends CoordinatePoint> track;

        SetTrackEvent(List<? extends CoordinatePoint> route) {
            // All five events in this class pass moxy.viewstate.strategy.AddToEndStrategy.class, unlike the stats, specs,
            // transfer and upgrades events.
            super("setTrack", moxy.viewstate.strategy.AddToEndStrategy.class);
            track = route;
        }

        @Override
        public void apply(SpeedView view) {
            view.setTrack(track);
        }
    }

    public class SetDistanceEvent extends moxy.viewstate.ViewCommand<SpeedView> {

        public final String distance;

        SetDistanceEvent(String dist) {
            super("setDistance", moxy.viewstate.strategy.AddToEndStrategy.class);
            distance = dist;
        }

        @Override
        public void apply(SpeedView view) {
            view.setDistance(distance);
        }
    }

    public class SetCurrentSpeedEvent extends moxy.viewstate.ViewCommand<SpeedView> {

        public final int speed;

        SetCurrentSpeedEvent(int spd) {
            super("setCurrentSpeed", moxy.viewstate.strategy.AddToEndStrategy.class);
            speed = spd;
        }

        @Override
        public void apply(SpeedView view) {
            view.setCurrentSpeed(speed);
        }
    }

    public class SetAverageTimeEvent extends moxy.viewstate.ViewCommand<SpeedView> {

        public final String averageTime;

        SetAverageTimeEvent(String time) {
            super("setAvarageTime", moxy.viewstate.strategy.AddToEndStrategy.class);
            averageTime = time;
        }

        @Override
        public void apply(SpeedView view) {
            view.setAverageTime(averageTime);
        }
    }

    public class SetTimeEvent extends moxy.viewstate.ViewCommand<SpeedView> {

        public final String time;

        SetTimeEvent(String st) {
            super("setTime", moxy.viewstate.strategy.AddToEndStrategy.class);
            time = st;
        }

        @Override
        public void apply(SpeedView view) {
            view.setTime(time);
        }
    }
}
