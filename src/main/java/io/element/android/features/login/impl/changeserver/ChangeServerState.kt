package io.element.android.features.login.impl.changeserver

import io.element.android.libraries.architecture.AsyncAction

/** The state of a server change: the server changed to, or why it could not be. */
class ChangeServerState(val changeServerAction: AsyncAction<String>)
