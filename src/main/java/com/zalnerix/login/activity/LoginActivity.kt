package com.zalnerix.login.activity

import android.os.Bundle
import app.ui.base.FontScaleActivity
import com.proyecto.fitship.R

/** Hosts the login graph: the forced new password and where it leads. */
class LoginActivity : FontScaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}
