package app.util

/**
 * Set of limit values used through the project
 */
object Limits {

    /**
     * Closed range: both 100 and 290 are inside it.
     */
    val range = 100..290

}
