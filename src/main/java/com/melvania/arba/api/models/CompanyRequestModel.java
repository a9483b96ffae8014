/*
 * Pairs a user, by user_id, name, role and avatar, with a company by id and as a full
 * CompanyModel.
 */
package com.melvania.arba.api.models;

public class CompanyRequestModel {
    public int id;
    public String name;
    public String role;
    public String avatar;
    public int user_id;
    public int company_id;
    public CompanyModel company;
}
