/*
 * Supplies the graph's app-wide bindings, some fixed and some read from the application context.
 * Every invoke builds a new value. The factories given a context provider call it at that moment
 * rather than when they are constructed. The build meta combines the context, the build type and
 * the enterprise binding.
 */
package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.enterprise.impl.DefaultIsEnterpriseBuild
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import java.io.File
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus

// The bindings the app graph provides itself, from the application context.
object AppBindingContainer {
    object ProvidesAppCoroutineScopeMetroFactory : Factory<kotlinx.coroutines.CoroutineScope> {
        /**
         * MainScope runs on the main dispatcher under a supervisor job; the name tags the scope's
         * coroutines as AppScope.
         */
        override fun invoke() = MainScope() + CoroutineName("AppScope")
    }

    object ProvidesCoroutineDispatchersMetroFactory : Factory<CoroutineDispatchers> {
        override fun invoke() = CoroutineDispatchers()
    }

    object ProvidesBuildTypeMetroFactory : Factory<BuildType> {
        /**
         * Fixed for every build; isDebuggable below reads the manifest flag instead.
         */
        override fun invoke() = BuildType.DEBUG
    }

    object ProvidesSnackbarDispatcherMetroFactory : Factory<SnackbarDispatcher> {
        override fun invoke() = SnackbarDispatcher()
    }

    class ProvidesSharedPreferencesMetroFactory(private val context: Provider<out Context>) : Factory<SharedPreferences> {
        override fun invoke(): SharedPreferences {
            val context = context()
            // The default preferences file name: package "a.b" gives the file "a.b_preferences",
            // private to the app.
            return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        }
    }

    class ProvidesResourcesMetroFactory(private val context: Provider<out Context>) : Factory<Resources> {
        override fun invoke(): Resources = context().resources
    }

    // Where the sessions' data lives.
    class ProvidesBaseDirectoryMetroFactory(private val context: Provider<out Context>) : Factory<File> {
        /**
         * Only a path: the directory is not created here.
         */
        override fun invoke() = File(context().filesDir, "sessions")
    }

    class ProvidesCacheDirectoryMetroFactory(private val context: Provider<out Context>) : Factory<File> {
        /**
         * The system may clear this directory when storage runs low.
         */
        override fun invoke(): File = context().cacheDir
    }

    // isEnterpriseBuild yields the enterprise binding, which tells whether this is an enterprise build.
    class ProvidesBuildMetaMetroFactory(
        private val context: Provider<out Context>,
        private val buildType: Provider<BuildType>,
        private val isEnterpriseBuild: Provider<*>,
    ) : Factory<BuildMeta> {
        override fun invoke(): BuildMeta {
            val context = context()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val name = context.applicationInfo.loadLabel(context.packageManager).toString()
            // The enterprise binding picks both flavour strings: "Enterprise" when it says so,
            // else "FOSS".
            val flavor = if ((isEnterpriseBuild() as DefaultIsEnterpriseBuild).isEnterpriseBuild()) "Enterprise" else "FOSS"
            // All three application names are the launcher label, a null versionName becomes an
            // empty string, the git fields are left empty, and the debuggable flag is the
            // manifest's FLAG_DEBUGGABLE bit.
            return BuildMeta(
                buildType = buildType(),
                isDebuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
                applicationName = name,
                productionApplicationName = name,
                desktopApplicationName = name,
                applicationId = context.packageName,
                versionName = packageInfo.versionName.orEmpty(),
                versionCode = packageInfo.longVersionCode,
                gitRevision = "",
                gitBranchName = "",
                flavorDescription = flavor,
                flavorShortDescription = flavor,
            )
        }
    }
}
