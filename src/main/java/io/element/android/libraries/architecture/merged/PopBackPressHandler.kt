package io.element.android.libraries.architecture.merged

/** Holds this app's merged class that carries the library name `com.fendetor.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler`. */
class PopBackPressHandler
