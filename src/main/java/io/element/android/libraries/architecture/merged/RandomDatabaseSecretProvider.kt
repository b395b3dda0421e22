package io.element.android.libraries.architecture.merged

/**
 * Holds this app's merged classes that carry the name `io.element.encrypteddb.passphrase.RandomDatabaseSecretProvider`.
 */
class RandomDatabaseSecretProvider(private val first: Any?, private val second: Any?)
