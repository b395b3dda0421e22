/*
 * Builds one of twenty kinds of object from three stored provider slots, choosing by classId. A
 * constructor fixes classId and the slots once. Each invoke() then calls the three providers,
 * casts each result to the type its branch requires and passes them to a constructor, or for id 13
 * to a factory method. The field names only label slots: the type each slot must yield depends
 * entirely on classId. A mismatch shows up as ClassCastException when invoke() runs, never at
 * construction.
 */
package io.element.android.libraries.slashcommands.impl

import androidx.work.impl.AutoMigration_14_15

import io.element.android.libraries.architecture.merged.SVG

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.element.android.appnav.root.RootPresenter
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.accountprovider.SaveAccountProviderToHistory
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.messages.impl.utils.DefaultTextPillificator
import io.element.android.features.poll.impl.model.DefaultPollContentStateFactory
import io.element.android.features.preferences.impl.tasks.DefaultClearCacheUseCase
import io.element.android.features.rageshake.impl.DefaultRageshakeFeatureAvailability
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.preferences.DefaultRageshakePreferencesPresenter
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.dateformatter.impl.LocalDateTimeProvider
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.auth.MatrixAuthenticationService
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.permalink.PermalinkParser
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.media.RustMediaPreviewService
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.push.impl.notifications.DefaultCallNotificationEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator
import io.element.android.libraries.push.impl.troubleshoot.CurrentPushProviderTest
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.textcomposer.mentions.MentionSpanProvider
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

import kotlinx.coroutines.CoroutineScope

import io.element.android.libraries.architecture.merged.Dispatcher

import io.element.android.libraries.architecture.merged.Printer

// Parses the slash commands typed in the composer.
public class CommandParser {
    /**
     * Nothing is cached: every invoke() calls all three providers again and builds a new result.
     * Whether the inputs are shared is up to the providers.
     */
    public class MetroFactory : Factory<Any> {
      // Selects which object invoke() builds.
      @JvmField
      public val classId: Int

      /**
       * First slot, read first in every branch. Its required type changes with classId:
       * DefaultAppPreferencesStore for id 0, BuildMeta for ids 9 and 14, DatabaseSessionStore for the
       * fallback.
       */
      @JvmField
      public val appPreferencesStore: Provider<*>

      /**
       * Second slot. For ids 13 and 18 it must yield a UserId, which invoke() unwraps to its value
       * before use. For ids 8, 19 and above it must yield a CoroutineScope.
       */
      @JvmField
      public val featureFlagService: Provider<*>

      /**
       * Third slot. It is declared as Provider<*>, yet the first constructor passes a
       * DefaultLogoutUseCase.MetroFactory, so that type must be a Provider for the assignment to
       * compile.
       */
      @JvmField
      public val stringProvider: Provider<*>

      /**
       * Fixes classId at 4, so invoke() builds a SharePresenter. appPreferencesStore must then yield a
       * MatrixAuthenticationService, featureFlagService an AccountProviderDataSource and
       * stringProvider a SaveAccountProviderToHistory.
       */
      public constructor(
        appPreferencesStore: Provider<*>,
        featureFlagService: Provider<*>,
        stringProvider: DefaultLogoutUseCase.MetroFactory,
        factory: DefaultLogoutEntryPoint.MetroFactory,
      ) {
        classId = 4
        this.appPreferencesStore = appPreferencesStore
        this.featureFlagService = featureFlagService
        this.stringProvider = stringProvider
      }

      /**
       * Takes the id directly. Values 0 to 18 select their own branch, and any other value, negatives
       * included, builds a DefaultSessionObserver. The id is not checked here, so a wrong id or slot
       * order only fails later, when invoke() casts.
       */
      public constructor(
        provider: Provider<*>,
        provider1: Provider<*>,
        provider2: Provider<*>,
        i: Int,
      ) {
        classId = i
        appPreferencesStore = provider
        featureFlagService = provider1
        stringProvider = provider2
      }

      public override fun invoke(): Any {
        val stringProvider = this.stringProvider
        val featureFlagService = this.featureFlagService
        val appPreferencesStore = this.appPreferencesStore
        // Every branch reads the slots in the same order: appPreferencesStore, then
        // featureFlagService, then stringProvider. A provider with side effects therefore always runs
        // in that order.
        return when (classId) {
          0 -> {
            val store = appPreferencesStore.invoke() as DefaultAppPreferencesStore
            val service = featureFlagService.invoke() as DefaultFeatureFlagService
            val provider = stringProvider.invoke() as AndroidStringProvider
            Dispatcher(store, service, provider)
          }
          1 -> {
            // The slot types here differ from branch 0: the first slot must yield a
            // RustMediaPreviewService and the second the DefaultAppPreferencesStore.
            val service = appPreferencesStore.invoke() as RustMediaPreviewService
            val store = featureFlagService.invoke() as DefaultAppPreferencesStore
            val scope = stringProvider.invoke() as CoroutineScope
            // The fourth argument, 16, is a constant written in the code and comes from no provider.
            // Branch 6 does the same with 22.
            SVG(service, store, scope, 16)
          }
          2 -> {
            val repository = appPreferencesStore.invoke() as KeyStoreSecretKeyRepository
            val service = featureFlagService.invoke() as AESEncryptionDecryptionService
            val store = stringProvider.invoke() as PreferencesLockScreenStore
            DefaultPinCodeManager(repository, service, store)
          }
          3 -> {
            val service = appPreferencesStore.invoke() as DefaultEnterpriseService
            val store = featureFlagService.invoke() as DefaultAppPreferencesStore
            val scope = stringProvider.invoke() as CoroutineScope
            // Id 3 produces the AccountProviderDataSource that id 4 requires from its second slot. A
            // factory built with id 3 can therefore supply that slot for id 4.
            AccountProviderDataSource(service, store, scope)
          }
          4 -> {
            val service = appPreferencesStore.invoke() as MatrixAuthenticationService
            val source = featureFlagService.invoke() as AccountProviderDataSource
            val history = stringProvider.invoke() as SaveAccountProviderToHistory
            // This object is created here with a fixed argument, not injected. SharePresenter thus
            // gets four arguments from only three slots.
            val migration_14_15 = AutoMigration_14_15(15)
            SharePresenter(service, source, history, migration_14_15)
          }
          5 -> {
            val provider = appPreferencesStore.invoke() as MentionSpanProvider
            val parser = featureFlagService.invoke() as PermalinkParser
            val builder = stringProvider.invoke() as DefaultPermalinkBuilder
            DefaultTextPillificator(provider, parser, builder)
          }
          6 -> {
            val factory = appPreferencesStore.invoke() as DefaultPollContentStateFactory
            val formatter = featureFlagService.invoke() as DefaultDateFormatter
            val dispatchers = stringProvider.invoke() as CoroutineDispatchers
            SVG(factory, formatter, dispatchers, 22)
          }
          7 -> {
            val provider = appPreferencesStore.invoke() as AndroidStringProvider
            val service = featureFlagService.invoke() as DefaultFeatureFlagService
            val clearCacheUseCase = stringProvider.invoke() as DefaultClearCacheUseCase
            // Ids 7 to 11 all build RootPresenter, each from different slot types and a trailing
            // constant one more than the id. For example, id 7 passes 8 and id 11 passes 12. One
            // constructor name therefore takes five different input shapes.
            RootPresenter(provider, service, clearCacheUseCase, 8)
          }
          8 -> {
            val store = appPreferencesStore.invoke() as DefaultSessionPreferencesStore
            val scope = featureFlagService.invoke() as CoroutineScope
            val service = stringProvider.invoke() as DefaultFeatureFlagService
            RootPresenter(store, scope, service, 9)
          }
          9 -> {
            val meta = appPreferencesStore.invoke() as BuildMeta
            val store = featureFlagService.invoke() as PreferencesCrashDataStore
            val availability = stringProvider.invoke() as DefaultRageshakeFeatureAvailability
            RootPresenter(meta, store, availability, 10)
          }
          10 -> {
            val holder = appPreferencesStore.invoke() as DefaultScreenshotHolder
            val shake = featureFlagService.invoke() as DefaultRageShake
            val presenter = stringProvider.invoke() as DefaultRageshakePreferencesPresenter
            RootPresenter(holder, shake, presenter, 11)
          }
          11 -> {
            val service = appPreferencesStore.invoke() as RustEncryptionService
            val meta = featureFlagService.invoke() as BuildMeta
            val dispatcher = stringProvider.invoke() as SnackbarDispatcher
            RootPresenter(service, meta, dispatcher, 12)
          }
          12 -> {
            val provider = appPreferencesStore.invoke() as AndroidStringProvider
            val dateTimeProvider = featureFlagService.invoke() as LocalDateTimeProvider
            val formatters = stringProvider.invoke() as DateFormatters
            // Ids 12, 16 and 17 all return a Printer built from three slot values of unrelated types.
            // The result type alone does not tell which id produced it.
            Printer(provider, dateTimeProvider, formatters)
          }
          13 -> {
            val factory = appPreferencesStore.invoke() as DefaultSessionPreferencesStoreFactory
            // The UserId is unwrapped to its value before it is passed on. If the provider yields a
            // plain String instead of a UserId, this cast throws.
            val value = (featureFlagService.invoke() as UserId).value
            val scope = stringProvider.invoke() as CoroutineScope
            // Id 13 is the only branch that returns the result of a method call instead of a newly
            // constructed object. Whether repeated invoke() calls share an instance therefore depends
            // on get_a4Af_BQ.
            factory.get_a4Af_BQ(value, scope)
          }
          14 -> {
            val meta = appPreferencesStore.invoke() as BuildMeta
            val secret = featureFlagService.invoke() as DefaultPushClientSecret
            val factory = stringProvider.invoke() as DefaultUserPushStoreFactory
            DefaultPusherSubscriber(meta, secret, factory)
          }
          15 -> {
            val provider = appPreferencesStore.invoke() as AndroidStringProvider
            val service = featureFlagService.invoke() as DefaultAppForegroundStateService
            val clientProvider = stringProvider.invoke() as MatrixClientProvider
            // Id 15 builds the DefaultCallNotificationEventResolver that id 16 expects in its third
            // slot. A factory built with id 15 can feed the factory built with id 16.
            DefaultCallNotificationEventResolver(provider, service, clientProvider)
          }
          16 -> {
            val provider = appPreferencesStore.invoke() as MatrixClientProvider
            val manager = featureFlagService.invoke() as DefaultNotificationDrawerManager
            val resolver = stringProvider.invoke() as DefaultCallNotificationEventResolver
            Printer(provider, manager, resolver)
          }
          17 -> {
            val loader = appPreferencesStore.invoke() as DefaultNotificationBitmapLoader
            val provider = featureFlagService.invoke() as AndroidStringProvider
            val creator = stringProvider.invoke() as DefaultNotificationCreator
            Printer(loader, provider, creator)
          }
          18 -> {
            val service = appPreferencesStore.invoke() as DefaultPushService
            // As in id 13, the UserId is unwrapped before use, so CurrentPushProviderTest receives the
            // underlying value and not the wrapper.
            val value = (featureFlagService.invoke() as UserId).value
            val provider = stringProvider.invoke() as AndroidStringProvider
            CurrentPushProviderTest(service, value, provider)
          }
          else -> {
            // The fallback for every unmatched classId, such as 19 or -1. In slot order it needs a
            // DatabaseSessionStore, a CoroutineScope and CoroutineDispatchers.
            val store = appPreferencesStore.invoke() as DatabaseSessionStore
            val scope = featureFlagService.invoke() as CoroutineScope
            val dispatchers = stringProvider.invoke() as CoroutineDispatchers
            DefaultSessionObserver(store, scope, dispatchers)
          }
        }
      }
    }
}
