/*
 * Shows the fixed word Title as plain Material text.
 */
package com.prirotix.notepad.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun AddTitleText() {
    Text("Title")
}
