/*
 * Gives seven ChecklistActivityType constants the case numbers 1 to 7 in the order below, for
 * switches that read the array at a type's ordinal.
 */
package com.melvania.arba.new_pack.vehicle.timeline;

import com.melvania.arba.api.models.ChecklistActivityType;

// Ordinal-to-case lookup table for switches over ChecklistActivityType.
public final class ActivityTypeSwitchMap {
    public static final int[] $SwitchMap$com$arba$arba$api$models$ChecklistActivityType = new int[ChecklistActivityType.values().length];

    static {
        // For example, INCOME reads 2 and REGISTRATION_ON_ARBA reads 7. Any constant not named
        // here keeps 0 and so matches none of these numbers.
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.FUELLING.ordinal()] = 1;
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.INCOME.ordinal()] = 2;
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.EXPENSES.ordinal()] = 3;
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.CHECKLIST.ordinal()] = 4;
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.MILEAGE_UPDATE.ordinal()] = 5;
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.CAR_FIRST_PURCHASE.ordinal()] = 6;
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.REGISTRATION_ON_ARBA.ordinal()] = 7;
    }
}
