/*
 * Gathers several unrelated callbacks and helpers in one class, where the integer `$r8$classId`
 * only affects getInstance. classify parses a URL, resolves its host off the main thread and
 * labels it local, public or unresolvable. The list callbacks keep cache.items aligned
 * with insertions, removals, moves and changes of a backing list, putting null in every affected
 * slot. In the companion, run drives a sequence of call requests: a login for a temporary token, a
 * password change with one retry for user-interactive auth, then a logout that runs on every path
 * once a token exists. The profile-installer callbacks only write to the log.
 */
package androidx.work.impl

import android.util.Log
import androidx.profileinstaller.ProfileInstaller
import com.google.crypto.tink.subtle.EngineWrapper
import io.element.android.features.login.impl.beepsec.BeepsecChangeResult
import io.element.android.features.login.impl.beepsec.BeepsecResponse
import io.element.android.features.login.impl.beepsec.jsonString
import io.element.android.libraries.androidutils.diff.DiffCache
import io.element.android.libraries.androidutils.diff.DiffCacheInvalidator
import io.element.android.libraries.androidutils.network.LocalNetworkClassification
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.URI
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * Shared implementation whose behaviour for [getInstance] is selected by [`$r8$classId`].
 */
@Suppress("ClassName", "unused")
class AutoMigration_14_15(@JvmField val `$r8$classId`: Int) :
    ProfileInstaller.DiagnosticsCallback,
    EngineWrapper<Any>,
    DiffCacheInvalidator<Any?> {

    /**
     * Delegates with just the id; the second argument is accepted and discarded.
     */
    constructor(classId: Int, unused: Any?) : this(classId)

    /**
     * Returns Unresolvable when the URL has no non-blank host or nothing resolves. Returns LocalIp
     * if any resolved address is loopback, link-local, site-local, carrier-grade NAT or
     * unique-local. Returns PublicIp only when every address falls outside those ranges.
     */
    suspend fun classify(url: String): LocalNetworkClassification {
        val host = try {
            URI(url).host?.takeUnless { it.isBlank() }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general catch, so cancelling the coroutine is
            // never turned into an Unresolvable result.
            throw e
        } catch (e: Exception) {
            null
        } ?: return LocalNetworkClassification.Unresolvable
        // Hosts ending in .local, in any letter case such as "printer.LOCAL", count as local
        // without any DNS lookup.
        if (host.endsWith(".local", ignoreCase = true)) return LocalNetworkClassification.LocalIp
        val addresses = try {
            // Name resolution blocks, so it runs on the IO dispatcher. Any lookup failure other
            // than cancellation gives null and therefore Unresolvable.
            withContext(Dispatchers.IO) {
                InetAddress.getAllByName(host).toList()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (addresses.isNullOrEmpty()) return LocalNetworkClassification.Unresolvable
        for (address in addresses) {
            if (address.isLoopbackAddress || address.isLinkLocalAddress || address.isSiteLocalAddress) {
                return LocalNetworkClassification.LocalIp
            }
            if (address is Inet4Address) {
                val bytes = address.address
                // Masking with 0xff turns the signed byte into 0..255; without it an octet of 200
                // would read as -56.
                val first = bytes[0].toInt() and 0xff
                val second = bytes[1].toInt() and 0xff
                // 100.64.0.0/10 (carrier-grade NAT)
                if (first == 100 && second in 64 until 128) {
                    return LocalNetworkClassification.LocalIp
                }
            }
            // fc00::/7 (unique local addresses)
            if (address is Inet6Address && (address.address[0].toInt() and 0xfe) == 0xfc) {
                // Masking the first byte with 0xfe drops its lowest bit, so addresses starting fc
                // and fd both compare equal to 0xfc.
                return LocalNetworkClassification.LocalIp
            }
        }
        return LocalNetworkClassification.PublicIp
    }

    /**
     * Picks the JCA engine by `$r8$classId`: 5 gives Cipher, 6 KeyFactory, 7 Mac and any other
     * value Signature. A null provider uses the default provider search. For example, id 7 with
     * "HmacSHA256" and null yields Mac.getInstance("HmacSHA256").
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any = when (`$r8$classId`) {
        5 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
        6 -> if (provider == null) KeyFactory.getInstance(algorithm) else KeyFactory.getInstance(algorithm, provider)
        7 -> if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
        else -> if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
    }

    /**
     * Clears the changed range without resizing; end is exclusive, so position 2 with count 3
     * nulls indices 2, 3 and 4.
     */
    override fun onChanged(position: Int, count: Int, cache: DiffCache<Any?>) {
        val end = count + position
        for (index in position until end) {
            cache.items[index] = null
        }
    }

    /**
     * Logs one fixed message for every diagnostic, ignoring code and data.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Inserting at the same index count times pushes existing entries right: position 1, count 2
     * on [a, b] gives [a, null, null, b].
     */
    override fun onInserted(position: Int, count: Int, cache: DiffCache<Any?>) {
        repeat(count) {
            cache.items.add(position, null)
        }
    }

    override fun onMoved(fromPosition: Int, toPosition: Int, cache: DiffCache<Any?>) {
        val items = cache.items
        // The insert index applies to the list after removal: moving 0 to 2 in [a, b, c, d] first
        // gives [b, c, d], then [b, c, a, d].
        items.add(toPosition, items.removeAt(fromPosition))
    }

    override fun onRemoved(position: Int, count: Int, cache: DiffCache<Any?>) {
        // Each removeAt(position) pulls the next entry into the same index, so repeating it count
        // times deletes position until position + count.
        repeat(count) {
            cache.items.removeAt(position)
        }
    }

    override fun onResultReceived(resultCode: Int, data: Any?) {
        val msg = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, with data cast to Throwable as the attached
        // exception. Every other code logs at debug level, and codes not listed log an empty
        // message.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", msg)
            return
        }
        Log.e("ProfileInstaller", msg, data as Throwable?)
    }

    companion object {
        /**
         * Sends a JSON POST to [baseUrl] + [path] and returns the status code with the response body,
         * capped at 64 KiB.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun call(baseUrl: String, path: String, accessToken: String?, body: String): BeepsecResponse {
            val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                // Allows 15 s to connect and 20 s per read; exceeding either throws an IOException
                // out of call.
                connection.connectTimeout = 15000
                connection.readTimeout = 20000
                // Redirects are not followed, so a 3xx code reaches the caller as-is, and run
                // treats such codes as Network.
                connection.instanceFollowRedirects = false
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept", "application/json")
                if (accessToken != null) {
                    connection.setRequestProperty("Authorization", "Bearer $accessToken")
                }
                // Closing the output stream after writing the UTF-8 body finishes the request
                // before responseCode is read.
                connection.outputStream.use { output ->
                    output.write(body.toByteArray(Charsets.UTF_8))
                }
                val responseCode = connection.responseCode
                // Codes of 400 and above carry their body on errorStream, which can be null; in
                // that case the body becomes an empty string.
                val stream = if (responseCode >= 400) connection.errorStream else connection.inputStream
                val responseBody = stream?.use { input ->
                    val buffer = ByteArrayOutputStream()
                    val chunk = ByteArray(4096)
                    var total = 0
                    while (true) {
                        val read = input.read(chunk)
                        if (read < 0) {
                            break
                        }
                        total += read
                        // The cap counts bytes read: exactly 65536 bytes is accepted and one more
                        // throws, so the caller never gets a truncated body.
                        if (total > 65536) {
                            throw IOException("response too large")
                        }
                        buffer.write(chunk, 0, read)
                    }
                    buffer.toString("UTF-8")
                }
                return BeepsecResponse(responseCode, responseBody ?: "")
            } finally {
                // Disconnect runs on success and on every exception, including the size-limit one.
                connection.disconnect()
            }
        }

        /**
         * Logs in with a temporary session, changes the password (retrying with password auth when
         * the server asks for it) and logs the temporary session out again.
         */
        @JvmStatic
        fun run(homeserverUrl: String, userId: String, currentPassword: String, newPassword: String): BeepsecChangeResult {
            // Every user-supplied value passes through jsonString before being spliced into the
            // hand-built JSON bodies.
            val identifier = "{\"type\":\"m.id.user\",\"user\":" + jsonString(userId) + "}"
            val login = call(
                homeserverUrl,
                "/_matrix/client/v3/login",
                null,
                "{\"type\":\"m.login.password\",\"identifier\":" + identifier +
                    ",\"password\":" + jsonString(currentPassword) +
                    ",\"initial_device_display_name\":\"BEEPSEC setup\"}"
            )
            // code carries the HTTP status and body the body, as filled in by call.
            val loginCode = login.code
            if (loginCode != 200) {
                // A 401 or 403 at login means WrongCredentials; any other non-200, including 3xx
                // and 5xx, means Network. IOExceptions from call and JSON parse errors are not
                // caught in run and reach its caller.
                if (loginCode == 401 || loginCode == 403) {
                    return BeepsecChangeResult.WrongCredentials
                }
                return BeepsecChangeResult.Network
            }
            val accessToken = JSONObject(login.body).optString("access_token")
            // optString yields an empty string when the field is missing. A 200 without a token
            // therefore ends as Network, before the finally block that logs out.
            if (accessToken.isEmpty()) {
                return BeepsecChangeResult.Network
            }
            try {
                // logout_devices false keeps the user's other sessions signed in.
                val passwordField = "\"new_password\":" + jsonString(newPassword) + ",\"logout_devices\":false"
                val first = call(homeserverUrl, "/_matrix/client/v3/account/password", accessToken, "{$passwordField}")
                val firstCode = first.code
                if (firstCode == 200) {
                    return BeepsecChangeResult.Success
                }
                // For a first reply other than 200 or 401, 400 and 403 map to Rejected and
                // everything else to Network.
                if (firstCode != 401) {
                    return when (firstCode) {
                        400 -> BeepsecChangeResult.Rejected
                        401 -> BeepsecChangeResult.WrongCredentials
                        403 -> BeepsecChangeResult.Rejected
                        else -> BeepsecChangeResult.Network
                    }
                }
                // The server requires user-interactive auth: retry with the password stage.
                val session = JSONObject(first.body).optString("session")
                // Without a session id in the 401 body the retry cannot be built, so the result is
                // Network.
                if (session.isEmpty()) {
                    return BeepsecChangeResult.Network
                }
                // The auth stage repeats the login credentials with the session id, and sends
                // "user" alongside "identifier".
                val auth = "\"auth\":{\"type\":\"m.login.password\",\"identifier\":" + identifier +
                    ",\"user\":" + jsonString(userId) +
                    ",\"password\":" + jsonString(currentPassword) +
                    ",\"session\":" + jsonString(session) + "}"
                val secondCode = call(
                    homeserverUrl,
                    "/_matrix/client/v3/account/password",
                    accessToken,
                    "{$passwordField,$auth}"
                ).code
                // Only the retry's status decides the result; its body is not read.
                return when (secondCode) {
                    200 -> BeepsecChangeResult.Success
                    400 -> BeepsecChangeResult.Rejected
                    401 -> BeepsecChangeResult.WrongCredentials
                    403 -> BeepsecChangeResult.Rejected
                    else -> BeepsecChangeResult.Network
                }
            } finally {
                try {
                    // Logout sits in finally, so the temporary token is revoked after every return
                    // or exception past this point. Its own failure is only logged and never
                    // changes the result.
                    call(homeserverUrl, "/_matrix/client/v3/logout", accessToken, "{}")
                } catch (e: Exception) {
                    // Only the exception's class name is logged, not its message.
                    Timber.w("BEEPSEC temporary session logout failed: %s", e.javaClass.simpleName)
                }
            }
        }
    }
}
