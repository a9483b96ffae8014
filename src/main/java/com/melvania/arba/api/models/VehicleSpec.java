/*
 * Describes one vehicle spec entry read from JSON, with int codes for spec kinds and visibility
 * states, and static helpers that search a list of specs. getSpecPos scans the list by id, and
 * isSpecByIdEqualsName uses that index to compare the entry's name without regard to case.
 */
package com.melvania.arba.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleSpec {
    public static final int SPEC_CODE_GEAR = 1;
    public static final int SPEC_CODE_ENGINE_TYPE = 2;
    public static final int SPEC_CODE_ENGINE_POWER = 3;
    public static final int SPEC_CODE_DRIVE_TYPE = 4;
    public static final int SPEC_CODE_SPEC_VISIBILITY = 5;
    public static final int SPEC_CODE_UPGRADE_VISIBILITY = 6;
    public static final int VISIB_STATE_PUBLIC = 1;
    public static final int VISIB_STATE_PRIVATE = 2;

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("state")
    @Expose
    public int state;
    @SerializedName("image")
    @Expose
    public Object image;
    @SerializedName("position")
    @Expose
    public int position;
    @SerializedName("lang")
    @Expose
    public String lang;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    public boolean firstSkipped;

    public VehicleSpec(int id, String name){
        this.id = id;
        this.name = name;
    }

    // Returns the list index of the spec with the given id, or 0 when it is absent
    public static int getSpecPos(int specId, List<VehicleSpec> specs){
        if (specs == null || specs.isEmpty()) return 0;
        int length = specs.size();
        // A linear scan that returns the first match, so when ids repeat, later entries are never
        // reported.
        for (int i = 0; i < length; i++) {
            if (specs.get(i).id == specId){
                return i;
            }
        }
        // A miss and a match at index 0 both give 0, so callers cannot tell them apart.
        return 0;
    }


    public static boolean isSpecByIdEqualsName(int specId, String specName, List<VehicleSpec> specs){
        if (specs == null || specs.isEmpty()) return false;
        // For specs [(3, Manual), (7, Auto)], id 7 with "AUTO" gives index 1 and true; id 9 falls
        // back to index 0 and is compared with Manual.
        int dbPos = VehicleSpec.getSpecPos(specId, specs);
        VehicleSpec dbSpec = specs.get(dbPos);
        // specName must not be null because the call is made on it; a null stored name just yields
        // false.
        return specName.equalsIgnoreCase(dbSpec.name);
    }


    @Override
    public String toString() {
        // The string form is the bare name, which is null when none was set.
        return name;
    }
}
