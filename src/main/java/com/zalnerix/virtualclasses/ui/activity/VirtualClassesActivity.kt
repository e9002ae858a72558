/*
 * Hosts the virtual classes screens by inflating activity_virtual_classes as content, on top of
 * FontScaleActivity's setup.
 */
package com.zalnerix.virtualclasses.ui.activity

import android.os.Bundle
import app.ui.base.FontScaleActivity
import com.proyecto.fitship.R

class VirtualClassesActivity : FontScaleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_classes)
    }
}
