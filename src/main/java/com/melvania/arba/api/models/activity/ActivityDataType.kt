/*
 * Names the known activity type strings as compile-time constants, so code can compare a type
 * field against these instead of repeating literals.
 */
package com.melvania.arba.api.models.activity

class ActivityDataType {

    /**
     * Const vals are inlined where they are used, so code that reads them must be recompiled after
     * a value changes.
     */
    companion object {
        const val TYPE_POST = "post"
        const val TYPE_PARTNERS = "partners"
        const val TYPE_MAP = "map"
        const val TYPE_DIRECT_MESSAGE = "direct_message"
        const val TYPE_CHAT = "chat"
        const val TYPE_INDICATOR = "indicator"
        const val TYPE_RECOMMENDATION = "recommendation"
        const val TYPE_INVOICE = "invoice"
        const val TYPE_CHANNELS = "channels"
        const val TYPE_APPOINTMENT = "appointment"
        const val TYPE_QUESTION = "question"
        const val TYPE_CAR_TRANSFER = "car_transfer"
        /**
         * The value is plural, car_likes, unlike the singular constant name.
         */
        const val TYPE_CAR_LIKE = "car_likes"

    }
}
