package io.element.android.libraries.designsystem.theme

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import java.util.Locale

/**
 * In-app language switcher. Uses the per-app locale on Android 13+ and wraps
 * the base context with the chosen locale on older versions.
 */
enum class AppLanguage(val tag: String) {
    SYSTEM(""),
    PL("pl"),
    EN("en");

    /** The label that [OPTIONS] gives this language. */
    val displayName: String get() = OPTIONS.first { it.first == tag }.second

    /** Switches the app to this language. */
    fun apply(ctx: Context) = set(ctx, tag)

    companion object {
    /** value -> label; "" = follow system default. */
    val OPTIONS = listOf(
        "" to "Domyślny systemowy / System default",
        "pl" to "Polski",
        "en" to "English",
    )

    /**
     * Returns only the primary language subtag of the first locale, e.g. "pl-PL,en" gives "pl". It
     * returns "" when nothing is set or on any failure.
     */
    /** The chosen language; a language that is not offered here counts as the system default. */
    fun current(ctx: Context): AppLanguage = entries.firstOrNull { it.tag == currentTag(ctx) } ?: SYSTEM

    private fun currentTag(ctx: Context): String = try {
        if (Build.VERSION.SDK_INT >= 33) {
            // Per-app language (Android 13+).
            ctx.getSystemService(LocaleManager::class.java)
                ?.applicationLocales?.toLanguageTags().orEmpty()
                .substringBefore(',').substringBefore('-')
        } else {
            ctx.applicationContext.getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE)
                .getString("app_language", "") ?: ""
        }
    } catch (_: Exception) { "" }

    fun set(ctx: Context, lang: String) {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                // An empty list restores the system default on Android 13+.
                ctx.getSystemService(LocaleManager::class.java)?.applicationLocales =
                    if (lang.isEmpty()) LocaleList.getEmptyLocaleList() else LocaleList.forLanguageTags(lang)
            } else {
                ctx.applicationContext.getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE)
                    .edit().putString("app_language", lang).apply()
                // Older Android: recreate the current activity in the chosen locale.
                var c: Context = ctx
                // Walks the wrapper chain to find the Activity. If ctx is the application context,
                // no Activity is found, and the saved language applies only when wrap next runs.
                while (c is ContextWrapper) {
                    if (c is Activity) { c.recreate(); return }
                    c = c.baseContext
                }
            }
        } catch (_: Exception) { /* best effort */ }
    }

    /**
     * Wrap a base Context with the chosen locale and set the default JVM locale
     * so programmatic date/number formatting follows the chosen language too.
     */
    fun wrap(base: Context): Context {
        // On Android 13+, per-app locale is handled by the system — don't wrap.
        if (Build.VERSION.SDK_INT >= 33) return base
        return try {
            val lang = base.applicationContext.getSharedPreferences("beepsec_ui", Context.MODE_PRIVATE)
                .getString("app_language", "") ?: ""
            if (lang.isEmpty()) {
                // Resets the JVM default locale to the system's first locale so an earlier choice
                // doesn't persist.
                Locale.setDefault(Resources.getSystem().configuration.locales[0])
                base
            } else {
                val locale = Locale.forLanguageTag(lang)
                Locale.setDefault(locale)
                val cfg = Configuration(base.resources.configuration).apply { setLocale(locale) }
                // Returns a new context and leaves base's own resources unchanged. On any failure
                // the unwrapped base is returned.
                base.createConfigurationContext(cfg)
            }
        } catch (_: Exception) { base }
    }
}
}
