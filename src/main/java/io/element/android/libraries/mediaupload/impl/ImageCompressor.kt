package io.element.android.libraries.mediaupload.impl

import android.content.Context
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.x.R

/**
 * Merged with the licences' reader, built from the same two inputs: the licences presenter
 * (DefaultTestPush.MetroFactory id 3) gets it.
 */
class ImageCompressor(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers,
) {
    /** The app's dependencies with their licences, as the data file that ships with the app lists them (coordinates, then names and links). */
    fun dependencyLicenses(): List<DependencyLicenseItem> =
        context.resources.openRawResource(R.raw.dependency_licenses).bufferedReader().readLines().filter { it.isNotBlank() }.map { line ->
            val fields = line.split('\t')
            val coordinates = fields[0].split(':')
            DependencyLicenseItem("${coordinates[0]}:${coordinates[1]}", coordinates[2], fields.drop(1).chunked(2) { it[0] to it.getOrElse(1) { "" } })
        }
}
