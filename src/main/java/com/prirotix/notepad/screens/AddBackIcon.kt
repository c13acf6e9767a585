/*
 * Draws the filled left-arrow icon in blue, with a label that screen readers announce.
 */
package com.prirotix.notepad.screens

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun AddBackIcon() {
    // Icon cannot be clicked by itself, so any action must come from the parent.
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Back icon",
        tint = Color.Blue
    )
}
