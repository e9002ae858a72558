package app.util

/**
 * Set of limit values used through the project
 */
object Limits {

    /**
     * Closed range: both 100 and 290 are inside it.
     */
    val WEIGHT_RANGE = 100..290

}
