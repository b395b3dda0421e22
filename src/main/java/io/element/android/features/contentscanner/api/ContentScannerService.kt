package io.element.android.features.contentscanner.api

/** Scans media content before it is shown; the media viewer node is given one. */
interface ContentScannerService
