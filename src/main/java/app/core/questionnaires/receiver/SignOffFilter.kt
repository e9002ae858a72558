package app.core.questionnaires.receiver

import android.content.IntentFilter

/** The broadcast sent when the member signs off: open screens close on it. */
object SignOffFilter {
    const val SIGN_OFF = "com.Intelinova.TgApp.SIGN_OFF"
    val filter = IntentFilter(SIGN_OFF)
}
