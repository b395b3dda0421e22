package io.element.android.features.call.impl.pip

// The picture-in-picture presenter of the call screen, around the native call controllers' holder.
class PictureInPicturePresenter(private val pictureInPicture: Any)
