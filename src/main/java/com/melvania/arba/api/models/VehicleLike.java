package com.melvania.arba.api.models;

/**
 * A like on a vehicle and the user who gave it.
 */
public class VehicleLike {
    public int id;
    public User user;

    public static class User {
        public int id;
        public String name;
        public String avatar;
    }
}
