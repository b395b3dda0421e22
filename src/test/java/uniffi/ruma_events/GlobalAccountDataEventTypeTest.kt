/*
 * Checks that GlobalAccountDataEventType values compare, hash and print by their event type name.
 * Keyed variants differ by key, different plain variants are unequal, and toString gives the type
 * string.
 */
package uniffi.ruma_events

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class GlobalAccountDataEventTypeTest {
    @Test
    fun equalityHashAndDisplayFollowTheEventTypeName() {
        val key = GlobalAccountDataEventType.SecretStorageKey("abc")
        assertEquals(GlobalAccountDataEventType.SecretStorageKey("abc"), key)
        assertEquals(GlobalAccountDataEventType.SecretStorageKey("abc").hashCode(), key.hashCode())
        assertNotEquals(GlobalAccountDataEventType.SecretStorageKey("abd"), key)
        assertNotEquals(GlobalAccountDataEventType.PushRules, GlobalAccountDataEventType.Direct)
        // The key is appended to the secret storage prefix, so abc gives m.secret_storage.key.abc.
        assertEquals("m.secret_storage.key.abc", key.toString())
        assertEquals("m.push_rules", GlobalAccountDataEventType.PushRules.toString())
    }
}
