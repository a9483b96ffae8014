/*
 * Wraps a non-null list of TagModel entries.
 */
package com.melvania.arba.api.models

class TagsResponse(
    val tags: List<TagModel>
)
