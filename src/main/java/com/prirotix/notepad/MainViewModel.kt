/*
 * Keeps one LiveData list of every note, read when the model is built and reread in full after
 * each save or delete, so observers see the stored rows in id order. Each callback runs
 * synchronously after its database call, and setting the LiveData requires the main thread.
 */
package com.prirotix.notepad

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirotix.notepad.database.NotesDatabase
import com.prirotix.notepad.model.Note

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val database = NotesDatabase(application)
    private val notes = MutableLiveData(database.readAll())

    fun initDatabase(onSuccess: () -> Unit) {
        // Touching writableDatabase opens the file and creates the table on first use, before
        // onSuccess runs.
        database.writableDatabase
        onSuccess()
    }

    fun readAllNotes(): LiveData<List<Note>> = notes

    fun addNote(note: Note, onSuccess: () -> Unit) {
        database.save(note)
        notes.value = database.readAll()
        onSuccess()
    }

    fun removeNote(note: Note, onSuccess: () -> Unit) {
        database.delete(note.id)
        notes.value = database.readAll()
        onSuccess()
    }

    fun getNote(id: Long, onSuccess: (Note?) -> Unit) {
        onSuccess(database.read(id))
    }
}
