package com.melvania.arba.api.models;

/**
 * A user who heated up a post. follow holds the follow state as text: "follow", "unfollow" or
 * "confirmation".
 */
public class UserModelHeatup {
    public int id;
    public String name;
    public String username;
    public String avatar;
    public boolean verified;
    public boolean verified_special;
    public String follow;
}
