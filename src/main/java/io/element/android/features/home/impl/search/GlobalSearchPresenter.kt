package io.element.android.features.home.impl.search

// Presents the search over rooms and messages of the home screen.
class GlobalSearchPresenter(
    val dataSourceFactory: Any,
    val messageSearchService: Any,
    val featureFlagService: Any,
    val roomLastMessageFormatter: Any,
    val dateFormatter: Any,
    val fileSizeFormatter: Any,
    val permalinkParser: Any,
    val coroutineDispatchers: Any,
    val matrixClient: Any,
    val textDelegate: Any,
)
