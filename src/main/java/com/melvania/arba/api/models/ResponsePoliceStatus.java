/*
 * Holds the police flag of a response, which is null when the key is missing.
 */
package com.melvania.arba.api.models;

public class ResponsePoliceStatus  {
    public Boolean police;
}
