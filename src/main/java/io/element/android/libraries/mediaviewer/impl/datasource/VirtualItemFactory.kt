package io.element.android.libraries.mediaviewer.impl.datasource

// Makes the date separators and loading items of the media gallery.
class VirtualItemFactory
