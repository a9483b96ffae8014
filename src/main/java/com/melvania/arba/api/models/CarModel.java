/*
 * Full vehicle record decoded by Gson and used both as a Parcelable and as a
 * SelectionAdapter.SelectionItem in selection lists. getTitle joins the car's own name with its
 * location name. getDescription and getCarModelName pass the mark, model and submodel objects to
 * TextUtils.buildVehicleName. Parcelling carries only the fields from id through childModel, so
 * posts, prices, owner data and every other field are dropped when an instance crosses a Parcel.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.api.responses.VehicleTechnicalStatus;
import com.melvania.arba.api.responses.VehicleTransferContract;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CarSubmodel;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.channels.adapter.SelectionAdapter;
import com.melvania.arba.utils.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarModel implements Parcelable, SelectionAdapter.SelectionItem {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("fireball")
    public int fireballCount;

    @SerializedName("image")
    public String imageUrl;

    @SerializedName("about")
    public String about;

    @SerializedName("year")
    public String year;

    @SerializedName("location")
    public CarCountryItem locationModel;

    @SerializedName("followers_count")
    public int followersCount;

    /**
     * Gson calls the public no-arg constructor before filling fields, so these explicit null
     * initialisers stay in place when a key is missing.
     */
    @Expose
    @SerializedName("posts")
    public List<PostModel> posts = null;

    @Expose
    @SerializedName("likes")
    public List<VehicleLike> likes = null;

    @Expose
    @SerializedName("liked")
    public VehicleLike liked;

    @SerializedName("mileage")
    public List<Mileage> mileageModel = null;

    @SerializedName("dsb")
    public DsbModel dsb = null;

    /**
     * Has no annotation, so under default naming Gson reads it from an isEnabled key. Without that
     * key it keeps true from the initialiser, which also runs in the Parcel constructor.
     */
    public boolean isEnabled = true;

    @SerializedName("is_on_transfer")
    public boolean isOnTransfer;

    @Expose
    @SerializedName("mark_id")
    public int markId;

    @Expose
    @SerializedName("model_id")
    public int modelId;

    @Expose
    @SerializedName("user_id")
    public int userId;

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    @Expose
    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Accepts either post_count or newPost; if both appear in one object, the key that comes later
     * in the JSON wins.
     */
    @SerializedName(alternate = {"newPost"}, value = "post_count")
    public int postCount;

    @Expose
    @SerializedName("price")
    public int sellPrice;

    @Expose
    @SerializedName("likes_count")
    public int likesCount;

    /**
     * Boxed, so null means the response gave no following value, which is distinct from false.
     */
    @SerializedName("following")
    public Boolean isFollowing;

    @Expose
    @SerializedName("vehicle_type")
    public String vehicleType;

    /**
     * owner and user have no annotation and map to JSON keys with the same names.
     */
    public UserModel owner;

    public UserModel user;

    /**
     * Read from mark, or from brand when the server uses that name.
     */
    @SerializedName(alternate = {"brand"}, value = "mark")
    public CarTypeItem makerModel;

    @SerializedName("model")
    public CarGroupItem model;

    @SerializedName("submodel")
    public CarSubmodel childModel;

    @Expose
    @SerializedName("carenginepower")
    public int specEnginePower;

    @Expose
    @SerializedName("carengine_id")
    public int specEngineTypeId;

    @Expose
    @SerializedName("cargear_id")
    public int specGearId;

    @Expose
    @SerializedName("cardrive_id")
    public int specDriveTypeId;

    @Expose
    @SerializedName("carspecsvisibility_id")
    public int specsVisibilityId;

    @Expose
    @SerializedName("upgrade_visibility_id")
    public int upgradeVisibilityId;

    @Expose
    @SerializedName("report_currency_id")
    public Integer reportCurrencyId;

    @Expose
    @SerializedName("currency_id")
    public Integer sellCurrencyId;

    @Expose
    @SerializedName("current_price")
    public Integer currentPrice;

    @SerializedName("is_vin_confirmed")
    public boolean isVinConfirmed;

    @SerializedName("is_transferred")
    public boolean isTransferred;

    @SerializedName("transfer_contract")
    public VehicleTransferContract transferContract;

    @SerializedName("technical_status")
    public VehicleTechnicalStatus technicalStatus;

    @SerializedName("first_mileage")
    public Integer firstMileage;

    /**
     * Unannotated snake_case field, matched to a JSON key with exactly this spelling.
     */
    public Integer mileage_unit_id;

    @SerializedName("group_id")
    public Integer groupId;

    @SerializedName("country_id")
    public Integer countryId;

    @SerializedName("location_desc")
    public String locationDescription;

    @SerializedName("vin")
    public String vin;

    @SerializedName("cc_iso")
    public String ccIso;

    @SerializedName("on_sale_since")
    public String onSaleSince;

    @SerializedName("activated_plugins")
    public List<PluginsJson> pluginsList;

    @SerializedName("link_name")
    public String linkName;

    /**
     * Coordinates are boxed, so a car without a position keeps null rather than 0.0, which is
     * itself a valid location.
     */
    public Double lat;

    public Double lng;

    @SerializedName("seller_phone")
    public String sellerPhone;

    @SerializedName("license_number")
    public String licenseNumber;

    @SerializedName("notes")
    public String notes;

    @SerializedName("banners")
    public List<BannerModel> banners;

    @SerializedName("tanks")
    public List<TankDtoIn> tanks;

    /**
     * These visibility flags and the invoice count also rely on Gson's default field-name mapping;
     * a missing key leaves false or 0.
     */
    public boolean is_public_blog;

    public boolean is_public_maintenance_status;

    public boolean is_public_options;

    public boolean is_public_upgrades;

    public int total_count_invoices = 0;

    public CarModel() {
    }

    public String getCarModelName() {
        return TextUtils.buildVehicleName(makerModel, model, childModel);
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Builds the list title from the car name and the location name. Name Daily with location Oslo
     * gives "Daily, Oslo"; a null name with that location gives ", Oslo"; both missing gives "".
     */
    @Override
    public String getTitle() {
        String title = "";
        if (name != null) {
            title += name;
        }
        if(locationModel != null && locationModel.name != null) {
            title += ", " + locationModel.name;
        }
        return title;
    }

    @Override
    public String getDescription() {
        return getCarModelName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must mirror the Parcel constructor exactly, so any added field has to
     * be written and read at the same position in both. Null nested objects are allowed, and
     * readParcelable then returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.fireballCount);
        dest.writeString(this.imageUrl);
        dest.writeString(this.about);
        dest.writeString(this.year);
        dest.writeParcelable(this.locationModel, flags);
        dest.writeInt(this.followersCount);
        dest.writeParcelable(this.makerModel, flags);
        dest.writeParcelable(this.model, flags);
        dest.writeParcelable(this.childModel, flags);
    }

    protected CarModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.fireballCount = in.readInt();
        this.imageUrl = in.readString();
        this.about = in.readString();
        this.year = in.readString();
        // Each nested type is read with its own class loader so that its class can be resolved
        // when unparcelling.
        this.locationModel = in.readParcelable(CarCountryItem.class.getClassLoader());
        this.followersCount = in.readInt();
        this.makerModel = in.readParcelable(CarTypeItem.class.getClassLoader());
        this.model = in.readParcelable(CarGroupItem.class.getClassLoader());
        this.childModel = in.readParcelable(CarSubmodel.class.getClassLoader());
    }

    public static final Creator<CarModel> CREATOR = new Creator<CarModel>() {
        @Override
        public CarModel createFromParcel(Parcel source) {
            return new CarModel(source);
        }

        @Override
        public CarModel[] newArray(int size) {
            return new CarModel[size];
        }
    };

}
