package io.element.android.appnav.session

// Keeps one session's sync running; a session in memory is its client with its orchestrator.
class SyncOrchestrator
