/*
 * Shows the questionnaires layout and closes itself when a sign-off broadcast arrives. onCreate
 * registers a receiver for the SignOffFilter.SIGN_OFF action, and the receiver finishes the
 * activity. onDestroy unregisters that same instance, so the two calls must stay paired.
 */
package com.zalnerix.questionnaires.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import app.core.questionnaires.receiver.SignOffFilter
import app.ui.base.FontScaleActivity
import com.proyecto.fitship.R

class QuestionnairesActivity : FontScaleActivity() {

    private val signOffReceiver = SignOffReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questionnaires)
        registerReceiver(signOffReceiver, IntentFilter(SignOffFilter.SIGN_OFF))
    }

    override fun onDestroy() {
        unregisterReceiver(signOffReceiver)
        super.onDestroy()
    }

    /**
     * It is an inner class so that onReceive can call the enclosing activity's finish; a null
     * intent fails the action check and is ignored.
     */
    private inner class SignOffReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == SignOffFilter.SIGN_OFF) {
                finish()
            }
        }
    }
}
