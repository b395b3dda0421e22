/*
 * Builds one of two objects on demand for a dependency graph. The constructor that is called fixes
 * classId and the three providers, and invoke() then chooses what to build from classId alone.
 * invoke() calls every provider on each call, casts each result to the type its branch needs and
 * passes the results to a constructor, so each call returns a new object.
 */
package io.element.android.libraries.slashcommands.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.features.space.impl.addroom.AddRoomToSpacePresenter
import io.element.android.features.space.impl.addroom.AddRoomToSpaceSearchDataSource
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

import io.element.android.libraries.architecture.merged.Path

import io.element.android.libraries.architecture.merged.Printer

// Runs the parsed slash commands.
public class CommandExecutor {
    /**
     * Because this implements Factory<Any>, callers get Any back and must cast it themselves; nothing
     * here records which type a given classId produces.
     */
    public class MetroFactory : Factory<Any> {
      // Selects which object invoke() builds.
      @JvmField
      public val classId: Int

      public val matrixClient: InstanceFactory<*>

      public val joinedRoom: InstanceFactory<*>

      @JvmField
      public val stringProvider: Provider<*>

      /**
       * Sets classId to 0, so invoke() builds a Printer. The stringProvider slot receives a
       * DefaultTestPush.MetroFactory, so that type must be a Provider to fit the field.
       */
      public constructor(
        matrixClient: InstanceFactory<*>,
        joinedRoom: InstanceFactory<*>,
        factory: NoopScreenTracker.MetroFactory,
        stringProvider: DefaultTestPush.MetroFactory,
      ) {
        classId = 0
        this.matrixClient = matrixClient
        this.joinedRoom = joinedRoom
        this.stringProvider = stringProvider
      }

      /**
       * Sets classId to 1. The parameters come in a different order from the other constructor, with
       * stringProvider second, so callers must match arguments by name or position with care.
       */
      public constructor(
        matrixClient: InstanceFactory<*>,
        stringProvider: DefaultAudioFocus.MetroFactory,
        joinedRoom: InstanceFactory<*>,
      ) {
        classId = 1
        this.matrixClient = matrixClient
        this.stringProvider = stringProvider
        this.joinedRoom = joinedRoom
      }

      public override fun invoke(): Any {
        val joinedRoom = this.joinedRoom
        val stringProvider = this.stringProvider
        val matrixClient = this.matrixClient
        // Only 0 is tested explicitly, so 1 and any other value take the else branch.
        return when (classId) {
          0 -> {
            val client = matrixClient.invoke() as MatrixClient
            val room = joinedRoom.invoke() as JoinedRustRoom
            // The Path companion is created fresh on every call instead of being taken from a
            // provider.
            val companion = Path.Companion()
            val provider = stringProvider.invoke() as AndroidStringProvider
            Printer(client, room, companion, provider)
          }
          else -> {
            // In this branch the slot names do not describe their values. matrixClient must yield a
            // SpaceRoomList, stringProvider a RustSpaceService and joinedRoom an
            // AddRoomToSpaceSearchDataSource.Factory.Impl. Any other type throws ClassCastException
            // here, not when the factory is built.
            val list = matrixClient.invoke() as SpaceRoomList
            val service = stringProvider.invoke() as RustSpaceService
            val impl = joinedRoom.invoke() as AddRoomToSpaceSearchDataSource.Factory.Impl
            AddRoomToSpacePresenter(list, service, impl)
          }
        }
      }
    }
}
