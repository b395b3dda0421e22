package io.element.android.libraries.architecture.merged

/** Holds this app's merged class that carries the library name `com.freeletics.flowredux.sideeffects.OnAction`. */
class OnAction
