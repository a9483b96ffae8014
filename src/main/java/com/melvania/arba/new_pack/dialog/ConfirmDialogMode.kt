/*
 * Lists the confirmation dialog setups, each pairing a required message with an optional title,
 * optional button texts and whether a second button shows.
 */
package com.melvania.arba.new_pack.dialog

import com.melvania.arba.R

/** Texts of a ConfirmDialog; a null res keeps what the layout shows. */
enum class ConfirmDialogMode(
    val titleRes: Int?,
    val messageRes: Int,
    val yesTextRes: Int?,
    val noTextRes: Int?,
    val showNoButton: Boolean
) {
    /**
     * The only mode with a title of its own.
     */
    PASSWORD_SENT(R.string.confirm_password_sent_title, R.string.confirm_password_sent_message, null, null, false),
    /**
     * The only mode that shows the no button, and the only one that sets button texts.
     */
    BRAND_MODEL(null, R.string.confirm_brand_model_message, R.string.confirm_yes, R.string.confirm_no, true),
    E_MAIL(null, R.string.confirm_email_message, null, null, false),
    YOUR_CITY(null, R.string.confirm_city_message, null, null, false)
}
