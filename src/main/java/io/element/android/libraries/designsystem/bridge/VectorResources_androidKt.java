/*
 * Loads a vector drawable resource as an ImageVector for Java callers.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class VectorResources_androidKt {
    private VectorResources_androidKt() {
    }

    /**
     * Here changed comes before the composer; the call puts them back in the library's order and
     * passes ImageVector.Companion as the receiver.
     */
    public static ImageVector vectorResource(int id, int changed, Composer composer) {
        return androidx.compose.ui.res.VectorResources_androidKt.vectorResource(ImageVector.Companion, id, composer, changed);
    }
}
