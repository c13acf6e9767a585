/*
 * Provides the note-editing screen as Jetpack Compose UI: a top row with back, title and save
 * controls, a scrollable content field, and a banner ad underneath. Add owns the title and content
 * text as saveable state and passes the values and change callbacks down to the stateless TopRow
 * and EditContentView, so every keystroke goes back up to Add. Saving builds a Note from the
 * current state and hands it to MainViewModel.addNote. Back navigation after saving is left to the
 * callback given to addNote.
 */
package com.prirotix.notepad.screens

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.prirotix.notepad.MainViewModel
import com.prirotix.notepad.MainViewModelFactory
import com.prirotix.notepad.R
import com.prirotix.notepad.model.Note
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * When noteId is not passed, it defaults to the current epoch milliseconds. Passing an existing
 * id, title and subtitle lets the same screen open a prefilled note.
 */
@Composable
fun Add(
    navController: NavHostController,
    viewModel: MainViewModel,
    noteId: Long = System.currentTimeMillis(),
    title: String = "",
    subtitle: String = ""
) {
    // rememberSaveable uses title only as the starting value. Later changes to the parameter do
    // not reset the field, and the typed text survives recomposition and configuration changes.
    val titleState = rememberSaveable { mutableStateOf<String>(title) }
    val subtitleState = rememberSaveable { mutableStateOf<String>(subtitle) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The save lambda reads titleState and subtitleState when the button is tapped, so the
        // Note holds the latest edits rather than the values from when the lambda was created.
        TopRow(
            title = titleState.value,
            navController,
            saveNote = {
                viewModel.addNote(
                    Note(
                        id = noteId, title = titleState.value, subtitle = subtitleState.value
                    )
                ) {
                    // This pop back to the previous screen happens only if addNote invokes this
                    // trailing callback.
                    navController.popBackStack()
                }
            },
            onTitleChanged = { titleState.value = it
            })
        EditContentView(subtitle = subtitleState.value,
            onSubtitleChange = { subtitleState.value = it })


        // Banner ad below the editor
        AndroidView(modifier = Modifier.fillMaxWidth(), factory = { context ->

            AdView(context).apply {
                // The AndroidView factory runs once when the view is created, so the size is set
                // and the ad loaded once, not on each recomposition.
                setAdSize(AdSize.BANNER)
                adUnitId = "ca-app-pub-0000000000000000/0000000000"
                loadAd(
                    AdRequest.Builder().build()
                )
            }
        }
        )

    }
}

/**
 * This is stateless: it shows the subtitle it is given and reports edits through onSubtitleChange.
 * The text changes only once the caller updates its state.
 */
@Composable
private fun EditContentView(
    subtitle: String,
    onSubtitleChange: (String) -> Unit
) {
    // verticalScroll lets long note content scroll inside this column instead of overflowing the
    // screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(8.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Card(elevation = 8.dp) {
            val textFieldColors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White
            )
            TextField(
                value = subtitle,
                onValueChange = onSubtitleChange,
                modifier = Modifier
                    .fillMaxWidth(),
                label = { Text("Content") },
                colors = textFieldColors
            )
        }
    }
}

@Composable
private fun TopRow(
    title: String,
    navController: NavHostController,
    saveNote: () -> Unit,
    onTitleChanged: (String) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = "Back",
                tint = Color.Black
            )
        }

        // weight(1f) gives the title field the width left over after both icon buttons are
        // measured, so the save button stays on screen.
        OutlinedTextField(
            value = title,
            onValueChange = onTitleChanged,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            label = { Text("Title") })

        IconButton(onClick = { saveNote() }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_save),
                contentDescription = "Save",
                tint = Color.Black
            )
        }
    }
}

/**
 * The preview builds a real MainViewModel through MainViewModelFactory, using the Application
 * obtained from the preview context.
 */
@Preview
@Composable
fun AddPreview() {
    val context = LocalContext.current
    val application = context.applicationContext as Application
    Add(navController = rememberNavController(),
        viewModel = viewModel(
            modelClass = MainViewModel::class.java,
            factory = MainViewModelFactory(application)
        ), noteId = 0
    )
}
