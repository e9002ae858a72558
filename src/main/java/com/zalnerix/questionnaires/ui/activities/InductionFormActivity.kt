/*
 * Shows the induction form screen by inflating activity_induction_form on a FontScaleActivity,
 * with no logic of its own.
 */
package com.zalnerix.questionnaires.ui.activities

import android.os.Bundle
import app.ui.base.FontScaleActivity
import com.proyecto.fitship.R

class InductionFormActivity : FontScaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_induction_form)
    }

}
