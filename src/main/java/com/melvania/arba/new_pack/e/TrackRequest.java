/*
 * Bundles a car's track points with a count, start and end time strings, and a note into one
 * request object.
 */
package com.melvania.arba.new_pack.e;

import com.melvania.arba.new_pack.c.CoordinatePoint;

import java.util.List;

public class TrackRequest {

        public int carId;
        public int count;
        public List<CoordinatePoint> points;
        public String startTime;
        public String endTime;
        public String note;

        public TrackRequest(int carId, int count, List<CoordinatePoint> points, String startTime, String endTime, String note) {
                this.carId = carId;
                // count is stored as given and is not checked against points.size(); the list
                // itself is kept, not copied.
                this.count = count;
                this.points = points;
                this.startTime = startTime;
                this.endTime = endTime;
                this.note = note;
        }
}
