package io.element.android.libraries.mediaviewer.impl.datasource

// The timeline a media gallery reads its items from.
interface MediaTimeline
