/*
 * Click listener whose onClick ignores the view and does nothing.
 */
package com.melvania.arba.vehicle_dsb

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }

}
