/*
 * Holds a space's room list, space service and search source.
 */
package io.element.android.features.space.impl.addroom

class AddRoomToSpacePresenter(
    private val spaceRoomList: Any,
    private val spaceService: Any,
    private val searchDataSourceFactory: Any,
)
