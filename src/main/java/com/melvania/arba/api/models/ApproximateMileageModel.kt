/*
 * Wraps one integer mileage value in an immutable data class.
 */
package com.melvania.arba.api.models

data class ApproximateMileageModel(val value: Int)
