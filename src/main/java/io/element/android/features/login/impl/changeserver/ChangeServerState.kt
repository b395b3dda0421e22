package io.element.android.features.login.impl.changeserver

/** The state of a server change. */
class ChangeServerState
