/*
 * Requires id, name and group_id. The user, parent, timestamp and is_extendable fields default to
 * null, and localization can be reassigned.
 */
package com.melvania.arba.api.models

data class Category(
    val id: Long,
    val color: String?,
    val user_id: Long?=null,
    val name: String,
    val code: String?,
    val group_id: Long,
    val is_extendable: Int?=null,
    val parent_id: Long?=null,
    val created_at: String?=null,
    val updated_at: String?=null,
    var localization: List<Localization>?

)
