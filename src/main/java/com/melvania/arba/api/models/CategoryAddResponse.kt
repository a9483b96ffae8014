/*
 * Every field is nullable, ids are Int rather than Long, and parent_id is a String.
 */
package com.melvania.arba.api.models

data class CategoryAddResponse(
    val created_at: String?,
    val id: Int?,
    val name: String?,
    val parent_id: String?,
    val updated_at: String?,
    val user_id: Int?
)
