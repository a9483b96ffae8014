package com.melvania.arba.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a channel's members or requests: the user with the car, membership or company request
 * that brought them in.
 */
public class CombinedMembersModel {
    public UserModel user;
    @SerializedName("car")
    public CarModel carModel;
    public MemberModel member;
    @SerializedName("company_request")
    public CompanyRequestModel companyRequest;
    public CompanyModel company;
}
