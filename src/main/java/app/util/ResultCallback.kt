package app.util

import d.i.a.c.h.g.a

interface ResultCallback {

    fun onSuccess(result: a)

    /**
     * Receives the exception in place of a result when the operation fails.
     */
    fun onFailure(e: Exception)

}
