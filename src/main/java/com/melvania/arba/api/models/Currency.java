/*
 * Currency entry from JSON, plus static lookups over a list of currencies by id that return its
 * code, its index, or a price string with its symbol or code. Each lookup scans in list order and
 * stops at the first matching id.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class Currency {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("symbol")
    @Expose
    public String symbol;
    @SerializedName("position")
    @Expose
    public int position;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

    /**
     * Returns the code of the first matching id, or null when the list is null, empty or has no
     * match.
     */
    public static String getCurrencyCode(int currencyId, List<Currency> availableCurrencies) {

        String result = null;

        if (availableCurrencies != null && !availableCurrencies.isEmpty()) {

            for (Currency availableCurrency : availableCurrencies) {

                if (availableCurrency.id == currencyId) {
                    result = availableCurrency.code;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns the match's index, or 0 when nothing matches, which looks the same as a match in
     * first place: with ids [3, 7, 9], id 9 gives 2 and id 5 gives 0.
     */
    public static int getCurrencyPos(int currencyId, List<Currency> availableCurrencies) {

        int result = 0;

        if (availableCurrencies != null && !availableCurrencies.isEmpty()) {

            for (int i = 0; i < availableCurrencies.size(); i++) {

                Currency availableCurrency = availableCurrencies.get(i);

                if (availableCurrency.id == currencyId) {
                    result = i;
                    break;
                }
            }
        }

        return result;
    }

    public static String getCurrencyWithSignOrCode(int currencyId, List<Currency> availableCurrencies, String price) {

        // e.g. "$50", "50 USD"

        String result = null;

        // Null results from an empty or null price, a null or empty list, or no matching id.
        if (price != null && !price.isEmpty() && availableCurrencies != null && !availableCurrencies.isEmpty()) {

            for (Currency availableCurrency : availableCurrencies) {

                if (availableCurrency.id == currencyId) {

                    // With no symbol the code follows the price after a space, otherwise the
                    // symbol is placed before the price with no space.
                    if (availableCurrency.symbol == null || availableCurrency.symbol.isEmpty()) {
                        result = String.format(Locale.getDefault(), "%s %s", price, availableCurrency.code);
                    } else {
                        result = String.format(Locale.getDefault(), "%s%s", availableCurrency.symbol, price);
                    }
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns only the code, so anything printing this object shows the code, or null if it is
     * unset.
     */
    @Override
    public String toString() {
        return code;
    }
}
