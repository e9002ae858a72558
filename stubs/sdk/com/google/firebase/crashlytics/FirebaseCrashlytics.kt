// Stand-in for Firebase Crashlytics (needs a configured FirebaseApp and its component registrar,
// which this build does not merge): recorded exceptions are kept in memory; nothing is sent.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    val exceptions = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
