/*
 * Hosts the sign-up steps navigation graph and, on creation, forwards the registration data and
 * center token it received as navigation arguments into the first step.
 */
package com.zalnerix.login.activity

import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import app.ui.base.FontScaleActivity
import app.feature.login.args.SignUpArgs
import app.feature.login.navigation.SignUpToStepsDirection
import com.proyecto.fitship.R

class MainStepsSignUpActivity : FontScaleActivity() {

    private val args by navArgs<SignUpArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_steps_sign_up)
        val navController = this.findNavController(R.id.fragment_nav_host_sign_up)

        val direction = SignUpToStepsDirection(
            args.registerData,
            args.centerToken,
        )
        // Navigation happens only while the current destination offers the blank-to-gender action,
        // so a recreated activity whose restored graph already sits on a later step is not pushed
        // forward again.
        if (navController.currentDestination?.getAction(R.id.action_steps_blank_fragment_to_steps_gender) != null) {
            navController.navigate(direction)
        }
    }
}
