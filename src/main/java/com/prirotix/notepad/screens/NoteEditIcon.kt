/*
 * Draws the filled pencil icon in gray, with a label that screen readers announce.
 */
package com.prirotix.notepad.screens

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun NoteEditIcon() {
    // Icon cannot be clicked by itself, so any action must come from the parent.
    Icon(
        imageVector = Icons.Filled.Edit,
        contentDescription = "Edit icon",
        tint = Color.Gray
    )
}
