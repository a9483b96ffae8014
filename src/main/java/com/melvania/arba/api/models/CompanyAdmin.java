package com.melvania.arba.api.models;

/**
 * The admin of a company, as stored with the company row.
 */
public class CompanyAdmin {
    public int id;
    public int company_id;
    public int user_id;
    public boolean is_admin;
    public String role;
    public boolean confirmed;
    public String avatar;
    public String name;
    public boolean verified;
    public boolean verified_special;
}
