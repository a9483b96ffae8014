/*
 * Maps one priced car record: owner and catalogue ids, year, name, image, price, vehicle type,
 * location code, currency, and timestamps, plus coordinates, a location description and a seller
 * phone.
 */
package com.melvania.arba.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarPriceSetResponse {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("user_id")
    @Expose
    public int userId;
    @SerializedName("group_id")
    @Expose
    public int groupId;
    @SerializedName("mark_id")
    @Expose
    public int markId;
    @SerializedName("model_id")
    @Expose
    public int modelId;
    @SerializedName("submodel_id")
    @Expose
    public int submodelId;
    @SerializedName("year")
    @Expose
    public String year;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * An Object, so it can hold text, null or any other JSON value.
     */
    @SerializedName("about")
    @Expose
    public Object about;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("fireball")
    @Expose
    public int fireball;
    @SerializedName("price")
    @Expose
    public int price;
    @SerializedName("vehicle_type")
    @Expose
    public String vehicleType;
    @SerializedName("location")
    @Expose
    public int location;
    /**
     * Boxed and therefore nullable, unlike the int ids above, which default to 0.
     */
    @SerializedName("currency_id")
    @Expose
    public Integer currencyId;
    @SerializedName("newPost")
    @Expose
    public int newPost;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

    public Double lat;
    public Double lng;
    @SerializedName("location_desc")
    public String locationDescription;
    @SerializedName("seller_phone")
    public String sellerPhone;

}
