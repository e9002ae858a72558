/*
 * Shows the email verification screen by inflating its layout, with no further behavior of its
 * own.
 */
package com.zalnerix.login.activity

import android.os.Bundle
import app.ui.base.FontScaleActivity
import com.proyecto.fitship.R

class VerifyEmailActivity : FontScaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_email)
    }
}
