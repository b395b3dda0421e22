/*
 * Contract for a verification emoji exposing description and symbol strings.
 */
package org.gallarel.rustcomponents.sdk

public interface SessionVerificationEmojiInterface {
    fun `description`(): kotlin.String

    fun `symbol`(): kotlin.String

    companion object
}
