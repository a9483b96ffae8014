package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A partner contract of a company, kept as JSON with the company row.
 */
public class CompanyContractModel {
    public int id;
    @SerializedName("company_id")
    public int companyId;
    @SerializedName("is_active")
    public boolean isActive;
}
