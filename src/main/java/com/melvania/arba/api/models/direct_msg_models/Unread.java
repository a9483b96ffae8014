/*
 * Holds an unread count, a date and the last sender's id; the empty constructor leaves count at 0
 * and the strings null.
 */
package com.melvania.arba.api.models.direct_msg_models;

public class Unread {
    public int count;
    public String date;
    public String lastSenderId;

    public Unread() {
    }

    public Unread(int count, String date, String lastSenderId) {
        this.count = count;
        this.date = date;
        this.lastSenderId = lastSenderId;
    }
}
