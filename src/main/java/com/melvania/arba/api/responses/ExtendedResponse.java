/*
 * Adds a status flag, keyed by its own field name, to the base response.
 */
package com.melvania.arba.api.responses;

public class ExtendedResponse extends BaseResponse{
    public boolean status;

    public boolean isStatus() {
        return status;
    }
}
