/*
 * Extends the base response with the edited channel and two CarTypeItem lists, cars and locations.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.carcreation.model.CarTypeItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EditChannelResponse extends BaseResponse {
    @SerializedName("channel")
    public ChannelModel channel;
    @SerializedName("cars")
    public ArrayList<CarTypeItem> cars = null;
    /**
     * locations reuses CarTypeItem, the same item type as cars.
     */
    @SerializedName("locations")
    public ArrayList<CarTypeItem> locations = null;
}
