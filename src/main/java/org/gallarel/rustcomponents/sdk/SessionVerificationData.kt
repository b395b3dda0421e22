/*
 * Holds verification data as either a list of decimal numbers or a list of emojis with a byte
 * array of indices.
 */
package org.gallarel.rustcomponents.sdk

sealed class SessionVerificationData: Disposable {
    data class Decimals(val values: List<kotlin.UShort>) : SessionVerificationData() {
        companion object
    }
    
    data class Emojis(val emojis: List<SessionVerificationEmoji>,
        val indices: kotlin.ByteArray) : SessionVerificationData() {
        companion object
    }

    

    companion object {}
    override fun destroy() {
        // The when covers both subclasses, each passing all of its fields to Disposable.destroy.
        when(this) {
            is Decimals -> {
                Disposable.destroy(
                    this.values)
            }
            is Emojis -> {
                Disposable.destroy(
                    this.emojis,
                    this.indices)
            }
        }
    }
}
