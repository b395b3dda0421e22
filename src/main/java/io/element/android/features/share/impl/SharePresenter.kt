package io.element.android.features.share.impl

import android.content.Intent
import dev.zacsweers.metro.Provider
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.architecture.merged.SVG
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent

/**
 * One presenter class that several merged presenters share: the two-value form (a room and the
 * analytics service) and the four-value forms; it keeps what it was built with. The share form
 * ([Factory.Impl.create]) holds the app scope, the session cache, the session id and what was shared.
 */
class SharePresenter(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) {
    constructor(first: Any?, second: Any?) : this(first, second, null, null)

    /** Shares the shared text (EXTRA_TEXT) into each of [roomIds] through the session's client, in the app scope. */
    fun share(roomIds: List<String>): Job = (first as CoroutineScope).launch {
        val text = (fourth as? ShareIntentData.FromIntent)?.intent?.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
        if (text.isNullOrBlank()) return@launch
        val client = (second as MatrixSessionCache).getOrRestore(third as String).getOrNull() as? RustMatrixClient ?: return@launch
        for (roomId in roomIds) {
            val timeline = client.roomListService.room(roomId).timeline()
            timeline.createMessageContent(MessageType.Text(TextMessageContent(text, null)))?.let { timeline.send(it) }
        }
    }

    /** Creates the share presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(sessionId: String, intentData: ShareIntentData?): SharePresenter

        /** Holds the factory of the presenter's dependencies: the app scope and the session cache come first. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(sessionId: String, intentData: ShareIntentData?): SharePresenter {
                val providers = delegateFactory as SVG
                return SharePresenter((providers.rootElement as Provider<*>).invoke(), (providers.cssRules as Provider<*>).invoke(), sessionId, intentData)
            }
        }
    }
}
