package io.element.android.libraries.mediaviewer.impl.fileviewer

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.MediaFileHandle
import org.gallarel.rustcomponents.sdk.MediaSource
import java.io.File
import java.net.URLConnection

/**
 * The presenter of the file viewer: it loads the file of [mediaInfo] through the SDK's media source of its URL (with the
 * session's [client]) into the cache; once loaded, Download copies it to the app's downloads and Share offers it to other apps.
 */
class FileViewerPresenter(private val mediaInfo: MediaInfo, private val context: Context, private val client: Client?) {
    private var localMedia by mutableStateOf<AsyncData<LocalMedia>>(AsyncData.Loading(null))

    // The SDK keeps the fetched file while its handle lives.
    private var fileHandle: MediaFileHandle? = null

    private val mimeType = URLConnection.guessContentTypeFromName(mediaInfo.filename) ?: "application/octet-stream"

    /** Loads the file in [scope]. */
    fun start(scope: CoroutineScope): Job = scope.launch {
        scope.coroutineContext[Job]?.invokeOnCompletion { fileHandle?.close(); fileHandle = null }
        localMedia = runCatching {
            val source = MediaSource.fromUrl(mediaInfo.url ?: error("${mediaInfo.filename} names no media"))
            val handle = client!!.getMediaFile(source, mediaInfo.filename, mimeType, true, File(context.cacheDir, MEDIA_DIR).path).also { fileHandle = it }
            val file = File(handle.path())
            LocalMedia(file, mimeType, if (mimeType.startsWith("text/")) file.readLines() else null)
        }.fold({ AsyncData.Success(it) }, { AsyncData.Failure(it) })
    }

    fun present(): FileViewerState = FileViewerState(mediaInfo.filename, localMedia, ::handle)

    private fun handle(event: FileViewerEvents) {
        val media = localMedia.dataOrNull() ?: return
        when (event) {
            FileViewerEvents.SaveOnDisk -> media.file.copyTo(File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), File(mediaInfo.filename).name), overwrite = true)
            FileViewerEvents.Share -> {
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", media.file)
                val send = Intent(Intent.ACTION_SEND).setType(media.mimeType).putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    /** Creates the file viewer presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(mediaInfo: MediaInfo): FileViewerPresenter

        /** Holds the media viewer presenter's factory: the presenter takes its context and, where the graph gives one, its session's client. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(mediaInfo: MediaInfo): FileViewerPresenter {
                val dependencies = (delegateFactory as MediaViewerPresenter.MetroFactory).invoke() as MediaViewerPresenter
                return FileViewerPresenter(mediaInfo, dependencies.context, (dependencies.sessionInput as? RustMatrixClient)?.innerClient)
            }
        }
    }

    private companion object {
        // The cache folder of fetched files, which the file provider shares.
        const val MEDIA_DIR = "media"
    }
}
