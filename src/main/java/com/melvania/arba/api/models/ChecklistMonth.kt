package com.melvania.arba.api.models

import java.util.ArrayList

/**
 * Pairs a month label with its checklists, and the list may be null.
 */
data class ChecklistMonth(val month: String, val checklists: ArrayList<Checklist>?)
