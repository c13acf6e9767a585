package com.prirotix.notepad.model

/**
 * Immutable note row; the defaults give id 0 and empty texts.
 */
data class Note(
    val id: Long = 0,
    val title: String = "",
    val subtitle: String = ""
)
