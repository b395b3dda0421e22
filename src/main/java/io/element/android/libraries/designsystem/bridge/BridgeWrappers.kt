package io.element.android.libraries.designsystem.bridge

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/** Library composables whose JVM names Java can't write, under plain names. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DragHandle() = BottomSheetDefaults.DragHandle()
