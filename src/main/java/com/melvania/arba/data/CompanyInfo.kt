/*
 * Immutable pair of a company's numeric id and its name.
 */
package com.melvania.arba.data

class CompanyInfo(val companyId: Int, val companyName: String)
