package com.melvania.arba.new_pack.ui.speed;

import com.melvania.arba.new_pack.c.CoordinatePoint;

import java.util.List;

/**
 * Every method follows one order: the event goes to a.b, the method returns early when g() is
 * true, otherwise every view in b is called and then the event goes to a.a. Keep that order when
 * adding methods.
 */
public class SpeedViewDispatcher extends g.c.a.n.a<VehicleActivitiesIndicatorView> implements VehicleActivitiesIndicatorView {

    @Override
    public void setAverageTime(String time) {
        // Built before g() so that a.b receives the event on the early-return path too.
        SetAverageTimeEvent event = new SetAverageTimeEvent(time);
        a.b(event);
        if (g()) {
            return;
        }
        for (VehicleActivitiesIndicatorView view : b) {
            view.setAverageTime(time);
        }
        a.a(event);
    }

    @Override
    public void setTrack(List<? extends CoordinatePoint> route) {
        // The route list is held by reference. A later a(view) passes its contents as they are
        // then, not as they were at this call.
        SetTrackEvent event = new SetTrackEvent(route);
        a.b(event);
        if (g()) {
            return;
        }
        for (VehicleActivitiesIndicatorView view : b) {
            view.setTrack(route);
        }
        a.a(event);
    }

    @Override
    public void setDistance(String dist) {
        SetDistanceEvent event = new SetDistanceEvent(dist);
        a.b(event);
        if (g()) {
            return;
        }
        for (VehicleActivitiesIndicatorView view : b) {
            view.setDistance(dist);
        }
        a.a(event);
    }

    @Override
    public void setCurrentSpeed(int speed) {
        // speed is a primitive copied into the event, so a(view) repeats exactly this value, e.g.
        // 60 stays 60.
        SetCurrentSpeedEvent event = new SetCurrentSpeedEvent(speed);
        a.b(event);
        if (g()) {
            return;
        }
        for (VehicleActivitiesIndicatorView view : b) {
            view.setCurrentSpeed(speed);
        }
        a.a(event);
    }

    @Override
    public void setTime(String time) {
        SetTimeEvent event = new SetTimeEvent(time);
        a.b(event);
        if (g()) {
            return;
        }
        for (VehicleActivitiesIndicatorView view : b) {
            view.setTime(time);
        }
        a.a(event);
    }

    public class SetTrackEvent extends g.c.a.n.b<VehicleActivitiesIndicatorView> {

        public final List<? extends CoordinatePoint> track;

        SetTrackEvent(List<? extends CoordinatePoint> route) {
            // All five events in this class pass g.c.a.n.d.c.class, unlike the stats, specs,
            // transfer and upgrades events.
            super("setTrack", g.c.a.n.d.c.class);
            track = route;
        }

        @Override
        public void a(VehicleActivitiesIndicatorView view) {
            view.setTrack(track);
        }
    }

    public class SetDistanceEvent extends g.c.a.n.b<VehicleActivitiesIndicatorView> {

        public final String distance;

        SetDistanceEvent(String dist) {
            super("setDistance", g.c.a.n.d.c.class);
            distance = dist;
        }

        @Override
        public void a(VehicleActivitiesIndicatorView view) {
            view.setDistance(distance);
        }
    }

    public class SetCurrentSpeedEvent extends g.c.a.n.b<VehicleActivitiesIndicatorView> {

        public final int speed;

        SetCurrentSpeedEvent(int spd) {
            super("setCurrentSpeed", g.c.a.n.d.c.class);
            speed = spd;
        }

        @Override
        public void a(VehicleActivitiesIndicatorView view) {
            view.setCurrentSpeed(speed);
        }
    }

    public class SetAverageTimeEvent extends g.c.a.n.b<VehicleActivitiesIndicatorView> {

        public final String averageTime;

        SetAverageTimeEvent(String time) {
            super("setAvarageTime", g.c.a.n.d.c.class);
            averageTime = time;
        }

        @Override
        public void a(VehicleActivitiesIndicatorView view) {
            view.setAverageTime(averageTime);
        }
    }

    public class SetTimeEvent extends g.c.a.n.b<VehicleActivitiesIndicatorView> {

        public final String time;

        SetTimeEvent(String st) {
            super("setTime", g.c.a.n.d.c.class);
            time = st;
        }

        @Override
        public void a(VehicleActivitiesIndicatorView view) {
            view.setTime(time);
        }
    }
}
