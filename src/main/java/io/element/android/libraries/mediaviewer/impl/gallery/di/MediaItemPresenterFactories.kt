package io.element.android.libraries.mediaviewer.impl.gallery.di

/** The presenter factories of the gallery's media items, handed to the gallery node. */
class MediaItemPresenterFactories
