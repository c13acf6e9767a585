/*
 * Draws the outlined check-mark icon in blue, with a label that screen readers announce.
 */
package com.prirotix.notepad.screens

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun AddSaveIcon() {
    // Icon cannot be clicked by itself, so any action must come from the parent.
    Icon(
        imageVector = Icons.Outlined.Done,
        contentDescription = "Save icon",
        tint = Color.Blue
    )
}
