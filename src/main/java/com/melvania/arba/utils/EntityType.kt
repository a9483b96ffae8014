/*
 * Entity kinds, with lookups from a lowercase type name to an index, from that index to a display
 * color, and from an index to a percent-wrapped tag.
 */
package com.melvania.arba.utils

import androidx.core.content.ContextCompat
import com.melvania.arba.App
import com.melvania.arba.R

enum class EntityType {
    User,
    Car,
    Workshop,
    Channel,
    Campaign,
    Unknown;

    companion object {
        /**
         * Both colors are resolved once, when the companion is first used.
         */
        val accentColor = ContextCompat.getColor(App.getAppComponent().context(), R.color.colorAccent)
        val blackColor = ContextCompat.getColor(App.getAppComponent().context(), R.color.colorBlack)

        /**
         * Any unmatched name, such as "unknown", returns 0, the same as "user".
         */
        fun getTypeIndex(typeName: String): Int {
            return when (typeName) {
                "user" -> 0
                "car" -> 1
                "workshop" -> 2
                "channel" -> 3
                "campaign" -> 4
                else -> 0
            }
        }

        fun getColorByIndex(colorIndex: Int): Int {
            return when (colorIndex) {
                0 -> accentColor
                1 -> accentColor
                2 -> accentColor
                3 -> accentColor
                else -> blackColor
            }
        }

        /**
         * Index 2 gives "%Workshop%"; an index outside 0 to 5 throws.
         */
        fun getTypeTag(typeIndex: Int) = "%${values()[typeIndex].name}%"
    }
}
