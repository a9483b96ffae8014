/*
 * Exposes the inherited message through a getter on top of the base response.
 */
package com.melvania.arba.api.responses;

public class ForgotPasswordResponse extends BaseResponse {
    public String getMessage() {
        return this.message;
    }
}
