/*
 * Holds a sender's avatar, location, id and name as strings. The empty constructor leaves all four
 * null, so code that builds the object with no arguments must set each field itself.
 */
package com.melvania.arba.api.models.direct_msg_models;

public class UserInfo {
    public String avatar;
    public String location;
    public String senderId;
    public String senderName;

    public UserInfo() {
    }

    public UserInfo(String avatar, String location, String senderId, String senderName) {
        this.avatar = avatar;
        this.location = location;
        this.senderId = senderId;
        this.senderName = senderName;
    }

}
