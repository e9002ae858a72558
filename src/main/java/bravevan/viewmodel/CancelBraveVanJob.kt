package bravevan.viewmodel

import app.core.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Función encargada de cancelar el proceso de asistente inducción
 * desactivando el permiso de propiedad
 */
suspend fun BraveVanViewModel.cancelBraveVan() {
    // The repository call runs on the IO dispatcher.
    val cancelResult = withContext(Dispatchers.IO) {
        checkPropertyPermissionRepository.setCheckPermissionsForPropertyOnBoarding(isCheckPermissionsForPropertyOnBoarding = false)
    }
    // True only for Result.Success; any other result posts false.
    cancelSuccess.value = cancelResult is Result.Success
}
