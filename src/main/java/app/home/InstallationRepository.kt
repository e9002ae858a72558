package app.home

import android.content.Context
import com.parse.ParseInstallation
import data.repository.SettingsRepository

/**
 * The push installation of this device: when it was last saved (yyyy-MM-dd) and how many launches
 * have passed since.
 */
class InstallationPreferences(context: Context) {
    val sharedPreferences = context.getSharedPreferences("installation", Context.MODE_PRIVATE)
    val lastUpdateKey = "last_update"
    val executionCountKey = "execution_count"
}

class InstallationRepository(context: Context, private val settingsRepository: SettingsRepository) {

    val installationPreferences = InstallationPreferences(context)

    /** Tags the installation with the member's center so that its pushes reach this device. */
    fun updateInstallation() {
        ParseInstallation.getCurrentInstallation().put("idCenter", settingsRepository.getCenterData().idCenter)
    }
}
