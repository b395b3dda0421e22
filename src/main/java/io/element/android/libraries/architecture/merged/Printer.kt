package io.element.android.libraries.architecture.merged

// Holds merged classes of this app that are built from three objects.
class Printer {
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }
}
