/*
 * Checks the view model against a real SQLite file under Robolectric. Saving an existing id
 * replaces that row, and reading a missing or deleted id yields null.
 */
package com.prirotix.notepad

import com.prirotix.notepad.model.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val model = MainViewModel(RuntimeEnvironment.getApplication())

    @Test
    fun addingTheSameIdReplacesTheNote() {
        model.addNote(Note(7, "Old", "Text")) {}
        model.addNote(Note(3, "Other", "")) {}
        model.addNote(Note(7, "New", "Changed")) {}
        // The list is ordered by id, so 3 comes before 7 although 7 was added first, and only one
        // id-7 row remains.
        assertEquals(listOf(Note(3, "Other", ""), Note(7, "New", "Changed")), model.readAllNotes().value)
    }

    @Test
    fun getNoteGivesNullForAMissingOrRemovedId() {
        model.addNote(Note(5, "Kept", "")) {}
        // found starts non-null, so the first assertNull proves the callback ran and passed null.
        var found: Note? = Note()
        model.getNote(0) { found = it }
        assertNull(found)
        model.removeNote(Note(5)) {}
        model.getNote(5) { found = it }
        assertNull(found)
        assertEquals(emptyList<Note>(), model.readAllNotes().value)
    }
}
