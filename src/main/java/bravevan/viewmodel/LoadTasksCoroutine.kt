package bravevan.viewmodel

import app.core.result.Result
import app.util.ObservableValue
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.uimodel.braveVan.BraveVanActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.ceil

/**
 * Función encargada de cargar las tareas del asistente inducción
 * y de calcular su progreso
 */
suspend fun BraveVanViewModel.loadTasksAssist() {

    val onBoardingResult = withContext(Dispatchers.IO) {
        braveVanRepository.getOnBoardingTasks()
    }

    // On failure the task list is set to null and progressPercent keeps its previous value.
    when (onBoardingResult) {
        is Result.Success -> {
            //Set nuevos datos
            onboardingTasks.value = onBoardingResult.data

            //Calculo de porcentaje de progreso de las tareas
            getProgressPercent(
                onboardingTaskList = onBoardingResult.data,
                observable = progressPercent
            )
        }

        is Result.Failure -> {
            onboardingTasks.value = null
        }
    }
}

/**
 * Función encargada de calcular el progreso de la relación entre tareas generales y insertar
 * el porcentaje obtenido en el observable correspondiente
 */
fun BraveVanViewModel.getProgressPercent(
    onboardingTaskList: OnBoardingTaskList,
    observable: ObservableValue<Int>
) {
    val totalTasks = onboardingTaskList.size
    // A Float, so the division below is not integer division.
    var totalTasksCompleted = 0f
    onboardingTaskList.forEach {
        if (it.state == BraveVanActionType.ACTION_PERFORMED.id) {
            totalTasksCompleted += 1
        }
    }

    // Example: 3 of 7 performed gives 3/7*100 = 42.86, rounded up to 43. Any performed task shows
    // at least 1%. An empty list gives 0/0 = NaN, which toInt() turns into 0.
    val calculatedPercent = ceil(totalTasksCompleted / totalTasks * 100)

    observable.value = calculatedPercent.toInt()
}
