/*
 * Forces LiveData observers to be notified again without changing the value.
 */
package com.melvania.arba.new_pack.badges

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.notifyObserver() {
    // Re-setting the same object is useful after mutating it in place, for example a list.
    // setValue must run on the main thread.
    this.value = this.value
}

object LiveDataUtils {
    @JvmStatic fun <T> notifyObserver(liveData: MutableLiveData<T>) = liveData.notifyObserver()
}
