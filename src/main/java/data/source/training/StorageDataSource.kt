/*
 * Two GETs read the catalogue: exercises filtered by an objective id, and the centre's activities
 * and sports. Four POSTs change one session, named by its workout header id: adding exercises,
 * adding sports, replacing an exercise, or swapping a sport or activity. These change calls read
 * the response as Any, so callers get no typed result.
 */
package data.source.training

import com.zalnerix.common.entities.api.training.addreplace.AddExercise
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterList
import com.zalnerix.common.entities.api.training.addreplace.GetActivitiesAndSportsCenter
import com.zalnerix.common.entities.api.training.addreplace.ReplaceExercise
import data.repository.ApiClient

/** The exercise catalogue and the calls that add elements to, or replace them in, a session. */
class StorageDataSource(private val apiClient: ApiClient) {

    /**
     * filterId goes out as the query parameter idTypeObjetive, spelled as it stands.
     */
    fun getExercisesObjectiveFilter(filterId: Int): ExercisesObjectiveFilterList =
        apiClient.get("training/catalogue/exercises?idTypeObjetive=$filterId", ExercisesObjectiveFilterList::class.java)

    fun getActivitiesAndSports(): GetActivitiesAndSportsCenter =
        apiClient.get("training/catalogue/activities-and-sports", GetActivitiesAndSportsCenter::class.java)

    fun addExercises(idWorkoutHeader: Int, exercises: List<AddExercise>): Any =
        apiClient.send("POST", "training/$idWorkoutHeader/exercises/add", exercises, Any::class.java)

    /**
     * Takes the same AddExercise list as addExercises; only the sports segment of the path
     * differs.
     */
    fun addSport(idWorkoutHeader: Int, exercises: List<AddExercise>): Any =
        apiClient.send("POST", "training/$idWorkoutHeader/sports/add", exercises, Any::class.java)

    fun replaceExercise(idWorkoutHeader: Int, replace: ReplaceExercise): Any =
        apiClient.send("POST", "training/$idWorkoutHeader/exercises/replace", replace, Any::class.java)

    /**
     * The new id travels as the single field id of a map body, while the element being replaced is
     * named by idExerciseDetail in the path.
     */
    fun replaceSportActivity(idWorkoutHeader: Int, idExerciseDetail: Long, newId: Int): Any =
        apiClient.send("POST", "training/$idWorkoutHeader/exercises/$idExerciseDetail/replace-sport-activity",
            mapOf("id" to newId), Any::class.java)
}
