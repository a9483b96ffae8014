/*
 * A second click listener object that also does nothing on click.
 */
package com.melvania.arba.vehicle_dsb

import android.view.View

object NoOpClickListenerAlt : View.OnClickListener {
    override fun onClick(view: View?) {

    }

}
