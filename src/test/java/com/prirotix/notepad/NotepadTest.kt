/*
 * Drives MainActivity under Robolectric through the Compose test rule. Helpers tap through the add
 * screen, swap the activity's content and fetch the MainViewModel to inspect stored notes. The
 * tests cover the empty start, adding, opening, editing and deleting notes, discarding on back,
 * persistence across recreation, previews, icons and the theme.
 */
package com.prirotix.notepad

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.prirotix.notepad.model.Note
import com.prirotix.notepad.screens.AddBackIcon
import com.prirotix.notepad.screens.AddPreview
import com.prirotix.notepad.screens.AddSaveIcon
import com.prirotix.notepad.screens.AddTextContent
import com.prirotix.notepad.screens.AddTitleText
import com.prirotix.notepad.screens.DefaultPreview
import com.prirotix.notepad.screens.MainAddIcon
import com.prirotix.notepad.screens.MainAppContent
import com.prirotix.notepad.screens.MainDeleteIcon
import com.prirotix.notepad.screens.MainEditIcon
import com.prirotix.notepad.screens.NoteBackIcon
import com.prirotix.notepad.screens.NoteDeleteIcon
import com.prirotix.notepad.screens.NoteEditIcon
import com.prirotix.notepad.screens.NotePreview
import com.prirotix.notepad.ui.theme.NotepadTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class NotepadTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * This must start on the list screen, where the add button is. An empty string skips typing
     * into that field.
     */
    private fun addNote(title: String, content: String) {
        rule.onNodeWithContentDescription("Add new note").performClick()
        if (title.isNotEmpty()) rule.onNodeWithText("Title").performTextInput(title)
        if (content.isNotEmpty()) rule.onNodeWithText("Content").performTextInput(content)
        rule.onNodeWithContentDescription("Save").performClick()
    }

    /**
     * setContent replaces the activity's whole composition, so its own screens are gone
     * afterwards. The call must run on the UI thread, and waitForIdle lets composition settle
     * before the next assertion.
     */
    private fun show(content: @Composable () -> Unit) {
        rule.runOnUiThread { rule.activity.setContent(content = content) }
        rule.waitForIdle()
    }

    /**
     * Returns the MainViewModel in the activity's ViewModelStore, or builds one with the default
     * factory if the store holds none.
     */
    private fun model() = ViewModelProvider(rule.activity)[MainViewModel::class.java]

    /**
     * !! throws only if the LiveData has no value, and MainViewModel sets one when it is built.
     */
    private fun storedNotes() = model().readAllNotes().value!!

    @Test
    fun startShowsEmptyNotesList() {
        rule.onNodeWithContentDescription("Add new note").assertExists()
        rule.onAllNodesWithContentDescription("Edit button").assertCountEquals(0)
    }

    @Test
    fun eachScreenHostsABannerAd() {
        // Walks the whole view tree from the decor view. single() throws unless exactly one AdView
        // is attached, so a screen with none or with two fails the test.
        fun banner(): AdView {
            rule.waitForIdle()
            val ads = mutableListOf<AdView>()
            fun find(view: View) {
                if (view is AdView) ads += view
                if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
            }
            find(rule.activity.window.decorView)
            return ads.single()
        }
        // The loop goes from the list to the add screen, then saves a titled note and taps its
        // card to reach the note screen.
        for (screen in listOf("Main", "Add", "NoteScreen")) {
            val ad = banner()
            assertEquals(screen, AdSize.BANNER, ad.getAdSize())
            assertTrue(screen, ad.adUnitId.startsWith("ca-app-pub-"))
            // request is set by loadAd, so a non-null value shows the screen asked for an ad.
            assertNotNull(screen, ad.request)
            if (screen == "Main") rule.onNodeWithContentDescription("Add new note").performClick()
            if (screen == "Add") {
                rule.onNodeWithText("Title").performTextInput("Ads")
                rule.onNodeWithContentDescription("Save").performClick()
                rule.onNodeWithText("Ads").performClick()
            }
        }
        // Only the note screen has a Delete icon, so this confirms the loop ended there.
        rule.onNodeWithContentDescription("Delete").assertExists()
    }

    @Test
    fun addedNotesAreListed() {
        addNote("Shopping", "Milk")
        addNote("", "Untitled body")
        rule.onNodeWithText("Shopping").assertExists()
        rule.onNodeWithText("Milk").assertExists()
        rule.onNodeWithText("Untitled body").assertExists()
        rule.onAllNodesWithContentDescription("Edit button").assertCountEquals(2)
    }

    @Test
    fun openingANoteShowsItsTitleAndContent() {
        addNote("Shopping", "Milk")
        addNote("Empty", "")
        rule.onNodeWithText("Shopping").performClick()
        rule.onNodeWithText("Shopping").assertExists()
        rule.onNodeWithText("Milk").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Empty").performClick()
        rule.onNodeWithText("Empty").assertExists()
        rule.onAllNodesWithText("Milk").assertCountEquals(0)
        // hasText matches the whole text by default, so this asserts that no node shows an empty
        // string, such as a blank content Text.
        rule.onAllNodes(hasText("")).assertCountEquals(0)
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun editingFromEachAddRouteReplacesTheSameNote() {
        // These cover every mix of empty and filled title and content, plus '/', '&', '?', '%' and
        // a newline, which the encoded add route must carry intact.
        val notes = listOf(
            "Full" to "Body", "" to "Only body", "Only title" to "", "" to "",
            "1/2 & 3?" to "100% sure\nA&B/C"
        )
        for ((title, content) in notes) addNote(title, content)
        // The ids are read before editing, so the equality check after editing proves the edits
        // replaced rows rather than adding new ones.
        val ids = storedNotes().map { it.id }
        for ((index, note) in notes.withIndex()) {
            // Edits keep ids, so the id-ordered list stays fixed, and each index still points at
            // the same card.
            rule.onAllNodesWithContentDescription("Edit button")[index].performClick()
            rule.onNodeWithText("Title").assertTextContains(note.first)
            rule.onNodeWithText("Content").assertTextContains(note.second)
            rule.onNodeWithText("Content").performTextClearance()
            rule.onNodeWithText("Content").performTextInput("Edited $index")
            rule.onNodeWithContentDescription("Save").performClick()
        }
        val edited = storedNotes()
        assertEquals(ids, edited.map { it.id })
        assertEquals(notes.indices.map { "Edited $it" }, edited.map { it.subtitle })
        assertEquals(notes.map { it.first }, edited.map { it.title })
    }

    @Test
    fun editingFromTheNoteScreenReplacesTheNote() {
        addNote("Draft a/b?", "Old & text")
        rule.onNodeWithText("Draft a/b?").performClick()
        rule.onNodeWithContentDescription("Edit").performClick()
        rule.onNodeWithText("Title").assertTextContains("Draft a/b?")
        rule.onNodeWithText("Old & text").performTextClearance()
        rule.onNodeWithText("Content").performTextInput("New text")
        rule.onNodeWithContentDescription("Save").performClick()
        rule.onNodeWithText("New text").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        // A single Edit button proves the edit replaced the note rather than adding a second one.
        rule.onAllNodesWithContentDescription("Edit button").assertCountEquals(1)
        rule.onNodeWithText("New text").assertExists()
    }

    @Test
    fun deletingFromTheCardAndFromTheNoteScreen() {
        addNote("First", "One")
        addNote("Second", "Two")
        rule.onAllNodesWithContentDescription("Delete button")[0].performClick()
        rule.onAllNodesWithText("First").assertCountEquals(0)
        rule.onNodeWithText("Second").performClick()
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithContentDescription("Add new note").assertExists()
        rule.onAllNodesWithContentDescription("Edit button").assertCountEquals(0)
        assertEquals(emptyList<Note>(), storedNotes())
    }

    @Test
    fun backOnAddSavesNothing() {
        rule.onNodeWithContentDescription("Add new note").performClick()
        rule.onNodeWithText("Title").performTextInput("Discarded")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithContentDescription("Add new note").assertExists()
        rule.onAllNodesWithText("Discarded").assertCountEquals(0)
        // storedNotes reads the model's list, so this checks the database-backed state and not
        // just the screen.
        assertEquals(emptyList<Note>(), storedNotes())
    }

    @Test
    fun aNewActivityAndModelListTheSavedNotes() {
        addNote("Kept", "Across restarts")
        val before = model()
        // Clearing the store before recreate forces the new activity to build a new model, which
        // must reread the notes from the database file.
        rule.activity.viewModelStore.clear()
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("Kept").assertExists()
        rule.onNodeWithText("Across restarts").assertExists()
        assertFalse(before === model())
    }

    @Test
    fun mainAppContentListsStoredNotes() {
        // addNote sets the LiveData value, which requires the main thread, hence runOnUiThread.
        rule.runOnUiThread { model().addNote(Note(1, "Stored", "Text")) {} }
        show { MainAppContent() }
        rule.onNodeWithText("Stored").assertExists()
        rule.onNodeWithContentDescription("Add new note").assertExists()
    }

    @Test
    fun previewsRender() {
        show { DefaultPreview() }
        rule.onNodeWithContentDescription("Add new note").assertExists()
        show { AddPreview() }
        rule.onNodeWithContentDescription("Save").assertExists()
        rule.onNodeWithText("Title").assertExists()
        show { NotePreview() }
        rule.onNodeWithContentDescription("Delete").assertExists()
        rule.onNodeWithContentDescription("Edit").assertExists()
    }

    @Test
    fun iconsAndLabelsRender() {
        show {
            Column {
                // Back, Delete and Edit each have an icon for two screens, so two nodes of each
                // are expected.
                AddBackIcon(); AddSaveIcon(); MainAddIcon(); MainDeleteIcon(); MainEditIcon()
                NoteBackIcon(); NoteDeleteIcon(); NoteEditIcon(); AddTitleText(); AddTextContent()
            }
        }
        rule.onAllNodesWithContentDescription("Back icon").assertCountEquals(2)
        rule.onAllNodesWithContentDescription("Delete icon").assertCountEquals(2)
        rule.onAllNodesWithContentDescription("Edit icon").assertCountEquals(2)
        rule.onNodeWithContentDescription("Save icon").assertExists()
        rule.onNodeWithContentDescription("Add icon").assertExists()
        rule.onNodeWithText("Title").assertExists()
        rule.onNodeWithText("Content").assertExists()
    }

    @Test
    fun themeGivesLightOrDarkColours() {
        val light = mutableListOf<Boolean>()
        show {
            // isLight is true for lightColors and false for darkColors. The third call follows the
            // system setting, which is light under Robolectric's default configuration.
            NotepadTheme(darkTheme = false) { light += MaterialTheme.colors.isLight }
            NotepadTheme(darkTheme = true) { light += MaterialTheme.colors.isLight }
            NotepadTheme { light += MaterialTheme.colors.isLight }
        }
        // take(3) ignores values appended by any later recomposition.
        assertEquals(listOf(true, false, true), light.take(3))
    }
}
