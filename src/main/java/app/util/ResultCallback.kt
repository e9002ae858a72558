/*
 * Reports the outcome of a fitness data read: a DataReadResponse or the exception.
 */
package app.util

import com.google.android.gms.fitness.result.DataReadResponse

interface ResultCallback {

    fun onSuccess(result: DataReadResponse)

    fun onFailure(e: Exception)

}
