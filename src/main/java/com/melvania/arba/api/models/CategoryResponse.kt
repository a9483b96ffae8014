/*
 * Raw category group, with every translation, before it is mapped to CategoryList.
 */
package com.melvania.arba.api.models

data class CategoryResponse(
    val id: Long,
    val name: String,
    val code: String?,
    var localization: List<Localization>?,
    val categories: List<Category>?
)
