/*
 * Rebuilds the app's navigation targets and back-stack operations from a Parcel, picking the
 * concrete type by an integer id fixed when the creator is built. createFromParcel reads the
 * chosen type's fields in a fixed order, so each branch consumes exactly what that type's written
 * form holds and leaves the parcel just past it. Singleton targets carry no fields, yet still
 * consume one int before their shared instance is returned. newArray uses the same id-to-type
 * mapping to allocate typed arrays, and any id outside 0 to 25 falls through both methods to the
 * splash screen target.
 */
package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable
import im.vector.app.features.analytics.plan.JoinedRoom.Trigger
import io.element.android.appnav.room.RoomNavigationTarget
import io.element.android.features.login.api.LoginParams
import io.element.android.features.preferences.api.PreferencesEntryPoint.InitialTarget as PreferencesInitialTarget
import io.element.android.features.roomdirectory.api.RoomDescription
import io.element.android.features.securebackup.api.SecureBackupEntryPoint.InitialTarget as SecureBackupInitialTarget
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.permalink.PermalinkData
import io.element.android.libraries.matrix.api.verification.VerificationRequest.Incoming
import java.util.ArrayList
import java.util.UUID

// Shared Parcelable.Creator for the navigation types; classId selects which type is read or allocated.
public class ReplaceRootCreator(
  val classId: Int,
) : Parcelable.Creator<Any> {
  /**
   * Each branch returns directly, so only ids without a branch reach the trailing read and return.
   * Reading a field out of order would shift every later read, so the order inside each branch
   * must match the order used when writing.
   */
  override fun createFromParcel(parcel: Parcel): Any {
      when (classId) {
        0 -> {
          // readValue reads its own type tag before the value, so this one call can restore any
          // value kind that Parcel supports.
          return ReplaceRoot(parcel.readValue(ReplaceRoot::class.java.classLoader))
        }
        1 -> {
          // The room target is rebuilt by the Room type's own CREATOR, which consumes its fields
          // first. The int after it becomes a boolean: 0 is false, and any other value, such as 1,
          // is true.
          return AttachRoomOperation(LoggedInFlowNode.NavTarget.Room.CREATOR.createFromParcel(parcel), parcel.readInt() != 0, )
        }
        2 -> {
          // The int is read and discarded to keep the parcel position aligned for an object with
          // no state, and the one shared instance is returned rather than a new one.
          parcel.readInt()
          return LoggedInAppScopeFlowNode.NavTarget
        }
        3 -> {
          parcel.readInt()
          return LoggedInFlowNode.NavTarget.CreateRoom
        }
        4 -> {
          parcel.readInt()
          return LoggedInFlowNode.NavTarget.CreateSpace
        }
        5 -> {
          parcel.readInt()
          return LoggedInFlowNode.NavTarget.Ftue
        }
        6 -> {
          parcel.readInt()
          return LoggedInFlowNode.NavTarget.Home
        }
        7 -> {
          // The incoming request is read with this target's class loader, and readParcelable gives
          // null where a null was written.
          return LoggedInFlowNode.NavTarget.IncomingVerificationRequest(parcel.readParcelable<Incoming>(LoggedInFlowNode.NavTarget.IncomingVerificationRequest::class.java.classLoader), )
        }
        8 -> {
          parcel.readInt()
          return LoggedInFlowNode.NavTarget.LinkNewDevice
        }
        9 -> {
          parcel.readInt()
          return LoggedInFlowNode.NavTarget.LoggedInPermanent
        }
        10 -> {
          parcel.readInt()
          return LoggedInFlowNode.NavTarget.Placeholder
        }
        11 -> {
          // Six fields are read in order: the room id or alias, a string list, a presence flag for
          // the trigger, the room description, the room navigation target and a UUID. For the
          // trigger, a flag of 0 gives null and reads nothing more. Any other flag reads the enum
          // name and maps it with valueOf, which throws for a name the enum lacks.
          return LoggedInFlowNode.NavTarget.Room(parcel.readParcelable<RoomIdOrAlias>(LoggedInFlowNode.NavTarget.Room::class.java.classLoader), parcel.createStringArrayList(), if (parcel.readInt() == 0) null else Trigger.valueOf(parcel.readString()!!), parcel.readParcelable<RoomDescription>(LoggedInFlowNode.NavTarget.Room::class.java.classLoader), parcel.readParcelable<RoomNavigationTarget>(LoggedInFlowNode.NavTarget.Room::class.java.classLoader), parcel.readSerializable() as UUID, )
        }
        12 -> {
          parcel.readInt()
          return LoggedInFlowNode.NavTarget.RoomDirectory
        }
        13 -> {
          return LoggedInFlowNode.NavTarget.SecureBackup(parcel.readParcelable<SecureBackupInitialTarget>(LoggedInFlowNode.NavTarget.SecureBackup::class.java.classLoader), )
        }
        14 -> {
          return LoggedInFlowNode.NavTarget.Settings(parcel.readParcelable<PreferencesInitialTarget>(LoggedInFlowNode.NavTarget.Settings::class.java.classLoader), )
        }
        15 -> {
          // The user id is read as a Serializable, then cast back and unwrapped to its value
          // before it is passed on.
          return LoggedInFlowNode.NavTarget.UserProfile((parcel.readSerializable() as UserId).value, )
        }
        16 -> {
          parcel.readInt()
          return NotLoggedInFlowNode.NavTarget.Root
        }
        17 -> {
          val int = parcel.readInt()
          // The leading int is the element count, used both as the list capacity and as the number
          // of reads. A count of 2 reads two parcelables in order, and a count of 0 gives an empty
          // back stack.
          val list: MutableList<Parcelable?> = ArrayList(int)
          repeat(int) {
            list.add(parcel.readParcelable(ReplaceAllOperation::class.java.classLoader))
          }
          return ReplaceAllOperation(newBackstack = list, )
        }
        18 -> {
          // The account id is read before the permalink data, matching the order of the
          // constructor arguments.
          return RootFlowNode.NavTarget.AccountSelect((parcel.readSerializable() as UserId).value, parcel.readParcelable<PermalinkData>(RootFlowNode.NavTarget.AccountSelect::class.java.classLoader), )
        }
        19 -> {
          parcel.readInt()
          return RootFlowNode.NavTarget.BugReport
        }
        20 -> {
          return RootFlowNode.NavTarget.IncomingShare((parcel.readSerializable() as UserId).value, parcel.readParcelable<ShareIntentData>(RootFlowNode.NavTarget.IncomingShare::class.java.classLoader), )
        }
        21 -> {
          // After the user id, a plain int is read as the second constructor argument.
          return RootFlowNode.NavTarget.LoggedInFlow((parcel.readSerializable() as UserId).value, parcel.readInt(), )
        }
        22 -> {
          return RootFlowNode.NavTarget.NotLoggedInFlow(parcel.readParcelable<LoginParams>(RootFlowNode.NavTarget.NotLoggedInFlow::class.java.classLoader), )
        }
        23 -> {
          return RootFlowNode.NavTarget.OtherAccountIncomingVerificationRequest((parcel.readSerializable() as UserId).value, parcel.readParcelable<Incoming>(RootFlowNode.NavTarget.OtherAccountIncomingVerificationRequest::class.java.classLoader), )
        }
        24 -> {
          return RootFlowNode.NavTarget.OtherAccountSessionVerification((parcel.readSerializable() as UserId).value, )
        }
        25 -> {
          return RootFlowNode.NavTarget.SignedOutFlow((parcel.readSerializable() as UserId).value, )
        }
        else -> {
        }
      }
      // Any classId without a branch, such as -1 or 26, lands here. It discards one int, the same
      // shape as the other singleton targets, and yields the splash screen target.
      parcel.readInt()
      return RootFlowNode.NavTarget.SplashScreen
  }

  /**
   * Returns an array of nulls of the requested size, typed to the class that createFromParcel
   * builds for this classId. The two methods must be kept in step whenever an id is added or
   * moved.
   */
  override fun newArray(size: Int): Array<out Any?> {
      when (classId) {
        0 -> {
          return arrayOfNulls<ReplaceRoot<*>>(size)
        }
        1 -> {
          return arrayOfNulls<AttachRoomOperation>(size)
        }
        2 -> {
          return arrayOfNulls<LoggedInAppScopeFlowNode.NavTarget>(size)
        }
        3 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.CreateRoom>(size)
        }
        4 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.CreateSpace>(size)
        }
        5 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.Ftue>(size)
        }
        6 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.Home>(size)
        }
        7 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.IncomingVerificationRequest>(size)
        }
        8 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.LinkNewDevice>(size)
        }
        9 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.LoggedInPermanent>(size)
        }
        10 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.Placeholder>(size)
        }
        11 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.Room>(size)
        }
        12 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.RoomDirectory>(size)
        }
        13 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.SecureBackup>(size)
        }
        14 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.Settings>(size)
        }
        15 -> {
          return arrayOfNulls<LoggedInFlowNode.NavTarget.UserProfile>(size)
        }
        16 -> {
          return arrayOfNulls<NotLoggedInFlowNode.NavTarget.Root>(size)
        }
        17 -> {
          return arrayOfNulls<ReplaceAllOperation<*>>(size)
        }
        18 -> {
          return arrayOfNulls<RootFlowNode.NavTarget.AccountSelect>(size)
        }
        19 -> {
          return arrayOfNulls<RootFlowNode.NavTarget.BugReport>(size)
        }
        20 -> {
          return arrayOfNulls<RootFlowNode.NavTarget.IncomingShare>(size)
        }
        21 -> {
          return arrayOfNulls<RootFlowNode.NavTarget.LoggedInFlow>(size)
        }
        22 -> {
          return arrayOfNulls<RootFlowNode.NavTarget.NotLoggedInFlow>(size)
        }
        23 -> {
          return arrayOfNulls<RootFlowNode.NavTarget.OtherAccountIncomingVerificationRequest>(size)
        }
        24 -> {
          return arrayOfNulls<RootFlowNode.NavTarget.OtherAccountSessionVerification>(size)
        }
        25 -> {
          return arrayOfNulls<RootFlowNode.NavTarget.SignedOutFlow>(size)
        }
        else -> {
        }
      }
      // Ids without a branch get a splash screen array, mirroring the fallback in
      // createFromParcel.
      return arrayOfNulls<RootFlowNode.NavTarget.SplashScreen>(size)
  }
}
