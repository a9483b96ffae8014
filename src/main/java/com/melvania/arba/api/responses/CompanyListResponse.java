/*
 * Gson sets the private list by reflection. getCompanies returns that same list, or null when the
 * key is absent.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.CompanyModel;

import java.util.List;

/**
 * A page of companies.
 */
public class CompanyListResponse {
    private List<CompanyModel> companies;

    public List<CompanyModel> getCompanies() {
        return companies;
    }
}
