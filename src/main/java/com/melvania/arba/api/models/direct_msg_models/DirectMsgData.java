/*
 * Groups a UserInfo record and an Unread record in one object.
 */
package com.melvania.arba.api.models.direct_msg_models;

public class DirectMsgData {
    public UserInfo datakey;
    public Unread unread;
}
