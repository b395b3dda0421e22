package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.libraries.designsystem.theme.AppLanguageLambda4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The accent row of the theme package, for callers in compiled form. */
public final class AppAppearanceKt {
    private AppAppearanceKt() {
    }

    /** Takes the changed flags before the composer, as its callers pass them; restarts through AppLanguageLambda4 id 4. */
    public static void AccentColorItem(int changed, Composer composer) {
        Composer c = composer.startRestartGroup(-1009532270);
        if (c.shouldExecute(changed != 0, changed & 1)) {
            io.element.android.libraries.designsystem.theme.AppAppearanceKt.AccentColorItem(c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AppLanguageLambda4(4));
        }
    }

    /** A dialog's action; defaults bit 2 leaves it not destructive. */
    public static void DialogAction(String text, Function0 onClick, boolean destructive, Composer composer, int changed, int defaults) {
        io.element.android.libraries.designsystem.theme.AppAppearanceKt.DialogAction(text, onClick, destructive, composer, changed, defaults);
    }
}
