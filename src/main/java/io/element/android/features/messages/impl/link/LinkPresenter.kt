/*
 * Keeps the link checker it is given as a private property.
 */
package io.element.android.features.messages.impl.link

import androidx.work.impl.AutoMigration_14_15

class LinkPresenter(private val linkChecker: AutoMigration_14_15)
