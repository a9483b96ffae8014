/*
 * Declares an empty class with no members, state or behavior.
 */
package com.melvania.arba.new_pack.vehicle.timeline

class ChecklistHub
