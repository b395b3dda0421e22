package io.element.android.call.api

/**
 * Connection state of a call.
 */
public sealed interface ElementCallConnection {
    public data object ConnectingMedia : ElementCallConnection

    public data object Connected : ElementCallConnection

    public data object Ended : ElementCallConnection

    /**
     * A stateless singleton. Any instance equals any other, and the constant hash keeps equal
     * instances hashing alike.
     */
    public object Degraded : ElementCallConnection {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Degraded) return false
            return true
        }

        override fun hashCode(): Int {
            return 1736844879
        }

        override fun toString(): String {
            return "Degraded"
        }
    }

    /**
     * Equality and hash depend only on message, so message must not be null. Both equals and hashCode
     * dereference it.
     */
    public class Failed(
        @JvmField public val message: String,
    ) : ElementCallConnection {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed) return false
            val failed = other
            return this.message.equals(failed.message)
        }

        override fun hashCode(): Int {
            return this.message.hashCode()
        }

        override fun toString(): String {
            // Renders as "Failed(message=<message>)", with the text inserted as is.
            return "Failed(message=" + this.message + ")"
        }
    }
}
