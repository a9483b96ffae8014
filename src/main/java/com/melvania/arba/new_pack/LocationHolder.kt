/*
 * Wraps one Android Location in a holder whose reference cannot be reassigned.
 */
package com.melvania.arba.new_pack

import android.location.Location

class LocationHolder(val location: Location)
