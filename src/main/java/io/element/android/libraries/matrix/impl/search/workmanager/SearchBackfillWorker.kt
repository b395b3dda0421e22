package io.element.android.libraries.matrix.impl.search.workmanager

// The background work that fills a session's message search index.
class SearchBackfillWorker
