/*
 * Sealed outcome: Success carries data, Failure carries a throwable plus data.
 */
package app.core.result

sealed class Result<out T> {
    class Success<T : Any>(val data: T) : Result<T>()
    class Failure<T>(val exception: Throwable, val data: T) : Result<T>()
}
