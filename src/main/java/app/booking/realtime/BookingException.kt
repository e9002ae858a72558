/*
 * Carries a booking error code and optional message as a Parcelable; writeToParcel and the Parcel
 * constructor must keep the same field order, code then msg.
 */
package app.booking.realtime

import android.os.Parcel
import android.os.Parcelable

data class BookingException(
	val code: Int,
	val msg: String?
): Parcelable {
	constructor(source: Parcel) : this(
		source.readInt(),
		source.readString()
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeInt(code)
		writeString(msg)
	}

	companion object CREATOR : Parcelable.Creator<BookingException> {
		override fun createFromParcel(source: Parcel): BookingException = BookingException(source)
		override fun newArray(size: Int): Array<BookingException?> = arrayOfNulls(size)
	}
}
