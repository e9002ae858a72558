/*
 * Shows activity_training as its content, and nothing more; everything visible comes from that
 * layout.
 */
package com.zalnerix.training.trainingsession.activity

import android.os.Bundle
import com.proyecto.fitship.R
import app.ui.base.FontScaleActivity

class TrainingActivity : FontScaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training)
    }
}
