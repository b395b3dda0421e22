package io.element.android.libraries.matrix.impl.mxc

import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.featureflag.api.Feature
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler

// Reads the parts of mxc:// media URLs.
class DefaultMxcTools {
    /**
     * One factory class for argument-free bindings; [classId] picks what it builds. Made with
     * another of its kind, it builds the permalink parser over what that one builds.
     */
    class MetroFactory : Factory<Any> {
        @JvmField val classId: Int
        @JvmField val matrixToConverter: MetroFactory?

        constructor(classId: Int) {
            this.classId = classId
            this.matrixToConverter = null
        }

        constructor(matrixToConverter: MetroFactory) {
            this.classId = -1
            this.matrixToConverter = matrixToConverter
        }

        override fun invoke(): Any = when (classId) {
            -1 -> DefaultPermalinkParser(matrixToConverter!!.invoke())
            1 -> AESEncryptionDecryptionService()
            2 -> KeyStoreSecretKeyRepository()
            25 -> DefaultOAuthActionFlow()
            27 -> DiagnosticPushHandler()
            28 -> NotificationClickHandler()
            29 -> EndpointRegistrationHandler()
            // The one feature the app contributes to the feature flag service (its features set);
            // no file names it, so it is named by this id.
            6 -> Feature("feature_6", "Feature 6")
            // 13 is the Matrix client's mxc tools. The other ids (3, 4, 7, 8, 9, 10, 15, 18,
            // 23, 26) feed slots whose types no file names; they get the mxc tools as well.
            else -> DefaultMxcTools()
        }
    }
}
