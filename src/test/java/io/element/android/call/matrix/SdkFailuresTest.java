/*
 * Calls mapSdkFailure from Java on raw Result values. Because Kotlin's Result is an inline class,
 * a success is the bare value here and a failure is a Result.Failure holding its exception. The
 * test checks three cases: a success passes through as the same object, and an SDK MatrixApi error
 * becomes the call layer's MatrixApi exception with its errcode and message and no HTTP status.
 * Any other exception passes through as the same object.
 */
package io.element.android.call.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import io.element.android.call.api.matrix.ElementCallMatrixException;
import kotlin.Result;
import kotlin.ResultKt;
import org.gallarel.rustcomponents.sdk.ClientException;
import org.junit.Test;

public class SdkFailuresTest {
    private static Throwable failure(Object result) {
        return ((Result.Failure) result).exception;
    }

    @Test
    public void matrixApiFailuresBecomeCallExceptionsAndOthersPassThrough() {
        assertSame("ok", SdkFailuresKt.mapSdkFailure("ok"));

        Throwable mapped = failure(SdkFailuresKt.mapSdkFailure(ResultKt.createFailure(new ClientException.MatrixApi("M_FORBIDDEN", "not allowed"))));
        ElementCallMatrixException.MatrixApi api = (ElementCallMatrixException.MatrixApi) mapped;
        assertEquals("M_FORBIDDEN", api.errcode);
        assertNull(api.httpStatus);
        assertEquals("not allowed", api.getMessage());

        IllegalStateException other = new IllegalStateException("x");
        assertSame(other, failure(SdkFailuresKt.mapSdkFailure(ResultKt.createFailure(other))));
    }
}
