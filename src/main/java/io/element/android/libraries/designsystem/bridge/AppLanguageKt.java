package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.libraries.designsystem.theme.AppLanguageLambda4;
import kotlin.jvm.functions.Function2;

/** The language row of the theme package, for callers in compiled form. */
public final class AppLanguageKt {
    private AppLanguageKt() {
    }

    public static String tr(String pl, String en) {
        return io.element.android.libraries.designsystem.theme.AppLanguageKtKt.tr(pl, en);
    }

    /** Takes the changed flags before the composer, as its callers pass them; restarts through AppLanguageLambda4 id 0. */
    public static void AppLanguageItem(int changed, Composer composer) {
        Composer c = composer.startRestartGroup(-1848113539);
        if (c.shouldExecute(changed != 0, changed & 1)) {
            io.element.android.libraries.designsystem.theme.AppLanguageKtKt.AppLanguageItem(c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AppLanguageLambda4(0));
        }
    }
}
