/*
 * Wraps a single CompanyModel that Gson reads from the key company.
 */
package com.melvania.arba.api.models;

public class CompanyResponse {

    public CompanyModel company;

}
