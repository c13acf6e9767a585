/*
 * Maps notes to and from one SQLite table keyed by id. The helper opens the file on the first
 * readableDatabase or writableDatabase access and runs onCreate once. Reads turn cursor rows into
 * Note objects through the private extension, and writes replace or remove rows by id.
 */
package com.prirotix.notepad.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.prirotix.notepad.model.Note

/**
 * The notes table in one SQLite database file, so notes outlive the activity and its view model.
 */
class NotesDatabase(context: Context) : SQLiteOpenHelper(context, "notes.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // INTEGER PRIMARY KEY makes id the SQLite rowid, so ids are unique, and title and subtitle
        // reject null.
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY, title TEXT NOT NULL, subtitle TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Rows come back in ascending id order. The sequence ends at the first failed moveToNext, and
     * use closes the cursor even if mapping throws.
     */
    fun readAll(): List<Note> =
        readableDatabase.query("notes", null, null, null, null, null, "id").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toNote() else null }.toList()
        }

    fun read(id: Long): Note? =
        readableDatabase.query("notes", null, "id = ?", arrayOf(id.toString()), null, null, null)
            .use { cursor -> if (cursor.moveToFirst()) cursor.toNote() else null }

    // A note whose id is already stored replaces it.
    fun save(note: Note) {
        val values = ContentValues().apply {
            put("id", note.id)
            put("title", note.title)
            put("subtitle", note.subtitle)
        }
        writableDatabase.insertWithOnConflict("notes", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(id: Long) {
        writableDatabase.delete("notes", "id = ?", arrayOf(id.toString()))
    }

    private fun Cursor.toNote() = Note(
        id = getLong(getColumnIndexOrThrow("id")),
        title = getString(getColumnIndexOrThrow("title")),
        subtitle = getString(getColumnIndexOrThrow("subtitle"))
    )
}
