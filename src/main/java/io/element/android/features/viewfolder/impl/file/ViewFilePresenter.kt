package io.element.android.features.viewfolder.impl.file

import androidx.compose.runtime.Composer
import dev.zacsweers.metro.Provider
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.architecture.merged.Request
import java.io.File

/** A file's name and its lines, with the viewer that shows them. */
class ViewFileState(val name: String, val lines: List<String>, val textFileViewer: DefaultTextFileViewer)

/** Reads the file at [path]; the viewer is made from the clipboard and toast helpers that the graph hands it. */
class ViewFilePresenter(
    private val path: String,
    private val name: String,
    private val textFileViewer: DefaultTextFileViewer,
) : Presenter<ViewFileState> {
    private val lines by lazy { File(path).readLines() }

    override fun present(composer: Composer, changed: Int) = ViewFileState(name, lines, textFileViewer)

    /** Creates the file view presenter; the graph hands it to the node that shows it. */
    interface Factory {
        fun create(path: String, name: String): ViewFilePresenter

        /** Over the graph's holder of the presenter's dependencies; its last two are the clipboard and toast helpers. */
        class Impl(private val delegateFactory: Any) : Factory {
            override fun create(path: String, name: String): ViewFilePresenter {
                val delegate = delegateFactory as Request.Builder
                return ViewFilePresenter(path, name, DefaultTextFileViewer((delegate.body as Provider<*>)(), (delegate.tags as Provider<*>)()))
            }
        }
    }
}
