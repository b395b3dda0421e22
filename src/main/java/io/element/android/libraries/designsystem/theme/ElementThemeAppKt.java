package io.element.android.libraries.designsystem.theme;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;

import io.element.android.compound.theme.ElementThemeKt;
import io.element.android.compound.tokens.generated.SemanticColors;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.designsystem.bridge.CompositionLocalKt;

import kotlin.jvm.functions.Function2;

/** The app's theme around a screen, in the compiled form that its callers use. */
public final class ElementThemeAppKt {
    private ElementThemeAppKt() {
    }

    /**
     * Shows [content] with the [dark] colours when the system is in dark theme, else the [light]
     * ones, with the stored accent (AppAppearance) on them. The preference store holds no theme
     * setting in this tree, so the system decides.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void ElementThemeApp(Object appPreferencesStore, Object featureFlagService, SemanticColors light, SemanticColors dark,
            BuildMeta buildMeta, Function2 content, Composer composer, int changed) {
        boolean darkTheme = DarkThemeKt.isSystemInDarkTheme(composer, 0);
        CompositionLocalKt.CompositionLocalProvider(ElementThemeKt.getLocalCompoundColors().provides(AppAppearance.accented(darkTheme ? dark : light)), content, composer, 0);
    }
}
