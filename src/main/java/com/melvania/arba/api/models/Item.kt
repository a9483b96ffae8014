/*
 * Carries one item's values between Android components as an immutable Parcelable. writeToParcel
 * writes each nullable number as an int flag followed by the value, and writes each string
 * directly. Creator reads them back in exactly the same order, so the write sequence and the read
 * sequence must change together. The companion CREATOR is what the Android framework looks up to
 * rebuild an Item.
 */
package com.melvania.arba.api.models

import android.os.Parcel
import android.os.Parcelable

data class Item(

    val id:Long?,
    val invoice_id:Long?,
    val name:String?,
    val qty:Float?,
    val price:Float?,
    val amount:Float?,
    val price_eur:Float?,
    val amount_eur:Double?,
    val created_at:String?,
    val updated_at:String?,
    val external_id:String?,
    val category_id:Int?,
    val total:Float?,
    val total_eur:Double?
): Parcelable {
    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Flag 0 means null and nothing follows, while flag 1 is followed by the value: id =
            // 42 writes 1 then 42L, and null writes only 0.
            if (id == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            if (invoice_id == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(invoice_id)
            }
            // writeString accepts null on its own, so strings need no flag.
            writeString(
                name

            )
            if (qty == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(qty)
            }
            if (price == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(price)
            }
            if (amount == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(amount)
            }
            if (price_eur == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(price_eur)
            }
            if (amount_eur == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(amount_eur)
            }
            writeString(
                created_at

            )
            writeString(
                updated_at

            )
            writeString(
                external_id

            )
            // category_id is an Int, so both its flag and its value are written with writeInt.
            if (category_id == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(category_id)
            }
            if (total == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(total)
            }
            if (total_eur == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(total_eur)
            }
        }
    }

    /**
     * The reader mirrors writeToParcel field by field.
     */
    class Creator : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return with(parcel) {
                // Kotlin evaluates arguments left to right, so each readInt flag is consumed just
                // before its value. Reordering any argument here or any write above shifts every
                // later read.
                Item(
                    if (readInt() == 0) null else readLong(),
                    if (readInt() == 0) null else readLong(),
                    readString(),
                    if (readInt() == 0) null else readFloat(),
                    if (readInt() == 0) null else readFloat(),
                    if (readInt() == 0) null else readFloat(),
                    if (readInt() == 0) null else readFloat(),
                    if (readInt() == 0) null else readDouble(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readFloat(),
                    if (readInt() == 0) null else readDouble()


                )
            }
        }

        /**
         * Builds an empty array of the requested size, filled with nulls, for the framework to
         * populate.
         */
        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Item> = Creator()
    }


}
