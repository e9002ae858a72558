package data.repository

import app.core.result.Result

/** Runs a blocking server call as a [Result]; a failure carries [failure] as its data. */
fun <T : Any> resultOf(failure: T, block: () -> T): Result<T> = try {
    Result.Success(block())
} catch (e: Exception) {
    Result.Failure(e, failure)
}
