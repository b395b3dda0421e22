/*
 * Defines checked exceptions for call-related Matrix failures: one subclass carries a Matrix error
 * code and an optional HTTP status, and the other builds a timeout or missing-room message.
 */
package io.element.android.call.api.matrix;

import java.util.Objects;

public abstract class ElementCallMatrixException extends Exception {
    public ElementCallMatrixException(String message) {
        super(message);
    }

    public static final class MatrixApi extends ElementCallMatrixException {
        public final String errcode;
        public final Integer httpStatus;

        public MatrixApi(String errcode, Integer httpStatus, String message) {
            // A null message throws NullPointerException here, before any field is set.
            super(Objects.requireNonNull(message));
            this.errcode = errcode;
            this.httpStatus = httpStatus;
        }
    }

    public static final class Timeout extends ElementCallMatrixException {
        // kind 2 reports a missing open room, any other kind a timed out operation
        public Timeout(String message, int kind) {
            // For example, ("join", 1) gives "join timed out", and ("abc", 2) gives "No open room
            // for abc".
            super(kind != 2 ? message.concat(" timed out") : "No open room for ".concat(message));
        }

        public Timeout(String message) {
            super(message);
        }
    }
}
