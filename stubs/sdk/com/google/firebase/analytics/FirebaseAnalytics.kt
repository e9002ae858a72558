// Stand-in for Firebase Analytics (firebase-analytics needs a configured FirebaseApp and the
// library manifests' registrars, which this build does not merge): logged events are kept in
// memory, in order, and nothing leaves the machine.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
