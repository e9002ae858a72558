package app.training.addreplace.navigation

import com.proyecto.fitship.R

/** The highlight drawn over the body image for each muscle group (idGroupMuscle). */
class MuscleGroupImages {
    companion object {
        val muscleImages: Map<Int, Int> = mapOf(
            1 to R.drawable.img_muscle_chest,
            2 to R.drawable.img_muscle_back,
            3 to R.drawable.img_muscle_shoulders,
            4 to R.drawable.img_muscle_legs,
            5 to R.drawable.img_muscle_arms
        )
    }
}
