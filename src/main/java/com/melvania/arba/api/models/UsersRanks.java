package com.melvania.arba.api.models;

import java.util.Map;

/**
 * The rank level and stars of channel users, keyed by user id.
 */
public class UsersRanks {
    public Map<Integer, LevelStar> ranks;

    public static class LevelStar {
        public String level;
        public Double stars;
        public transient boolean isHandled;
    }
}
