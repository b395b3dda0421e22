package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.slashcommands.impl.CommandExecutor
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker

/** Makes the dependency graph of a room for the room flows. */
class DefaultRoomGraphFactory

/**
 * The room graph's composer presenter factory, with the room's slash-command parser
 * (CommandParser.MetroFactory id 0, over the app's preferences store, feature flags and strings) and
 * executor (CommandExecutor.MetroFactory id 0, over the session's [client], the [room] and the
 * app's strings).
 */
fun messageComposerPresenterFactory(appGraph: AppGraph.Impl, client: MatrixClient, room: JoinedRustRoom): MessageComposerPresenter.Factory.Impl {
    val commandParser = CommandParser.MetroFactory(appGraph.defaultAppPreferencesStoreProvider, appGraph.defaultFeatureFlagServiceProvider, appGraph.androidStringProvider, 0)
    val commandExecutor = CommandExecutor.MetroFactory(InstanceFactory(client), InstanceFactory(room), NoopScreenTracker.MetroFactory(0), appGraph.androidStringProvider)
    return MessageComposerPresenter.Factory.Impl(commandParser, commandExecutor)
}
