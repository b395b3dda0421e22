/*
 * Builds the settings root screen in Compose. PreferencesRootView lays out a scrolling column with
 * a top bar and a fixed order of list rows. Each row's headline is a composable lambda held in a
 * top-level value, and each click is forwarded to a PreferencesRootNode.Callback method. headline
 * turns a string resource into such a lambda, and row wraps a clickable ListItem.
 * DeveloperPreferencesView offers a separate developer entry of the same list item shape. The
 * developer row in the root screen appears only when the app's ApplicationInfo carries
 * FLAG_DEBUGGABLE.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.root

import android.content.pm.ApplicationInfo
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda26`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt
import io.element.android.libraries.designsystem.bridge.AppAppearanceKt
import io.element.android.libraries.designsystem.bridge.AppLanguageKt
import io.element.android.libraries.designsystem.bridge.ScrollKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.theme.AppLanguageLambda4
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.x.R

/**
 * Held in a top-level value with a fixed key, so every composition reuses this one lambda
 * instance.
 */
private val developerHeadline = headline(-1409471911, R.string.login_developer_settings)

// The appearance rows' headlines are AppLanguageLambda4's texts.
private val wallpaperHeadline = composableLambdaInstance(-1409471913, false, AppLanguageLambda4(5))
private val nicknameHeadline = composableLambdaInstance(-1409471914, false, AppLanguageLambda4(8))
private val backButton = composableLambdaInstance(-1409471915, false, AppLanguageLambda4(20))

/** The preferences' entry to the developer settings: a list item that hands on [onOpenDeveloperSettings]. */
fun DeveloperPreferencesView(onOpenDeveloperSettings: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1409471910)
    // Same ListItem shape as row. Unlike PreferencesRootView, this has no skip check, so its body
    // runs on every recomposition.
    IconKt.ListItem(null, null, null, null, null, false, false, onOpenDeveloperSettings, developerHeadline, c, 0, 127)
    c.endRestartGroup()?.updateScope { c1, _ -> DeveloperPreferencesView(onOpenDeveloperSettings, c1, updateChangedFlags(changed or 1)) }
}

/**
 * The settings' root screen: the user profile, the appearance (language, accent, chat wallpaper,
 * contact nicknames), link new device, secure backup, the lock screen, labs, licences, the developer settings (on a
 * debuggable build) and logout; each row hands its click to [callback].
 */
fun PreferencesRootView(callback: PreferencesRootNode.Callback, modifier: Modifier, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1652871027)
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        // Read from LocalContext on each run of the body. The AND with FLAG_DEBUGGABLE is non-zero
        // only on a debuggable build, and that gates the developer row.
        val debuggable = c.consume(LocalContext).applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // rememberScrollState keeps the offset across recompositions. The column gets
        // verticalScroll with it so the long list of rows can scroll.
        val scrollState = ScrollKt.rememberScrollState(c)
        ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier.verticalScroll(scrollState), { _: Any?, inner: Composer, _: Int ->
            TextKt.TopAppBar(StringResources_androidKt.stringResource(R.string.preferences_title, inner), null, backButton, null, null, null, inner, 0, 0)
            // Rows appear in the order of these calls. Each passes a bound method reference, so a
            // click calls that method on the callback given to this composition.
            row(callback::onOpenUserProfile, userProfileHeadline, inner)
            row(callback::onOpenNotificationSettings, notificationsHeadline, inner)
            row(callback::onOpenUserStatus, userStatusHeadline, inner)
            AppLanguageKt.AppLanguageItem(0, inner)
            AppAppearanceKt.AccentColorItem(0, inner)
            // The wallpaper and nickname rows get a null click, so they show text but hand nothing
            // to the callback.
            IconKt.ListItem(null, null, null, null, null, false, false, null, wallpaperHeadline, inner, 0, 127)
            IconKt.ListItem(null, null, null, null, null, false, false, null, nicknameHeadline, inner, 0, 127)
            row(callback::onLinkNewDevice, linkNewDeviceHeadline, inner)
            row(callback::onSecureBackupClick, secureBackupHeadline, inner)
            row(callback::onOpenLockScreenSettings, lockScreenHeadline, inner)
            row(callback::onOpenLabs, labsHeadline, inner)
            row(callback::onOpenOpenSourceLicenses, licensesHeadline, inner)
            if (debuggable) {
                // The developer row is drawn by the lambda with id 11, which is handed
                // onOpenDeveloperSettings as its click.
                `TextFieldImplKt$$ExternalSyntheticLambda26`(11, callback::onOpenDeveloperSettings).invoke(ColumnScopeInstance, inner, 0)
            }
            row(callback::onSignOutClick, signOutHeadline, inner)
        }, c, 0, 0)
    } else {
        c.skipToGroupEnd()
    }
    // Reruns with bit 0 set so that recomposition executes the body.
    c.endRestartGroup()?.updateScope { c1, _ -> PreferencesRootView(callback, modifier, c1, updateChangedFlags(changed or 1)) }
}

private val userProfileHeadline = headline(-1409471916, R.string.preferences_user_profile)
private val notificationsHeadline = headline(-1409471922, R.string.preferences_notifications)
private val userStatusHeadline = headline(-1409471923, R.string.preferences_user_status)
private val linkNewDeviceHeadline = headline(-1409471917, R.string.preferences_link_new_device)
private val secureBackupHeadline = headline(-1409471918, R.string.preferences_secure_backup)
private val lockScreenHeadline = headline(-1409471924, R.string.preferences_lock_screen)
private val labsHeadline = headline(-1409471919, R.string.preferences_labs)
private val licensesHeadline = headline(-1409471920, R.string.preferences_open_source_licenses)
private val signOutHeadline = headline(-1409471921, R.string.preferences_sign_out)

/**
 * Wraps a string resource id in a composable that draws it as Text and skips when nothing changed.
 * For example, headline(-1409471919, R.string.preferences_labs) draws the labs title under key
 * -1409471919. Each key is distinct among this file's lambdas.
 */
private fun headline(key: Int, text: Int) = composableLambdaInstance(key, false) { c: Composer, changed: Int ->
    if (c.shouldExecute((changed and 3) != 2, changed and 1)) {
        TextKt.Text_7emL0lc(StringResources_androidKt.stringResource(text, c), Modifier, 0L, null, null, 0, false, 0, 0, null, null, c, 0, 0, 0b1111111111100)
    } else {
        c.skipToGroupEnd()
    }
}

/**
 * A clickable ListItem given only the click and the headline. It is shared by the rows backed by
 * the callback.
 */
private fun row(onClick: () -> Unit, headline: ComposableLambda, composer: Composer) =
    IconKt.ListItem(null, null, null, null, null, false, false, onClick, headline, composer, 0, 127)
