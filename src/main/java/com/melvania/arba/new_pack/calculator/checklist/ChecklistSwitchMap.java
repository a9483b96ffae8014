/*
 * Fills two int arrays with one slot per ChecklistActivityType ordinal, so a switch can read a
 * small case number. Any constant not set here reads Java's default 0.
 */
package com.melvania.arba.new_pack.calculator.checklist;

import com.melvania.arba.api.models.ChecklistActivityType;

// Ordinal-to-case lookup tables for switches over ChecklistActivityType.
public final class ChecklistSwitchMap {
    public static final int[] $SwitchMap$com$arba$arba$api$models$ChecklistActivityType = new int[ChecklistActivityType.values().length];
    public static final int[] $SwitchMap$com$arba$arba$api$models$ChecklistActivityType$;

    static {
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[ChecklistActivityType.CHECKLIST.ordinal()] = 1;
        ChecklistActivityType type = ChecklistActivityType.FUELLING;
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType[type.ordinal()] = 2;
        // The second array is created only after the first is filled. In it only FUELLING gets a
        // number, 1, while the first array gives FUELLING 2.
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType$ = new int[ChecklistActivityType.values().length];
        $SwitchMap$com$arba$arba$api$models$ChecklistActivityType$[type.ordinal()] = 1;
    }
}
