package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable
import io.element.android.features.login.api.LoginParams
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.permalink.PermalinkData
import io.element.android.libraries.matrix.api.verification.VerificationRequest

// The root of the navigation: which flow the app shows (splash, login, a session, ...).
class RootFlowNode {
    // Each target is written in the order ReplaceRootCreator reads it back; sessions travel as serialized UserIds.
    sealed interface NavTarget : Parcelable {
        override fun describeContents() = 0

        object SplashScreen : NavTarget {
            @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(-1)
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        }

        object BugReport : NavTarget {
            @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(19)
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        }

        data class AccountSelect(val currentSessionId: String, val permalinkData: PermalinkData?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(UserId(currentSessionId))
                dest.writeParcelable(permalinkData, flags)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(18)
            }
        }

        data class IncomingShare(val sessionId: String, val intentData: ShareIntentData?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(UserId(sessionId))
                dest.writeParcelable(intentData, flags)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(20)
            }
        }

        data class LoggedInFlow(val sessionId: String, val navId: Int) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(UserId(sessionId))
                dest.writeInt(navId)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(21)
            }
        }

        data class NotLoggedInFlow(val params: LoginParams?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(params, flags)

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(22)
            }
        }

        data class OtherAccountIncomingVerificationRequest(val sessionId: String, val request: VerificationRequest.Incoming?) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeSerializable(UserId(sessionId))
                dest.writeParcelable(request, flags)
            }

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(23)
            }
        }

        data class OtherAccountSessionVerification(val sessionId: String) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(UserId(sessionId))

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(24)
            }
        }

        data class SignedOutFlow(val sessionId: String) : NavTarget {
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(UserId(sessionId))

            companion object {
                @JvmField val CREATOR: Parcelable.Creator<Any> = ReplaceRootCreator(25)
            }
        }
    }
}
