package io.element.android.features.home.impl.search

/** One entry of the search history list. */
data class SearchHistoryListItem(val id: String)
