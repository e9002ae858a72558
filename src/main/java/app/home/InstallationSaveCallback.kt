package app.home

import com.parse.ParseException
import com.parse.SaveCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stores today as the installation's last update once the save succeeded, in the yyyy-MM-dd form
 * that HomeActivity parses.
 */
class InstallationSaveCallback(private val viewModel: HomeViewModel) : SaveCallback {
    override fun done(e: ParseException?) {
        if (e == null) {
            val preferences = viewModel.installationRepository.installationPreferences
            preferences.sharedPreferences.edit()
                .putString(preferences.lastUpdateKey, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
                .apply()
        }
    }
}
