/*
 * Turns a Kotlin Result from an SDK call into one the app can use: a success value passes through
 * unchanged, and a failure is rebuilt as a failure.
 */
package io.element.android.call.matrix;

import io.element.android.call.api.matrix.ElementCallMatrixException;

import kotlin.Result;
import kotlin.ResultKt;

import org.gallarel.rustcomponents.sdk.ClientException;

public abstract class SdkFailuresKt {
    public static final Object mapSdkFailure(Object obj) {
        Throwable th = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (th == null) {
            return obj;
        }
        // Only Matrix API client errors are swapped for the app's own exception, keeping the error
        // code and message; any other throwable is re-wrapped as it is.
        if (th instanceof ClientException.MatrixApi) {
            ClientException.MatrixApi matrixApi = (ClientException.MatrixApi) th;
            th = new ElementCallMatrixException.MatrixApi(matrixApi.getCode(), null, matrixApi.getMsg());
        }
        return ResultKt.createFailure(th);
    }
}
