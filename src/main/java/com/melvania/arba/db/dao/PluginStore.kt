/*
 * Contract for storing PluginModel items, where the setter accepts a null list but the getter
 * returns a non-null list.
 */
package com.melvania.arba.db.dao

import com.melvania.arba.api.models.PluginModel

interface PluginStore {
    fun setItems(items: List<PluginModel>?)
    fun getItems(): List<PluginModel>
    fun clear()
}
