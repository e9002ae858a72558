package app.util

import com.proyecto.fitship.R

/** The muscle groups exercises are filtered by: the server's idGroupMuscle and the label shown. */
enum class MuscleGroup(val value: Int, val labelRes: Int) {
    ALL(-1, R.string.txt_all_muscle_groups),
    CHEST(1, R.string.txt_muscle_chest),
    BACK(2, R.string.txt_muscle_back),
    SHOULDERS(3, R.string.txt_muscle_shoulders),
    LEGS(4, R.string.txt_muscle_legs),
    ARMS(5, R.string.txt_muscle_arms)
}
