package io.element.android.libraries.mediaviewer.impl.local

/** Makes local media (a file on this device) for the viewers; the media viewer node is given one. */
class AndroidLocalMediaFactory
