/*
 * Immutable record of a required integer id, name and code.
 */
package com.melvania.arba.api.models.sync

data class SyncDataFormat(

    val id : Int,
    val name : String,
    val code : String
)
