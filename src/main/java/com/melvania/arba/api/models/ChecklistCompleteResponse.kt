package com.melvania.arba.api.models

/**
 * Reply to a completion request, where both fields may be absent.
 */
data class ChecklistCompleteResponse(val success: Boolean?, val message: String?)
