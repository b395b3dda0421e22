/*
 * Exercises AutoMigration_14_15 as a password-change client against a loopback HTTP server, as a
 * URL classifier, and as list-diff callbacks over a DiffCache. serve answers each request with the
 * next scripted reply and hands the test the base URL and the recorded requests. A test can then
 * check both the result of run and the order and bodies of what it sent.
 */
package androidx.work.impl

import com.sun.net.httpserver.HttpServer
import io.element.android.features.login.impl.beepsec.BeepsecChangeResult
import io.element.android.libraries.androidutils.diff.DiffCache
import io.element.android.libraries.androidutils.network.LocalNetworkClassification
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.crypto.Mac
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoMigration_14_15Test {
    /** Serves [replies] in order, each as (status, body), and records the request bodies. */
    private fun serve(vararg replies: Pair<Int, String>, block: (String, List<String>) -> Unit) {
        // Port 0 lets the system pick a free port, read back later through server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val requests = ArrayList<String>()
        var next = 0
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path + " " + exchange.requestBody.readBytes().decodeToString()
            val (status, body) = replies[next++]
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            block("http://localhost:${server.address.port}", requests)
        } finally {
            // Stopped in finally, so a failed assertion in block still frees the port.
            server.stop(0)
        }
    }

    @Test
    fun `a password change retries with password auth and always logs the temporary session out`() {
        serve(
            200 to """{"access_token":"tmp"}""",
            401 to """{"session":"s1"}""",
            200 to "{}",
            200 to "{}",
        ) { url, requests ->
            assertEquals(BeepsecChangeResult.Success, AutoMigration_14_15.run(url, "@a:b", "old\"pw", "new"))
            assertEquals(4, requests.size)
            // The password's quote arrives escaped inside the JSON body of the first request.
            assertTrue(requests[0].contains("\"password\":\"old\\\"pw\""))
            // The third request repeats the password change carrying the session id from the 401
            // reply; the fourth logs the temporary token out.
            assertTrue(requests[2].startsWith("/_matrix/client/v3/account/password "))
            assertTrue(requests[2].contains("\"session\":\"s1\""))
            assertTrue(requests[3].startsWith("/_matrix/client/v3/logout "))
        }
        serve(403 to "{}") { url, requests ->
            assertEquals(BeepsecChangeResult.WrongCredentials, AutoMigration_14_15.run(url, "@a:b", "x", "y"))
            // Refused at login, so there is no session and nothing more is sent.
            assertEquals(1, requests.size)
        }
        serve(200 to """{"access_token":"tmp"}""", 403 to "{}", 500 to "{}") { url, requests ->
            assertEquals(BeepsecChangeResult.Rejected, AutoMigration_14_15.run(url, "@a:b", "x", "y"))
            // The rejected change is still followed by a third request, and its 500 reply leaves
            // the result at Rejected.
            assertEquals(3, requests.size)
        }
    }

    @Test
    fun `hosts on the local network are told from unusable urls`() = runBlocking {
        val migration = AutoMigration_14_15(0)
        // Matching ignores case, as the upper-case .LOCAL suffix shows.
        assertEquals(LocalNetworkClassification.LocalIp, migration.classify("https://printer.LOCAL/setup"))
        assertEquals(LocalNetworkClassification.LocalIp, migration.classify("http://localhost:8008"))
        assertEquals(LocalNetworkClassification.Unresolvable, migration.classify("not a url"))
    }

    @Test
    fun `the diff callbacks keep the cache aligned and the engine id picks the JCA engine`() {
        val migration = AutoMigration_14_15(7)
        val cache = DiffCache<Any?>(mutableListOf("a", "b", "c", "d"))
        // Trace: [a,b,c,d] with 0 moved to 2 is [b,c,a,d]; inserting 2 at 1 adds nulls, giving
        // [b,null,null,c,a,d]; removing 1 at 4 drops a; changing 1 at 0 nulls b, leaving
        // [null,null,null,c,d].
        migration.onMoved(0, 2, cache)
        assertEquals(listOf("b", "c", "a", "d"), cache.items)
        migration.onInserted(1, 2, cache)
        migration.onRemoved(4, 1, cache)
        migration.onChanged(0, 1, cache)
        assertEquals(listOf(null, null, null, "c", "d"), cache.items)
        // With 7 as its constructor value, getInstance hands back a javax.crypto.Mac for the
        // HmacSHA256 name.
        assertTrue(migration.getInstance("HmacSHA256", null) is Mac)
    }
}
