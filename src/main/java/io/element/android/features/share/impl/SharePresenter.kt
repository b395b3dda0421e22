package io.element.android.features.share.impl

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.work.impl.AutoMigration_14_15
import dev.zacsweers.metro.Provider
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.beepsec.BeepsecChangeResult
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginEvents
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginState
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.matrix.api.auth.MatrixAuthenticationService
import io.element.android.libraries.architecture.merged.SVG
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.mediaupload.impl.AndroidMediaPreProcessor
import io.element.android.libraries.mediaupload.impl.DefaultMediaSenderFactory
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.FileInfo
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.UploadParameters
import org.gallarel.rustcomponents.sdk.UploadSource
import java.io.File

/**
 * One presenter class that several merged presenters share: the two-value form (a room and the
 * analytics service) and the four-value forms; it keeps what it was built with. The share form
 * ([Factory.Impl.create]) holds the app scope, the session cache, the session id and what was shared,
 * with the media sender factory whose pre-processor's context reads the shared files; the Beepsec
 * QR login's form is another four-value form.
 */
class SharePresenter(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mediaSenderFactory: DefaultMediaSenderFactory? = null,
) {
    constructor(first: Any?, second: Any?) : this(first, second, null, null)

    /** How the last share ended, once it did: a send that the homeserver refused is its failure. */
    var result by mutableStateOf<Result<Unit>?>(null)
        private set

    /**
     * Shares the shared text (EXTRA_TEXT) and files (EXTRA_STREAM) into each of [roomIds] through the
     * session's client, in the app scope; each file goes as a file message. The share ends in [result].
     */
    fun share(roomIds: List<String>): Job = (first as CoroutineScope).launch {
        result = runCatching { send(roomIds) }
    }

    private suspend fun send(roomIds: List<String>) {
        val intent = (fourth as? ShareIntentData.FromIntent)?.intent
        val text = intent?.getCharSequenceExtra(Intent.EXTRA_TEXT)?.toString()
        val uris = intent?.let(::streams).orEmpty()
        if (text.isNullOrBlank() && uris.isEmpty()) return
        val files = uris.mapNotNull { uri -> (mediaSenderFactory!!.preProcessor as AndroidMediaPreProcessor).context.takeIf { readable(it, uri) }?.let { file(it.contentResolver, uri, intent?.type) } }
        val client = (second as MatrixSessionCache).getOrRestore(third as String).getOrNull() as? RustMatrixClient ?: return
        for (roomId in roomIds) {
            client.roomListService.room(roomId).use { room ->
                room.timeline().use { timeline ->
                    if (!text.isNullOrBlank()) timeline.createMessageContent(MessageType.Text(TextMessageContent(text, null)))?.let { timeline.send(it) }
                    for ((source, info) in files) timeline.sendFile(UploadParameters(source, null, null, null, null, null), info).close()
                }
            }
        }
    }

    // Whether a shared uri may be read: never a file in this app's private data folder.
    private fun readable(context: Context, uri: Uri): Boolean =
        uri.scheme != ContentResolver.SCHEME_FILE || uri.path?.let { !File(it).canonicalPath.startsWith(context.dataDir.canonicalPath + File.separator) } == true

    // The shared files' uris: one with ACTION_SEND, a list with ACTION_SEND_MULTIPLE.
    @Suppress("DEPRECATION")
    private fun streams(intent: Intent): List<Uri> =
        if (intent.action == Intent.ACTION_SEND_MULTIPLE) intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
        else listOfNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM))

    // A shared file read into memory under its display name (the uri's last segment where the provider gives none).
    private fun file(resolver: ContentResolver, uri: Uri, sharedType: String?): Pair<UploadSource, FileInfo> {
        val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
        return UploadSource.Data(bytes, name ?: uri.lastPathSegment ?: "file") to FileInfo(resolver.getType(uri) ?: sharedType, bytes.size.toULong())
    }

    /**
     * The Beepsec QR login's form (the four-value form: the authentication service, the account
     * provider data source, the history and the password changer). Continue changes the account's
     * password on its homeserver (AutoMigration_14_15.run, whose client API address is the system
     * property `matrix.homeserver.url`, https://<server> by default), then signs in with the new one,
     * so the session is kept and the root moves on.
     */
    private val beepsec by lazy { mutableStateOf(BeepsecQrLoginState("", "", "", false, null, ::onBeepsecEvent)) }

    fun presentBeepsec(composer: Composer): BeepsecQrLoginState = beepsec.value

    private fun onBeepsecEvent(event: BeepsecQrLoginEvents) {
        val state = beepsec.value
        beepsec.value = when (event) {
            is BeepsecQrLoginEvents.SetUserId -> state.copy(userId = event.value)
            is BeepsecQrLoginEvents.SetCurrentPassword -> state.copy(currentPassword = event.value)
            is BeepsecQrLoginEvents.SetNewPassword -> state.copy(newPassword = event.value)
            BeepsecQrLoginEvents.Submit -> state.copy(isRunning = true, result = null).also {
                CoroutineScope(Dispatchers.IO).launch {
                    val server = state.userId.substringAfter(':')
                    val url = System.getProperty("matrix.homeserver.url") ?: "https://$server"
                    val result = runCatching { AutoMigration_14_15.run(url, state.userId, state.currentPassword, state.newPassword) }.getOrDefault(BeepsecChangeResult.Network)
                    if (result == BeepsecChangeResult.Success) {
                        (second as AccountProviderDataSource).setUrl(server)
                        runCatching { (first as MatrixAuthenticationService).login(server, state.userId, state.newPassword) }
                    }
                    beepsec.value = beepsec.value.copy(isRunning = false, result = result)
                }
            }
        }
    }

    /** Creates the share presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(sessionId: String, intentData: ShareIntentData?): SharePresenter

        /**
         * Holds the factory of the presenter's dependencies: the app scope and the session cache come
         * first; the third is built from the media sender factory, its first input.
         */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(sessionId: String, intentData: ShareIntentData?): SharePresenter {
                val providers = delegateFactory as SVG
                val mediaSenderFactory = (providers.idToElementMap as IntentResolver.MetroFactory).first.invoke() as DefaultMediaSenderFactory
                return SharePresenter((providers.rootElement as Provider<*>).invoke(), (providers.cssRules as Provider<*>).invoke(), sessionId, intentData, mediaSenderFactory)
            }
        }
    }
}
