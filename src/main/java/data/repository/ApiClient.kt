package data.repository

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Calls the member's gym server with the member token. Blocking: callers run it off the main
 * thread. A response other than 2xx throws [IOException].
 */
class ApiClient(private val config: ApiConfig) {

    val gson = Gson()
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    fun <T> get(path: String, type: Type): T = send("GET", path, null, type)

    /** Sends [body] as JSON with [method] (POST, PUT, DELETE ...) and parses the answer as [type]. */
    fun <T> send(method: String, path: String, body: Any?, type: Type): T {
        val requestBody = if (method == "GET" || body == null && method == "DELETE") null
        else RequestBody.create(JSON, gson.toJson(body))
        val request = Request.Builder()
            .url(config.baseUrl.trimEnd('/') + "/" + path.trimStart('/'))
            .header("Authorization", "Bearer " + config.token)
            .method(method, requestBody)
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body()?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("$method $path: HTTP ${response.code()} $text")
            return gson.fromJson(text, type)
        }
    }

    companion object {
        private val JSON = MediaType.parse("application/json; charset=utf-8")
    }
}
