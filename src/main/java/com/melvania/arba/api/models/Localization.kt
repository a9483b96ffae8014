/*
 * Pairs a mutable lang value with a read-only name.
 */
package com.melvania.arba.api.models

data class Localization(
    var lang: String,
    val name: String
)
