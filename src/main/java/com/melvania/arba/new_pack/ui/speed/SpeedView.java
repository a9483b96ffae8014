package com.melvania.arba.new_pack.ui.speed;

import com.melvania.arba.new_pack.base.BaseView;
import com.melvania.arba.new_pack.c.CoordinatePoint;

import java.util.List;

/**
 * The track recording screen as TrackerPresenter drives it: TrackerFragment shows these values and
 * SpeedViewDispatcher keeps them for it.
 */
public interface SpeedView extends BaseView {

    void setAverageTime(String time);

    void setTrack(List<? extends CoordinatePoint> route);

    void setDistance(String dist);

    void setCurrentSpeed(int speed);

    void setTime(String time);

    /** The tracker has no loading state to show. */
    @Override
    default void setLoading(boolean isLoading) {
    }
}
