/*
 * Immutable holder of one plugin's name and four status flags.
 */
package com.melvania.arba.new_pack.garage.detail

class PluginInfo(val pluginName: String, val isEnabled: Boolean, val isVisible: Boolean, val isAvailable: Boolean, val isActive: Boolean)
