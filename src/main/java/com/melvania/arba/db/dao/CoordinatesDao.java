package com.melvania.arba.db.dao;

import com.melvania.arba.new_pack.c.CoordinatePoint;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The recorded track: each stored point, and the whole track again whenever the table changes.
 */
public interface CoordinatesDao {
    void insert(CoordinatePoint point);

    Flowable<List<CoordinatePoint>> observeAll();

    void clear();
}
