package io.element.android.libraries.deeplink.impl.usecase

import android.content.Context
import android.content.Intent
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder

// Shares a link that invites friends to chat with the user.
class DefaultInviteFriendsUseCase(
    val stringProvider: Any,
    val matrixClient: Any,
    val buildMeta: Any,
    val permalinkBuilder: Any,
) {
    /** Offers the permalink to the session's user to the apps that share text. */
    fun execute(context: Context) {
        val link = (permalinkBuilder as DefaultPermalinkBuilder).permalinkForUser((matrixClient as RustMatrixClient).sessionId)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
