/*
 * Maps only EXPENSES to 1 and INCOME to 2 by ordinal. Every other ChecklistActivityType, FUELLING
 * included, reads 0 from an array sized by values().
 */
package com.melvania.arba.new_pack.vehicle.timeline;

import com.melvania.arba.api.models.ChecklistActivityType;

// Ordinal-to-case lookup table for switches over ChecklistActivityType.
public final class ExpensesIncomeSwitchMap {
    public static final int[] $SwitchMap$com$arba$arba$api$models$ChecklistActivityType = new int[ChecklistActivityType.values().length];

    static {
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.EXPENSES.ordinal()] = 1;
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.INCOME.ordinal()] = 2;
    }
}
