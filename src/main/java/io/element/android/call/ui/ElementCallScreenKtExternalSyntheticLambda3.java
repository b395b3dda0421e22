/*
 * Passes BoxWithConstraints content to ElementCallScreenContent, holding the screen state it draws
 * and forwarding the scope and composer unchanged.
 */
package io.element.android.call.ui;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The BoxWithConstraints content of the call screen: ElementCallScreenContent for the state. */
public final class ElementCallScreenKtExternalSyntheticLambda3 implements Function3<BoxWithConstraintsScope, Composer, Integer, Unit> {
    public final ElementCallScreenState state;

    /**
     * classId is not stored, so every instance draws the same body.
     */
    public ElementCallScreenKtExternalSyntheticLambda3(ElementCallScreenState state, int classId) {
        this.state = state;
    }

    @Override
    public Unit invoke(BoxWithConstraintsScope scope, Composer composer, Integer changed) {
        // Masks changed with 14 (binary 1110), so only bits 1 to 3 are passed on.
        ElementCallScreenLambdaKt.ElementCallScreenContent(scope, state, composer, changed & 14);
        return Unit.INSTANCE;
    }
}
