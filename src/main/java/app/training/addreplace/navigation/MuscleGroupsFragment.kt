package app.training.addreplace.navigation

/**
 * The image of each muscle group by its id. No per-group art exists yet, so every group falls back
 * to the whole-body image (img_todos) where this is read.
 */
class MuscleGroupsFragment {
    companion object {
        val muscleImages: Map<Int, Int> = emptyMap()
    }
}
