/*
 * Shows the fixed word Content as plain Material text.
 */
package com.prirotix.notepad.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun AddTextContent() {
    Text("Content")
}
