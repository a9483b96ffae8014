/*
 * Holds a count and a date, both kept as strings.
 */
package com.melvania.arba.api.models.direct_msg_models;

public class LastSeen {
    public String count;
    public String date;
}
