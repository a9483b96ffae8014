/*
 * Waits for expectedCount results, recorded as primary or secondary, then invokes the callback
 * once. setCallback and each add both check readiness, so the callback may arrive before or after
 * the results.
 */
package com.melvania.arba.utils

class ResultCollector(private val expectedCount: Int) {
    private var primaryCount = 0
    private var secondaryCount = 0;
    private var callback: ((Boolean, HashMap<String, Any>, HashMap<String, Any>) -> Unit)? = null
    private val primaryMap = hashMapOf<String, Any>();
    private val secondaryMap = hashMapOf<String, Any>();
    private var notified = false;
    /**
     * Success needs exactly expectedCount primary entries and no keyed secondaries; expecting 3,
     * two primaries plus one keyless secondary fires with false. A throwing callback clears
     * notified so a later call retries.
     */
    private fun notifyIfReady() {
        if ((primaryCount + secondaryCount) >= expectedCount && callback != null && !notified) {
            try {
                notified = true;
                val success = primaryMap.size == expectedCount && secondaryMap.isEmpty()
                callback?.invoke(success, primaryMap, secondaryMap)
            } catch (ex: Exception) {
                notified = false
                throw ex

            }
        }
    }

    fun setCallback(callback: (Boolean, HashMap<String, Any>, HashMap<String, Any>) -> Unit) {
        this.callback = callback;
        notifyIfReady()
    }

    fun addPrimary(key: String? = null, data: Any? = null) {
        if (key != null && data != null) primaryMap[key] = data;
        else {
            primaryMap[primaryCount.toString()] = primaryCount;
        }
        primaryCount++;
        notifyIfReady()
    }

    fun addSecondary(key: String? = null, data: Any? = null) {
        if (key != null && data != null) secondaryMap[key] = data;
        secondaryCount++;
        notifyIfReady()
    }


}
