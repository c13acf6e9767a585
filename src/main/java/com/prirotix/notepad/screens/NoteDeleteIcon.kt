/*
 * Draws the filled trash-can icon in red, with a label that screen readers announce.
 */
package com.prirotix.notepad.screens

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun NoteDeleteIcon() {
    // Icon cannot be clicked by itself, so any action must come from the parent.
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = "Delete icon",
        tint = Color.Red
    )
}
