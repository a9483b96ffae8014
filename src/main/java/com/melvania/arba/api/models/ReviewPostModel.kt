/*
 * Describes a review as a tree of Kotlin classes, each made Parcelable by @Parcelize, which
 * generates writeToParcel and CREATOR from the primary constructor. @JvmField turns every property
 * into a public field for Java callers. Because every parameter has a default, each class also
 * gets a no-argument constructor.
 */
package com.melvania.arba.api.models

import android.os.Parcelable
import com.melvania.arba.carcreation.model.CarCountryItem
import kotlinx.android.parcel.Parcelize

/**
 * A review of a company: its stars and text, the author with their cars, the heat-ups and the one
 * reply shown under it.
 */
@Parcelize
class ReviewPostModel(
    @JvmField var id: Int = 0,
    @JvmField var stars: Float = 0f,
    @JvmField var text: String? = null,
    @JvmField var user_id: Int = 0,
    @JvmField var company_id: Int = 0,
    @JvmField var created_at: String? = null,
    @JvmField var fired: Boolean = false,
    @JvmField var heatup_count: Int = 0,
    @JvmField var heatup: HeatUpModel? = null,
    @JvmField var comments_count: Int = 0,
    @JvmField var comments: CommentsBean? = null,
    @JvmField var services: List<FilterModel>? = null,
    @JvmField var user: UserBeanX? = null
) : Parcelable {

    /**
     * The review's author, where car lists the author's cars, each with its own location.
     */
    @Parcelize
    class UserBeanX(
        @JvmField var id: Int = 0,
        @JvmField var name: String? = null,
        @JvmField var avatar: String? = null,
        @JvmField var verified: Boolean = false,
        @JvmField var verified_special: Boolean = false,
        @JvmField var follow: String? = null,
        @JvmField var car: List<CarBean>? = null
    ) : Parcelable {

        /**
         * location is written through CarCountryItem's own Parcelable code.
         */
        @Parcelize
        class CarBean(
            @JvmField var mark: String? = null,
            @JvmField var model: String? = null,
            @JvmField var submodel: String? = null,
            @JvmField var location: CarCountryItem? = null
        ) : Parcelable
    }

    /**
     * A single comment object rather than a list, kept beside the separate comments_count total.
     */
    @Parcelize
    class CommentsBean(
        @JvmField var id: Int = 0,
        @JvmField var text: String? = null,
        @JvmField var user: UserBean? = null
    ) : Parcelable {

        @Parcelize
        class UserBean(@JvmField var id: Int = 0, @JvmField var name: String? = null) : Parcelable
    }
}
