/*
 * Draws the notes list screen. Main observes the view model's notes and shows one NoteItem card
 * per note above a banner ad, and its floating button opens the add route. Each card opens the
 * note's detail route, opens the add route with the note's fields for editing, or asks the view
 * model to delete the note. The LiveData update from that deletion recomposes the list.
 * DefaultPreview renders Main in the light theme.
 */
package com.prirotix.notepad.screens

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.prirotix.notepad.MainViewModel
import com.prirotix.notepad.model.Note
import com.prirotix.notepad.navigation.NavRoute
import com.prirotix.notepad.ui.theme.NotepadTheme
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * The button navigates by route name, so the hosting nav graph must define the add route;
 * navigating to a route the graph lacks throws.
 */
@Composable
fun Main(navHostController: NavHostController, viewModel: MainViewModel) {
    // Until the LiveData emits, notes is an empty list rather than null, so the list first renders
    // with no items.
    val notes by viewModel.readAllNotes().observeAsState(emptyList())
    Scaffold(floatingActionButton = {
        FloatingActionButton(
            onClick = {
                navHostController.navigate(NavRoute.Add.route)
            }
        ) {
            Icon(
                Icons.Filled.Add,
                contentDescription = "Add new note"
            )
        }
    }) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            LazyColumn(
            ) {
                // Each item is read from the current notes snapshot by its position.
                items(notes.size) {
                    // The items have no key, so item state follows position, and after a deletion
                    // the cards below move up into the freed slots.
                    NoteItem(
                        note = notes[it],
                        navController = navHostController,
                        viewModel = viewModel)
                }
            }
            // The factory runs only when the AdView is first created, not on each recomposition,
            // so the banner is built and loaded once per creation.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = { context ->
                    AdView(context).apply {
                        // The ad size and unit id must be set before loadAd is called.
                        setAdSize(AdSize.BANNER)
                        adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                        // The request is a default one built with no extra settings.
                        loadAd(AdRequest.Builder().build())
                    }
                }
            )
        }
    }
}

/**
 * Draws one card per note. A tap on the card body opens the detail route, while the two icon
 * buttons take their own taps, so editing or deleting does not also open the note.
 */
@Composable
fun NoteItem(
    note: Note,
    navController: NavHostController,
    viewModel: MainViewModel
) {
    Card (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clickable {
                // The detail route appends the note id as a path segment. For id 7 the route is
                // NavRoute.Note.route followed by "/7".
                navController.navigate(NavRoute.Note.route + "/" + note.id)
            },
        elevation = 6.dp
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With weight(1f) the title takes only the width left over by the two icon
                // buttons, so they stay visible. With maxLines = 1 the row keeps one line of
                // height.
                Text(
                    text = note.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
                // For Note(7, "a/b", "x") the route becomes add/7&a%2Fb&x, so the receiver gets
                // all three fields in one path segment separated by '&'.
                IconButton(onClick = {
                    // The edit screen receives id, title and subtitle joined with '&', the texts
                    // encoded so that '/', '&', '?' or a newline in them keep the route whole
                    navController.navigate(
                        NavRoute.Add.route + "/" + note.id + "&" + Uri.encode(note.title) + "&" +
                                Uri.encode(note.subtitle)
                    )
                }) {
                    Icon(
                        Icons.Filled.Edit,
                        contentDescription = "Edit button"
                    )
                }
                // The completion callback is empty, so nothing happens here once removal finishes.
                IconButton(
                    onClick = {
                        viewModel.removeNote(note) {

                        }
                    }
                ) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = "Delete button"
                    )
                }
            }
            // The subtitle is cut to three lines so one long note cannot fill the screen.
            Text(text = note.subtitle, maxLines = 3)
        }
    }
}

/**
 * viewModel() needs a ViewModelStoreOwner in the composition, and its default factory passes the
 * Application that MainViewModel's constructor takes, so this model opens the same notes.db file.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    // darkTheme = false forces the light palette whatever the system setting is.
    NotepadTheme (
        darkTheme = false
    ) {
        // The preview uses its own nav controller, so navigation from it goes nowhere in the app.
        Main(navHostController = rememberNavController(), viewModel = viewModel<MainViewModel>())
    }
}
