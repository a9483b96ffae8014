/*
 * Represents a company record that Gson fills from server JSON. Field names serve as the JSON keys
 * unless @SerializedName names another key. The same object can be passed between Android
 * components as a Parcelable: writeToParcel and the Parcel constructor walk the fields in one
 * fixed order. The three nested filter types follow the same pattern for their own fields and are
 * read back through their own CREATORs. getWorkDaysHoursList turns the raw working-hours text into
 * a list on request, and getCopy builds a second instance that shares the referenced objects of
 * the first.
 */
package com.melvania.arba.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.channels.adapter.SelectionAdapter;
import com.melvania.arba.db.converter.DayOfWeekListConverter;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SelectionAdapter.SelectionItem is met through getId, getTitle and getDescription, which are what
 * a selection list reads from a company; the title is the company name.
 */
public class CompanyModel implements Parcelable, SelectionAdapter.SelectionItem {

    public int id;
    public boolean can_write_review;
    /**
     * Compared case-insensitively by isPremium and isPartnerNow; null makes both return false.
     */
    public String status;
    public String avatar;
    public String name;
    /**
     * stars, rank, reviews_count and calculatedDistance are boxed so they can be null, and in the
     * parcel each is preceded by a presence byte so that null survives the round trip.
     */
    public Integer stars;
    public Double rank;
    public String created_at;
    public String updated_at;
    public String work_time_from;
    public String work_time_to;
    public String phone;
    public String address;
    public String website;
    public String email;
    public String instagram;
    public String youtube;
    public String telegram;
    public String description;
    /**
     * Coordinates are kept as strings exactly as received; nothing in this class parses them.
     */
    public String lat;
    public String lng;
    public String membership;
    public Integer reviews_count;
    @SerializedName("works_days")
    public String worksDays;
    /**
     * Raw working-hours text from key work_days_hours; getWorkDaysHoursList parses it on each call
     * and does not store the result in workDaysHours.
     */
    @SerializedName("work_days_hours")
    public String workDaysHoursString;
    /**
     * Separate from workDaysHoursString and never filled from it here; this typed list is the one
     * written to the parcel, using DayOfWeek's parcel format.
     */
    public List<DayOfWeek> workDaysHours;
    public List<CompanyMemberModel> members;
    public CarCountryItem location;
    @SerializedName("car_filters")
    public List<CarFilterModel> carFilters;
    @SerializedName("location_filters")
    public List<LocationFiltersModel> locationFilters;
    /**
     * companyLocationName, locationId and imageUri carry no JSON key annotation and are not
     * written to the parcel, but getCopy carries them over.
     */
    public String companyLocationName;
    public int locationId;
    public String imageUri;
    @SerializedName("service_filters")
    public List<ServiceFiltersModel> serviceFilters;
    /**
     * Plain FilterItem lists, shared by reference in getCopy and not parcelled.
     */
    public List<FilterItem> servicesFilterSimple;
    public List<FilterItem> carsFilterSimple;
    /**
     * distance is a primitive and reads 0 when unset, while calculatedDistance can be null; only
     * calculatedDistance is parcelled, behind a presence byte.
     */
    public float distance;
    public Float calculatedDistance;

    public String link_name;
    /**
     * Google Maps Marker reference; it is not written to the parcel, so an instance rebuilt from a
     * parcel has it null, and getCopy hands the same marker to the copy.
     */
    public Marker mapMarker;
    public Integer zoom;
    public CompanyAdmin admin;

    public int members_count;
    public boolean partner;

    @SerializedName("partner_contract")
    public List<CompanyContractModel> partnerContract;

    public int ownership;
    public Double arba_client_rating;
    public Float stars_float;

    public CompanyModel() {
    }

    public String getAvatar() {
        return avatar;
    }

    public List<CarFilterModel> getCarFilters() {
        return carFilters;
    }

    public void setCarFilters(List<CarFilterModel> carFilters) {
        this.carFilters = carFilters;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Required by SelectionItem; returns the raw description, which may be null.
     */
    @Override
    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public CarCountryItem getLocation() {
        return location;
    }

    public List<LocationFiltersModel> getLocationFilters() {
        return locationFilters;
    }

    public List<CompanyMemberModel> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public Double getRank() {
        return rank;
    }

    public List<ServiceFiltersModel> getServiceFilters() {
        return serviceFilters;
    }

    public Integer getStars() {
        return stars;
    }

    public String getStatus() {
        return status;
    }

    public String getTelegram() {
        return telegram;
    }

    /**
     * The selection title is the name field, so getTitle and getName always return the same value.
     */
    @Override
    public String getTitle() {
        return name;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * getWorkTimeFrom and getWork_time_from read the same field, as do the setter pairs below, so
     * either spelling gives the same result.
     */
    public String getWorkTimeFrom() {
        return work_time_from;
    }

    public String getWorkTimeTo() {
        return work_time_to;
    }

    public String getWork_time_from() {
        return work_time_from;
    }

    public String getWork_time_to() {
        return work_time_to;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocation(CarCountryItem location) {
        this.location = location;
    }

    public void setLocationFilters(List<LocationFiltersModel> locationFilters) {
        this.locationFilters = locationFilters;
    }

    public void setMembers(List<CompanyMemberModel> members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Primitive overload: the argument is boxed into the Double field, so this path never stores
     * null; the Double overload further down accepts null, and a literal null argument resolves to
     * it.
     */
    public void setRank(double rank) {
        this.rank = rank;
    }

    public void setServiceFilters(List<ServiceFiltersModel> serviceFilters) {
        this.serviceFilters = serviceFilters;
    }

    public void setStars(Integer stars) {
        this.stars = stars;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWorkTimeFrom(String work_time_from) {
        this.work_time_from = work_time_from;
    }

    public void setWork_time_from(String work_time_from) {
        this.work_time_from = work_time_from;
    }

    public void setWork_time_to(String work_time_to) {
        this.work_time_to = work_time_to;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    /**
     * Whole-string, case-insensitive match: "premium" or "PREMIUM" gives true, "Premium plus"
     * gives false, and null status gives false.
     */
    public boolean isPremium() {
        if (status == null) return false;
        return status.equalsIgnoreCase("Premium");
    }

    /**
     * Same test against "Partner"; it reads only status and ignores the partner boolean, so the
     * two can disagree.
     */
    public boolean isPartnerNow() {
        return status != null && status.equalsIgnoreCase("Partner");
    }


    /**
     * Car filter entry tied to a company by company_id and to a mark and model by their ids, with
     * id and name inherited through FilterModel from FilterItem. Its parcel format replaces
     * FilterModel's entirely.
     */
    public static class CarFilterModel extends FilterModel implements Parcelable {

        private int company_id;
        private int mark_id;
        private int model_id;
        /**
         * Typed Object so Gson accepts whatever JSON value arrives; with no declared type Gson
         * applies its default mapping, for example a Double for a JSON number.
         */
        private Object submodel_id;
        private int original;
        private Object created_at;
        private Object updated_at;

        public CarFilterModel() {
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        /**
         * Returns the id field inherited through FilterModel.
         */
        @Override
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMarkId() {
            return mark_id;
        }

        public void setMark_id(int mark_id) {
            this.mark_id = mark_id;
        }

        public int getModel_id() {
            return model_id;
        }

        public void setModel_id(int model_id) {
            this.model_id = model_id;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOriginal() {
            return original;
        }

        public void setOriginal(int original) {
            this.original = original;
        }

        public Object getCreated_at() {
            return created_at;
        }

        public void setCreated_at(Object created_at) {
            this.created_at = created_at;
        }

        public Object getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(Object updated_at) {
            this.updated_at = updated_at;
        }

        public Object getSubmodel_id() {
            return submodel_id;
        }

        public void setSubmodel_id(Object submodel_id) {
            this.submodel_id = submodel_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five ints and then the name; the Parcel constructor below must read the same
         * values in the same order, or every later value is taken from the wrong position. Fields
         * not listed here come back null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.company_id);
            dest.writeInt(this.mark_id);
            dest.writeInt(this.model_id);
            dest.writeInt(this.original);
            dest.writeString(this.name);
        }

        protected CarFilterModel(Parcel in) {
            this.id = in.readInt();
            this.company_id = in.readInt();
            this.mark_id = in.readInt();
            this.model_id = in.readInt();
            this.original = in.readInt();
            this.name = in.readString();
        }

        /**
         * CompanyModel's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild
         * carFilters.
         */
        public static final Creator<CarFilterModel> CREATOR = new Creator<CarFilterModel>() {
            @Override
            public CarFilterModel createFromParcel(Parcel source) {
                return new CarFilterModel(source);
            }

            @Override
            public CarFilterModel[] newArray(int size) {
                return new CarFilterModel[size];
            }
        };
    }


    /**
     * Location filter entry linking a company to a country and a city by id, with the same
     * inherited id and name as the other filters.
     */
    public static class LocationFiltersModel extends FilterModel implements Parcelable {

        private int company_id;
        private int country_id;
        private int city_id;
        private int original;
        private String created_at;
        private String updated_at;


        public LocationFiltersModel() {
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public int getCountry_id() {
            return country_id;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getOriginal() {
            return original;
        }

        public void setOriginal(int original) {
            this.original = original;
        }

        @Override
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Layout is id, company_id, country_id, city_id and original as ints, then name,
         * created_at and updated_at as strings; the constructor reads exactly this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.company_id);
            dest.writeInt(this.country_id);
            dest.writeInt(this.city_id);
            dest.writeInt(this.original);
            dest.writeString(this.name);
            dest.writeString(this.created_at);
            dest.writeString(this.updated_at);
        }

        protected LocationFiltersModel(Parcel in) {
            this.id = in.readInt();
            this.company_id = in.readInt();
            this.country_id = in.readInt();
            this.city_id = in.readInt();
            this.original = in.readInt();
            this.name = in.readString();
            this.created_at = in.readString();
            this.updated_at = in.readString();
        }

        /**
         * Used by CompanyModel to rebuild locationFilters from a parcel.
         */
        public static final Creator<LocationFiltersModel> CREATOR = new Creator<LocationFiltersModel>() {
            @Override
            public LocationFiltersModel createFromParcel(Parcel source) {
                return new LocationFiltersModel(source);
            }

            @Override
            public LocationFiltersModel[] newArray(int size) {
                return new LocationFiltersModel[size];
            }
        };
    }


    /**
     * Service filter entry linking a company to a parent id, with child_id typed Object like
     * submodel_id above.
     */
    public static class ServiceFiltersModel extends FilterModel implements Parcelable {

        private int company_id;
        private int parent_id;
        private Object child_id;
        private int original;
        private String created_at;
        private String updated_at;

        public ServiceFiltersModel() {
        }

        @Override
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public Object getChild_id() {
            return child_id;
        }

        public void setChild_id(Object child_id) {
            this.child_id = child_id;
        }

        public int getOriginal() {
            return original;
        }

        public void setOriginal(int original) {
            this.original = original;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Layout is id, company_id, parent_id and original, then name and the two timestamps;
         * child_id is not part of it and reads back null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.company_id);
            dest.writeInt(this.parent_id);
            dest.writeInt(this.original);
            dest.writeString(this.name);
            dest.writeString(this.created_at);
            dest.writeString(this.updated_at);
        }

        protected ServiceFiltersModel(Parcel in) {
            this.id = in.readInt();
            this.company_id = in.readInt();
            this.parent_id = in.readInt();
            this.original = in.readInt();
            this.name = in.readString();
            this.created_at = in.readString();
            this.updated_at = in.readString();
        }

        /**
         * Used by CompanyModel to rebuild serviceFilters.
         */
        public static final Creator<ServiceFiltersModel> CREATOR = new Creator<ServiceFiltersModel>() {
            @Override
            public ServiceFiltersModel createFromParcel(Parcel source) {
                return new ServiceFiltersModel(source);
            }

            @Override
            public ServiceFiltersModel[] newArray(int size) {
                return new ServiceFiltersModel[size];
            }
        };
    }

    /**
     * Returns null when no working-hours text was received. Otherwise the text goes to a new
     * DayOfWeekListConverter, and its result is returned without being cached, so each call parses
     * again and sees the current workDaysHoursString.
     */
    public List<DayOfWeek> getWorkDaysHoursList() {
        if (workDaysHoursString == null) {
            return null;
        } else {
            DayOfWeekListConverter converter = new DayOfWeekListConverter();
            return converter.fromJson(workDaysHoursString);
        }
    }

    /**
     * Boxed overload; passing null clears the rank, which writeToParcel then encodes as a single
     * zero byte.
     */
    public void setRank(Double rank) {
        this.rank = rank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable numbers use a presence byte: stars = 4 writes byte 1 then int 4, while stars = null
     * writes only byte 0 and no int, and the reader relies on that byte to know whether a value
     * follows. Fields not listed here come back at their defaults after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // The boolean goes as one byte, 1 for true and 0 for false.
        dest.writeByte(this.can_write_review ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        if (this.stars == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.stars);
        }
        if (this.rank == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.rank);
        }
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
        dest.writeString(this.work_time_from);
        dest.writeString(this.work_time_to);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.website);
        dest.writeString(this.email);
        dest.writeString(this.instagram);
        dest.writeString(this.youtube);
        dest.writeString(this.telegram);
        dest.writeString(this.description);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeString(this.membership);
        if (this.reviews_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.reviews_count);
        }
        // writeParcelable records the object's class along with its content, so the reader needs a
        // class loader that can find CarCountryItem.
        dest.writeParcelable(this.location, flags);
        // writeTypedList writes a count and then each element through its own writeToParcel; a
        // null list is written as -1 and read back as null, and an empty list is read back as an
        // empty list.
        dest.writeTypedList(this.members);
        dest.writeTypedList(this.workDaysHours);
        dest.writeTypedList(this.carFilters);
        dest.writeTypedList(this.locationFilters);
        dest.writeTypedList(this.serviceFilters);
        if (calculatedDistance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.calculatedDistance);
        }
    }

    /**
     * Mirrors writeToParcel field by field; adding a field to one side without the other at the
     * same position shifts everything read after it.
     */
    protected CompanyModel(Parcel in) {
        this.id = in.readInt();
        this.can_write_review = in.readByte() != 0;
        this.status = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        if (in.readByte() == 0) {
            this.stars = null;
        } else {
            this.stars = in.readInt();
        }
        if (in.readByte() == 0) {
            this.rank = null;
        } else {
            this.rank = in.readDouble();
        }
        this.created_at = in.readString();
        this.updated_at = in.readString();
        this.work_time_from = in.readString();
        this.work_time_to = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.website = in.readString();
        this.email = in.readString();
        this.instagram = in.readString();
        this.youtube = in.readString();
        this.telegram = in.readString();
        this.description = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.membership = in.readString();
        if (in.readByte() == 0) {
            this.reviews_count = null;
        } else {
            this.reviews_count = in.readInt();
        }
        this.location = in.readParcelable(CarCountryItem.class.getClassLoader());
        this.members = in.createTypedArrayList(CompanyMemberModel.CREATOR);
        this.workDaysHours = in.createTypedArrayList(DayOfWeek.CREATOR);
        // Each list is rebuilt with its matching nested CREATOR, because each nested type writes
        // its own layout, which FilterModel's id, name, selected reader would not match.
        this.carFilters = in.createTypedArrayList(CarFilterModel.CREATOR);
        this.locationFilters = in.createTypedArrayList(LocationFiltersModel.CREATOR);
        this.serviceFilters = in.createTypedArrayList(ServiceFiltersModel.CREATOR);
        if (in.readByte() == 0) {
            this.calculatedDistance = null;
        } else {
            this.calculatedDistance = in.readFloat();
        }
    }

    public static final Creator<CompanyModel> CREATOR = new Creator<CompanyModel>() {
        @Override
        public CompanyModel createFromParcel(Parcel source) {
            return new CompanyModel(source);
        }

        @Override
        public CompanyModel[] newArray(int size) {
            return new CompanyModel[size];
        }
    };

    /**
     * Assigns the listed fields one by one, which copies references, so members, workDaysHours,
     * location, admin and mapMarker are shared with the original. Changing a list through the copy
     * changes it for the original too. Fields not assigned here keep the defaults of the
     * no-argument constructor.
     */
    public CompanyModel getCopy() {
        CompanyModel model = new CompanyModel();
        model.imageUri = this.imageUri;
        model.avatar = this.avatar;
        model.name = this.name;
        model.link_name = this.link_name;
        model.companyLocationName = this.companyLocationName;
        model.locationId = this.locationId;
        model.location = this.location;
        model.description = this.description;
        model.worksDays = this.worksDays;
        model.work_time_from = this.work_time_from;
        model.work_time_to = this.work_time_to;
        model.lat = this.lat;
        model.lng = this.lng;
        model.zoom = this.zoom;
        model.phone = this.phone;
        model.address = this.address;
        model.website = this.website;
        model.email = this.email;
        model.youtube = this.youtube;
        model.instagram = this.instagram;
        model.telegram = this.telegram;
        model.carsFilterSimple = this.carsFilterSimple;
        model.servicesFilterSimple = this.servicesFilterSimple;
        model.workDaysHours = this.workDaysHours;
        model.workDaysHoursString = this.workDaysHoursString;
        model.stars = this.stars;
        model.stars_float = this.stars_float;
        model.rank = this.rank;
        model.created_at = this.created_at;
        model.updated_at = this.updated_at;
        model.membership = this.membership;
        model.reviews_count = this.reviews_count;
        model.members = this.members;
        model.locationFilters = this.locationFilters;
        model.distance = this.distance;
        model.calculatedDistance = this.calculatedDistance;
        model.admin = this.admin;
        model.mapMarker = this.mapMarker;
        model.members_count = this.members_count;
        model.partner = this.partner;
        model.partnerContract = this.partnerContract;
        model.ownership = this.ownership;
        model.arba_client_rating = this.arba_client_rating;
        return model;
    }
}
