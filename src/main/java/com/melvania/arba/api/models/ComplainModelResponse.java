/*
 * Holds a success flag and a message that Gson fills from the matching JSON keys.
 */
package com.melvania.arba.api.models;

public class ComplainModelResponse {

    public boolean success;
    public String message;
}
