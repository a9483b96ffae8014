/*
 * Gson target for five lists of vehicle spec options, each null when its key is missing.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.VehicleSpec;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleSpecsResponse {

    /**
     * Either "gear" or "cargear" fills this list. If a payload had both, Gson keeps the last one
     * read, and serializing writes "gear"; the next two fields work the same way.
     */
    @SerializedName(value = "gear", alternate = {"cargear"})
    @Expose
    public List<VehicleSpec> gears = null;

    @SerializedName(value = "engine", alternate = {"carengine"})
    @Expose
    public List<VehicleSpec> engineTypes = null;

    @SerializedName(value = "drive", alternate = {"cardrive"})
    @Expose
    public List<VehicleSpec> driveTypes = null;

    @SerializedName("carenginepower")
    @Expose
    public List<VehicleSpec> enginePowers = null;

    @SerializedName("carspecsvisibility")
    @Expose
    public List<VehicleSpec> specsVisibilities = null;
}
