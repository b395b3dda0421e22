package io.element.android.call.api.matrix;

/**
 * Abstract, so only subclasses are thrown, and each supplies its own message.
 */
public abstract class ElementCallMatrixException extends Exception {
    public ElementCallMatrixException(String message) {
        super(message);
    }
}
