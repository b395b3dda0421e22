/*
 * Stand-in for the classic app's side of the connection (the classic app is another program, which
 * can't be had here): the account it is signed in with, if any (its user id and homeserver), and
 * whether its keys are backed up. DefaultElementClassicConnection asks it for them.
 */
package io.element.android.stubs.classic

/** The classic app's signed-in account. */
data class ElementClassicSession(val userId: String, val homeserverUrl: String, val hasKeyBackup: Boolean)

object ElementClassicApp {
    @Volatile
    var session: ElementClassicSession? = null
}
