/*
 * HTTP status values given names for comparison with response codes.
 */
package com.melvania.arba.api;

public class ResponseCode {
    public static final int SUCCESS                 = 200;
    public static final int VALIDATION_ERROR        = 403;
    public static final int WRONG_DATA              = 404;
}
