/*
 * Starts the notepad UI by building a Compose tree. The tree gets a MainViewModel through its
 * factory, starts the mobile ads SDK, calls initDatabase with an empty callback, and passes that
 * same model to the navigation host inside the app theme.
 */
package com.prirotix.notepad

import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.ads.MobileAds
import com.prirotix.notepad.navigation.NotesNavHost
import com.prirotix.notepad.ui.theme.NotepadTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The context is cast to Application because the factory takes one, and viewModel
            // returns the same instance for this activity across recompositions.
            val application: Application = LocalContext.current.applicationContext as Application
            val model: MainViewModel = viewModel( factory = MainViewModelFactory( application ) )
            // These calls sit inside composable content, so they may run again whenever this
            // content recomposes.
            MobileAds.initialize(this@MainActivity) {}
            model.initDatabase {

            }
                NotepadTheme {
                    // A surface container using the 'background' color from the theme
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colors.background
                    ) {
                        // Every screen reached through the host shares this one model instance.
                        NotesNavHost(model)
                    }
                }
            }
        }
    }
