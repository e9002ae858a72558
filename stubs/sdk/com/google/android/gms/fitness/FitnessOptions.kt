// Stand-in for Google Fit's FitnessOptions (play-services-fitness, not served by the registry):
// the set of data types the app asks to read, as the scopes it needs granted.
package com.google.android.gms.fitness

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension

class FitnessOptions private constructor(override val scopes: Set<String>) : GoogleSignInOptionsExtension {

    class Builder {
        private val scopes = mutableSetOf<String>()

        fun addDataType(dataType: String, access: Int): Builder {
            scopes.add(if (access == ACCESS_WRITE) "$dataType.write" else "$dataType.read")
            return this
        }

        fun build() = FitnessOptions(scopes)
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        @JvmStatic
        fun builder() = Builder()
    }
}
