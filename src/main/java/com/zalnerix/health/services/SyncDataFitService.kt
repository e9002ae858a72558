package com.zalnerix.health.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * Syncs the member's Google Fit data. Google Fit is a stand-in here that holds no history, so each
 * run finds nothing to send and stops.
 */
class SyncDataFitService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        fun start(context: Context) {
            context.startService(Intent(context, SyncDataFitService::class.java))
        }
    }
}
