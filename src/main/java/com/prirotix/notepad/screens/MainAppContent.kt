/*
 * Sets up the root screen by getting the view model and a navigation controller, then passing both
 * to Main.
 */
package com.prirotix.notepad.screens

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.prirotix.notepad.MainViewModel
import com.prirotix.notepad.MainViewModelFactory

@Composable
fun MainAppContent() {
    val context = LocalContext.current
    // The view model factory gets the Application object, which outlives any single screen.
    val application = context.applicationContext as Application
    val viewModelFactory = MainViewModelFactory(application)
    // The same instance comes back across recompositions, so the factory builds it only once.
    val viewModel: MainViewModel = viewModel(factory = viewModelFactory)
    // Remembered, so the same controller is kept across recompositions.
    val navController = rememberNavController()
    Main(navController, viewModel)
}
