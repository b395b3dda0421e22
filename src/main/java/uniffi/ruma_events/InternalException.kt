/*
 * An exception type that carries only a message, which it passes to kotlin.Exception.
 */
package uniffi.ruma_events

public class InternalException(message: String) : kotlin.Exception(message) {
    
}
