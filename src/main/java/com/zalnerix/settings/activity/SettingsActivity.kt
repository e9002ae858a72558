package com.zalnerix.settings.activity

import android.os.Bundle
import app.ui.base.FontScaleActivity
import com.proyecto.fitship.R

/** Hosts the settings graph: the menu, the smart-scale profile, the assistant switch, the language. */
class SettingsActivity : FontScaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
    }
}
