/*
 * Span contract: enter, exit, and test whether it isNone.
 */
package org.gallarel.rustcomponents.sdk

public interface SpanInterface {
    fun `enter`()

    fun `exit`()

    fun `isNone`(): Boolean

    companion object
}
