package io.element.android.features.roomdetailsedit.impl

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager

// Presents the screen that edits a room's name, topic and avatar.
class RoomDetailsEditPresenter {
    // Its one use in the graph (classId 1) builds the biometric authenticator manager.
    class MetroFactory(
        val context: InstanceFactory<*>,
        @JvmField val lockScreenStore: Provider<*>,
        @JvmField val lockScreenConfig: Provider<*>,
        @JvmField val encryptionDecryptionService: Provider<*>,
        @JvmField val secretKeyRepository: Provider<*>,
        @JvmField val coroutineScope: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = DefaultBiometricAuthenticatorManager(
            context.invoke() as Context,
            lockScreenStore.invoke()!!,
            lockScreenConfig.invoke()!!,
            encryptionDecryptionService.invoke()!!,
            secretKeyRepository.invoke()!!,
            coroutineScope.invoke()!!,
        )
    }
}
