package io.element.android.features.invite.impl

import android.content.Context
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import java.util.concurrent.ConcurrentHashMap

// Makes the seen-invites store of each session; one store per session, kept by its user id.
class DefaultSeenInvitesStoreFactory(
    @JvmField val context: Context,
    @JvmField val sessionObserver: DefaultSessionObserver,
) {
    @JvmField val cache = ConcurrentHashMap<UserId, DefaultSeenInvitesStore>()
}
