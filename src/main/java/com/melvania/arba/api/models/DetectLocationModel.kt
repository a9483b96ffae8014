/*
 * Holds a location record of codes, a name, a phone code and numeric ids. Every field is nullable,
 * so absent values stay null.
 */
package com.melvania.arba.api.models

class DetectLocationModel(val cc_fips: String?,
                            val cc_iso: String?,
                            val currency_id: Int?,
                            val depth: Int?,
                            val id: Int?,
                            val lft: Int?,
                            val name: String?,
                            val phone_code: String?,
                          val rgt: Int?)
