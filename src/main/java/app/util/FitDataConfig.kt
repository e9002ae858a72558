package app.util

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.FitnessOptions

/** What the app reads from Google Fit, and the account that grants it. */
object FitDataConfig {
    val fitnessOptions: FitnessOptions = FitnessOptions.builder()
        .addDataType("com.google.step_count.delta", FitnessOptions.ACCESS_READ)
        .build()

    fun getAccount(context: Context): GoogleSignInAccount =
        GoogleSignIn.getAccountForExtension(context, fitnessOptions)
}
