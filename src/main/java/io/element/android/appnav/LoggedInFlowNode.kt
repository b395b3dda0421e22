package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable
import im.vector.app.features.analytics.plan.JoinedRoom
import io.element.android.appnav.room.RoomNavigationTarget
import io.element.android.features.preferences.api.PreferencesEntryPoint
import io.element.android.features.roomdirectory.api.RoomDescription
import io.element.android.features.securebackup.api.SecureBackupEntryPoint
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.verification.VerificationRequest
import java.util.UUID

// The flow of a signed-in session: home, rooms, settings, ...
class LoggedInFlowNode {
    // Each target is written in the order ReplaceRootCreator reads it back.
    sealed interface NavTarget : Parcelable {
        override fun describeContents() = 0

        sealed class Singleton : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        }

        object CreateRoom : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(3) }
        object CreateSpace : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(4) }
        object Ftue : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(5) }
        object Home : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(6) }
        object LinkNewDevice : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(8) }
        object LoggedInPermanent : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(9) }
        object Placeholder : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(10) }
        object RoomDirectory : Singleton() { @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(12) }

        data class IncomingVerificationRequest(val request: VerificationRequest.Incoming?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(request, flags)

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(7)
            }
        }

        data class Room(
            val roomIdOrAlias: RoomIdOrAlias?,
            val serverNames: List<String>?,
            val trigger: JoinedRoom.Trigger?,
            val roomDescription: RoomDescription?,
            val initialElement: RoomNavigationTarget?,
            val targetId: UUID,
        ) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(roomIdOrAlias, flags)
                dest.writeStringList(serverNames)
                if (trigger == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(trigger.name)
                }
                dest.writeParcelable(roomDescription, flags)
                dest.writeParcelable(initialElement, flags)
                dest.writeSerializable(targetId)
            }

            companion object {
                @Suppress("UNCHECKED_CAST")
                @JvmField val CREATOR = ReplaceRootCreator(11) as Parcelable.Creator<Room>
            }
        }

        data class SecureBackup(val initialElement: SecureBackupEntryPoint.InitialTarget?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(initialElement, flags)

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(13)
            }
        }

        data class Settings(val initialElement: PreferencesEntryPoint.InitialTarget?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(initialElement, flags)

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(14)
            }
        }

        data class UserProfile(val userId: String) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(UserId(userId))

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(15)
            }
        }
    }
}
