/*
 * Opens links and map locations through implicit ACTION_VIEW intents. The string and map entry
 * points catch and print their errors, while the Uri overload lets exceptions reach the caller.
 */
package com.melvania.arba.new_pack.badges

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.util.Locale

/**
 * Any Throwable is printed and swallowed, whether from parsing or from having no app to handle the
 * intent.
 */
fun Context.launchBrowser(url: String?) {
    try {
        val uri = Uri.parse(url)

        launchBrowser(uri)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun Context.openOnMaps(lat: Double, lon: Double, title: String?) {
    try {
        val location = StringBuilder().run {
            // Locale.US keeps a dot as the decimal separator in %f. For example, lat 25.2, lon
            // 55.3 and title "Shop" give "geo:25.200000,55.300000?q=25.2,55.3(Shop)".
            append(String.format(Locale.US, "geo:%f,%f", lat, lon))

            if (title != null) {
                append(
                    "?q=" + lat +
                            "," + lon +
                            "(" + title + ")"
                )
            }

            toString()
        }

        val uri = Uri.parse(location)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


fun Context.launchBrowser(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW, uri)
    val b = Bundle()
    // Adds a "new_window" boolean extra set to true to the view intent.
    b.putBoolean("new_window", true)
    intent.putExtras(b)

    startActivity(intent)
}

object BrowserUtils {
    fun openUrl(context: Context, url: String?) = context.launchBrowser(url)
    fun openOnMaps(context: Context, lat: Double, lon: Double, title: String?) = context.openOnMaps(lat, lon, title)
}
