package io.element.android.features.viewfolder.impl.folder

import androidx.compose.runtime.Composer
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.architecture.merged.RandomDatabaseSecretProvider
import java.io.File

/** A folder's content: its folders first, then its files, each by name. */
class ViewFolderState(val path: String, val content: List<File>)

/** Lists the folder at [path]; [folderExplorer] and [buildMeta] are what the graph hands it. */
class ViewFolderPresenter(
    private val path: String,
    private val folderExplorer: Any?,
    private val buildMeta: Any?,
) : Presenter<ViewFolderState> {
    private val content by lazy { File(path).listFiles().orEmpty().sortedWith(compareBy({ !it.isDirectory }, { it.name })) }

    override fun present(composer: Composer, changed: Int) = ViewFolderState(path, content)

    /** Creates the folder list presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(path: String): ViewFolderPresenter

        /** Over the graph's pair of the folder explorer's factory and the build meta. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(path: String): ViewFolderPresenter {
                val delegate = delegateFactory as RandomDatabaseSecretProvider
                return ViewFolderPresenter(path, (delegate.first as Provider<*>)(), (delegate.second as Provider<*>)())
            }
        }
    }
}
