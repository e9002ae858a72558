package data.repository.virtualclasses

import app.core.result.Result
import com.google.gson.reflect.TypeToken
import com.zalnerix.common.entities.api.Category
import data.repository.ApiClient

/** The virtual classes catalogue on the member's gym server. Blocking. */
class VirtualClassesRepository(private val apiClient: ApiClient) {

    /** The catalogue by category; a failure carries an empty catalogue. */
    fun getCategories(): Result<ArrayList<Category>> = try {
        Result.Success(apiClient.get("virtual-classes", object : TypeToken<ArrayList<Category>>() {}.type))
    } catch (e: Exception) {
        Result.Failure(e, ArrayList())
    }
}
