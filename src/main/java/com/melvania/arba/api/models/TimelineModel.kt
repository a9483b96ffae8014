/*
 * Groups timeline lists; expenses and incomes share the IncomesModelItem element type.
 */
package com.melvania.arba.api.models

class TimelineModel(
    val expenses: List<IncomesModelItem>,
    val incomes: List<IncomesModelItem>,
    val reminders: List<ChecklistReminder>,
    val fuelling: List<FuellingModel>,
    val mileages: List<MileageTimeline>
)
