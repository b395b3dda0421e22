/*
 * Checks the message a Timeout builds from its subject and the number after it. With 2 it reports
 * no open room for the given room id; with 0 it reports that the named operation timed out.
 */
package io.element.android.call.api.matrix

import org.junit.Assert.assertEquals
import org.junit.Test

class ElementCallMatrixExceptionTest {
    @Test
    fun `a timeout names a missing open room for kind 2 and a timed out operation otherwise`() {
        assertEquals("sync timed out", ElementCallMatrixException.Timeout("sync", 0).message)
        assertEquals("No open room for !room:example.org", ElementCallMatrixException.Timeout("!room:example.org", 2).message)
    }
}
