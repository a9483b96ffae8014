/*
 * Converts received category data into the Parcelable models, picking one translation by language
 * code.
 */
@file:JvmName("CategoryResponseKt")

package com.melvania.arba.api.models

fun Category.toCategoryDBItem(lang: String): CategoryItem {
    return CategoryItem(
        id = id,
        name = name.toString(),
        code = code ?: "",
        localization = (localization?.find { it.lang == lang }?.name
            ?: ""),
        color = color,
        userID = user_id,
        groupID = group_id,
        isExtendable = is_extendable,
        parentID = parent_id,
        createdAt = created_at,
        updatedAt = updated_at
    )
}

fun CategoryResponse.toCategoryDBList(lang: String): CategoryList {
    return CategoryList(
        id = id,
        name = name,
        code = code,
        localization = (localization?.find { it.lang == lang }?.name
            ?: ""),
        categories = categories?.map { it.toCategoryDBItem(lang) } ?: listOf()
    )
}

fun CategoryAddResponse.toCategoryItem(color: String): CategoryItem {
    // Absent ids become 0, and an unparsable parent_id also becomes 0.
    return CategoryItem(
        id = id?.toLong() ?: 0,
        name = name ?: "",
        code = "",
        localization = name ?: "",
        color = color,
        userID = user_id?.toLong() ?: 0,
        groupID = 0,
        isExtendable = null,
        parentID = (parent_id)?.toLongOrNull() ?: 0,
        createdAt = created_at,
        updatedAt = updated_at
    )
}
