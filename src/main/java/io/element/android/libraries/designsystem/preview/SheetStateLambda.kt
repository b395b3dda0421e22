package io.element.android.libraries.designsystem.preview

import androidx.compose.runtime.mutableStateOf
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher

/* ktlint-disable property-wrapping */
fun SheetStateLambda(classId: Int) = {

  val unit = Unit
  when(classId) {
    // 0
    0 -> 0.5f
    // 1
    1 -> unit
    // 2
    2 -> unit
    // 3
    3 -> unit
    // 4
    4 -> unit
    // 5
    5 -> unit
    // 6
    6 -> unit
    // 7
    7 -> unit
    // 8
    8 -> unit
    // 9
    9 -> mutableStateOf<Boolean>(true)
    // 10
    10 -> unit
    // 11
    11 -> mutableStateOf<Boolean>(false)
    // 12
    12 -> mutableStateOf<Boolean>(false)
    // 13
    13 -> BuildMeta(
        BuildType.DEBUG,
        true,
        "MyApp",
        "MyAppProd",
        "MyAppDesktop",
        "AppId",
        "aVersion",
        123L,
        "aRevision",
        "aBranch",
        "aFlavor",
        "aFlavorShort"
    )
    // 14
    14 -> unit
    // 15
    15 -> unit
    // 16
    16 -> unit
    // 17
    17 -> unit
    // 18
    18 -> 0.75f
    // 19
    19 -> unit
    // 20
    20 -> unit
    // 21
    21 -> unit
    // 22
    22 -> unit
    // 23
    23 -> unit
    // 24
    24 -> unit
    // 25
    25 -> 0.75f
    // 26
    26 -> false
    // 27
    27 -> SnackbarDispatcher()
    else -> unit
  }
}
/* ktlint-disable property-wrapping */
