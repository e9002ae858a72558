/*
 * Shows the self-training layout inside FontScaleActivity, which hosts this flow's fragments.
 */
package com.zalnerix.training.obsalin.activity

import android.os.Bundle
import app.ui.base.FontScaleActivity
import com.proyecto.fitship.R

class ObsaLinActivity : FontScaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_training)
    }

}
