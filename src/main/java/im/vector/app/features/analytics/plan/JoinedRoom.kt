package im.vector.app.features.analytics.plan

class JoinedRoom {
    // What led the user to join a room; its constants are read back by name.
    enum class Trigger
}
