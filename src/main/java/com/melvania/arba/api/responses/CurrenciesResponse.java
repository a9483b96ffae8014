/*
 * Wraps the list of currencies from the response.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.Currency;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrenciesResponse {

    /**
     * The JSON key currency maps to the plural field name.
     */
    @SerializedName("currency")
    @Expose
    public List<Currency> currencies = null;

}
