package dev.alvitra.core

// Generated during project build. Don't touch!
const val ALVITRA_VERSION: String = "2.4.1-SNAPSHOT"
/**
 * Type is inferred as String; const requires a compile-time literal here.
 */
const val BUILD_KORD_VERSION = "0.17.0-SNAPSHOT"
const val ALVITRA_GIT_BRANCH: String = "root"
const val ALVITRA_GIT_HASH: String = "de4950d56"
