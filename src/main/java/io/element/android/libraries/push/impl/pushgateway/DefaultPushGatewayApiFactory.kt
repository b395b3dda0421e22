package io.element.android.libraries.push.impl.pushgateway

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Makes the clients of the push gateway's API, as the app graph provides it, from the Retrofit
 * factory it is given.
 */
class DefaultPushGatewayApiFactory(@JvmField val retrofitFactory: Any?, @JvmField val classId: Int) {
    private val client by lazy { OkHttpClient() }

    /**
     * POSTs a notification for [eventId] in [roomId] to the gateway at [url] (its
     * `/_matrix/push/v1/notify`) for the device with [pushKey]; returns the pushkeys it rejected.
     */
    fun notify(url: String, appId: String, pushKey: String, eventId: String, roomId: String): List<String> {
        val notification = JSONObject()
            .put("event_id", eventId)
            .put("room_id", roomId)
            .put("counts", JSONObject().put("unread", 1))
            .put("prio", "high")
            .put("devices", JSONArray().put(JSONObject().put("app_id", appId).put("pushkey", pushKey)))
        val body = JSONObject().put("notification", notification).toString().toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) error("The push gateway answered ${response.code}")
            val rejected = JSONObject(response.body.string()).optJSONArray("rejected") ?: JSONArray()
            return List(rejected.length()) { rejected.getString(it) }
        }
    }

    /**
     * Asks the server at [url] (a `/_matrix/push/v1/notify` address) whether it is a Matrix push
     * gateway, as UnifiedPush's gateway discovery does; an error answer throws [GatewayHttpException].
     */
    @Throws(IOException::class)
    fun isMatrixGateway(url: String): Boolean =
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw GatewayHttpException(response.code)
            JSONObject(response.body.string()).optJSONObject("unifiedpush")?.optString("gateway") == "matrix"
        }

    /** The push gateway's error answer, with its HTTP status [code]. */
    class GatewayHttpException(val code: Int) : IOException("The push gateway answered $code")
}
