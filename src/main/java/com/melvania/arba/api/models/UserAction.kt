package com.melvania.arba.api.models

/**
 * Takes any number of items, including none, which gives an empty events list.
 */
class UserAction(vararg action: Item) {

    /**
     * The spread copies the array, so later changes to it never reach events.
     */
    private val events = listOf(*action)

    companion object {

        // Из списка ДСБ
        const val ACTION_WS_FROM_LIST_CLICK = 1
        // Из карты
        const val ACTION_WS_FROM_MAP_CLICK = 2
        // Из списка апгрейдов
        const val ACTION_WS_FROM_UPGRADE_CLICK = 3
        // Открытие окна
        const val ACTION_WS_OPEN = 4
        // Звонок из всплывающего окна
        const val ACTION_WS_CALL_CLICK = 5
        // Нажатие на кнопку Маршрут во всплывающем окне
        const val ACTION_WS_ROUTE_CLICK = 6
        // Нажатие на кнопку Сайт во всплывающем окне
        const val ACTION_WS_SITE_CLICK = 7
        // Успешный ревью
        const val ACTION_WS_REVIEW_MADE = 8

        const val ACTION_WS_FROM_DSB_CLICK = 9

        const val ACTION_WS_PARTNER_REQUEST_CLICK = 10
    }

    class Item(val type: Int, val userId: Int, val companyId: Int, val timestamp: Long)


}
