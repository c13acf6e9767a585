/*
 * Shows one note by id: a top row with back, title, edit and delete actions, then a banner ad,
 * then the note text in a scrolling card. The note lives in remembered state that starts as an
 * empty Note and is filled by the view model's getNote callback, which makes the screen recompose
 * with the loaded values. Edit opens the Add route with the id, title and subtitle packed into the
 * path. Delete asks the view model to remove the note and leaves the screen only from its
 * completion callback.
 */
package com.prirotix.notepad.screens

import android.app.Application
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.prirotix.notepad.MainViewModel
import com.prirotix.notepad.MainViewModelFactory
import com.prirotix.notepad.model.Note
import com.prirotix.notepad.navigation.NavRoute
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun NoteScreen(
    navController: NavHostController,
    viewModel: MainViewModel,
    noteId: Long
) {
    // Starting from a blank Note lets the title and content render before the lookup returns.
    val note = remember { mutableStateOf(Note()) }
    viewModel.getNote(noteId) {
        // A null result leaves the state untouched, so a missing note keeps showing the empty
        // default.
        if (it != null) {
            note.value = it
        }
    }

    Column {
        Row {
            // Back button
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(imageVector = Icons.Default.ArrowBack, "Back")
            }

            // Title
            Text(
                text = note.value.title,
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().weight(1f)
            )

            // Edit note button
            IconButton(onClick = {
                navController.navigate(
                    NavRoute.Add.route + "/" +
                            noteId + "&" +
                            Uri.encode(note.value.title) + "&" +
                            Uri.encode(note.value.subtitle)
                )
            }) {
                Icon(imageVector = Icons.Default.Edit, "Edit")
            }

            // Remove note button
            IconButton(onClick = {
                viewModel.removeNote(note.value) {
                    navController.popBackStack()
                }
            }) {
                Icon(Icons.Default.Delete, "Delete", tint = Color.Red)
            }
        }

        // Ad banner
        AndroidView(factory = { context ->
            val mAdView = AdView(context)
            mAdView.run {
                // The size is set before loadAd because the ads library needs a size and unit id
                // in place before it can request a banner.
                setAdSize(AdSize.BANNER)
                adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                loadAd(AdRequest.Builder().build())
            }
            return@AndroidView mAdView
        }, modifier = Modifier.fillMaxWidth())

        // Note content
        if (note.value.subtitle.isNotEmpty()) {
            NoteContentView(note.value.subtitle)
        }
    }
}

@Composable
private fun NoteContentView(content: String) {
    // The padding comes before verticalScroll in the chain, so it stays fixed around the scrolling
    // area while long text scrolls inside it.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            elevation = 8.dp
        ) {
            Text(
                text = content,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
            )
        }
    }
}

/**
 * PREVIEW
 */
@Preview
@Composable
fun NotePreview() {
    // Gets the view model from a factory given the application context, and asks for note id 0.
    NoteScreen(
        navController = rememberNavController(),
        viewModel = viewModel(
            factory = MainViewModelFactory(
                LocalContext.current.applicationContext as Application
            )
        ),
        noteId = 0
    )
}
