package io.element.android.features.reportroom.impl

/** The entry point through which other flows open the report room screen. */
class DefaultReportRoomEntryPoint
