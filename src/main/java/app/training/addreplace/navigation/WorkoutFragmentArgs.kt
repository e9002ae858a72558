/*
 * Holds the arguments a workout screen receives and rebuilds them from a Bundle. fromBundle reads
 * six keys in a fixed order and throws IllegalArgumentException at the first one missing. Every
 * key must therefore be present, even though urlWorkout may hold null.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

data class WorkoutFragmentArgs(
  val title: String,
  val subtitle: String,
  val objective: String,
  val urlWorkout: String?,
  val numberWeek: Int,
  val numberDay: Int
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WorkoutFragmentArgs {
      // The class loader is set before any key is read, so the Bundle unparcels its contents with
      // this class's loader.
      bundle.classLoader = WorkoutFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        // title, subtitle and objective must be both present and non-null. An explicit null fails
        // just like a missing key, only with a different message.
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __subtitle : String?
      if (bundle.containsKey("subtitle")) {
        __subtitle = bundle.getString("subtitle")
        if (__subtitle == null) {
          throw IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
      }
      val __objective : String?
      if (bundle.containsKey("objective")) {
        __objective = bundle.getString("objective")
        if (__objective == null) {
          throw IllegalArgumentException("Argument \"objective\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"objective\" is missing and does not have an android:defaultValue")
      }
      val __urlWorkout : String?
      if (bundle.containsKey("urlWorkout")) {
        // Unlike the three strings before it, a null urlWorkout is accepted as long as the key
        // exists.
        __urlWorkout = bundle.getString("urlWorkout")
      } else {
        throw IllegalArgumentException("Required argument \"urlWorkout\" is missing and does not have an android:defaultValue")
      }
      val __numberWeek : Int
      if (bundle.containsKey("numberWeek")) {
        // getInt returns 0 when the key holds a value of another type, so only the key's presence
        // is checked for the two numbers.
        __numberWeek = bundle.getInt("numberWeek")
      } else {
        throw IllegalArgumentException("Required argument \"numberWeek\" is missing and does not have an android:defaultValue")
      }
      val __numberDay : Int
      if (bundle.containsKey("numberDay")) {
        __numberDay = bundle.getInt("numberDay")
      } else {
        throw IllegalArgumentException("Required argument \"numberDay\" is missing and does not have an android:defaultValue")
      }
      return WorkoutFragmentArgs(__title, __subtitle, __objective, __urlWorkout, __numberWeek,
          __numberDay)
    }
  }
}
