/*
 * Pairs a nullable success flag with an optional message.
 */
package com.melvania.arba.api.models

data class DeleteCategoryResponse(val success: Boolean?,
                                  val message: String?)
