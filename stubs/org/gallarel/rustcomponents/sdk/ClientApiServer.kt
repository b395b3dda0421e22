/*
 * Stand-in for the homeserver's client-server HTTP API (an outside server that can't be had here),
 * for the calls the app makes over HTTP: a password login (POST /_matrix/client/v3/login), a
 * password change behind user-interactive auth (POST /_matrix/client/v3/account/password) and a
 * logout (POST /_matrix/client/v3/logout). It is the SDK stand-in's homeserver: the same accounts
 * (SdkStandIn.addAccount) and access tokens. It listens on 127.0.0.1 on an ephemeral port; the app
 * reads its address from the system property matrix.homeserver.url.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ClientApiServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    // The user-interactive auth sessions handed out, to the user whose password they may change.
    private val authSessions = ConcurrentHashMap<String, String>()

    init {
        server.createContext("/_matrix/client/v3/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    /** The base address, e.g. http://127.0.0.1:PORT. */
    fun baseUrl() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val body = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8).ifBlank { "{}" })
        val userId = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { SdkStandIn.accessTokens[it] }
        val (code, reply) = when (exchange.requestURI.path.removePrefix("/_matrix/client/v3/")) {
            "login" -> login(body)
            "account/password" -> if (userId == null) unknownToken() else changePassword(userId, body)
            "logout" -> if (userId == null) unknownToken() else {
                SdkStandIn.accessTokens.remove(exchange.requestHeaders.getFirst("Authorization")!!.removePrefix("Bearer "))
                200 to JSONObject()
            }
            else -> 404 to error("M_UNRECOGNIZED", "Unrecognized request")
        }
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(code: String, message: String) = JSONObject().put("errcode", code).put("error", message)

    private fun unknownToken() = 401 to error("M_UNKNOWN_TOKEN", "Unrecognised access token")

    // The account of a password login's user identifier (a full user id), when the password is its own.
    private fun account(auth: JSONObject): String? {
        val userId = auth.optJSONObject("identifier")?.optString("user")?.ifEmpty { null } ?: auth.optString("user")
        return userId.takeIf { auth.optString("type") == "m.login.password" && SdkStandIn.accounts[it] == auth.optString("password") }
    }

    private fun login(body: JSONObject): Pair<Int, JSONObject> {
        val userId = account(body) ?: return 403 to error("M_FORBIDDEN", "Invalid username or password")
        val session = SdkStandIn.newSession(userId, "")
        return 200 to JSONObject().put("user_id", userId).put("access_token", session.accessToken).put("device_id", session.deviceId)
    }

    // The change asks for the password first (a 401 with a session and its one flow); a password
    // shorter than 8 characters is refused as too short.
    private fun changePassword(userId: String, body: JSONObject): Pair<Int, JSONObject> {
        val auth = body.optJSONObject("auth")
        if (auth == null || authSessions[auth.optString("session")] != userId || account(auth) != userId) {
            val session = UUID.randomUUID().toString().also { authSessions[it] = userId }
            val flows = JSONArray().put(JSONObject().put("stages", JSONArray().put("m.login.password")))
            val reply = JSONObject().put("session", session).put("flows", flows).put("params", JSONObject())
            if (auth != null) reply.put("errcode", "M_FORBIDDEN").put("error", "Invalid password")
            return 401 to reply
        }
        authSessions.remove(auth.optString("session"))
        val newPassword = body.optString("new_password")
        if (newPassword.length < 8) return 400 to error("M_PASSWORD_TOO_SHORT", "The password is too short")
        SdkStandIn.accounts[userId] = newPassword
        return 200 to JSONObject()
    }
}
