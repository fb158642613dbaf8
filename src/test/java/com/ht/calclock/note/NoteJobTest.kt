/*
 * Walks a note from the home's notes tile through the editor, its folder list, search, the home
 * count and the recycle bin. Most steps open the next activity with Launcher.next and wait with
 * Launcher.await for asynchronous loading instead of asserting at once. row finds a list row by
 * its title after forcing a layout. openEditor returns only once the editor's view model reports
 * Success, so its note can be read straight away.
 */
package com.ht.calclock.note

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht.calclock.Launcher
import com.ht.calclock.R
import com.ht.calclock.stubserver.StubServer
import com.ht.calclock.note.editor.ui.NoteEditorActivity
import com.ht.calclock.note.editor.ui.detail.NoteDetailUiState
import com.ht.calclock.ui.activity.RecycleBinActivity
import com.ht.calclock.ui.dialog.ImportOptionsDialog
import com.ht.calclock.vault.Screen
import com.ht.calclock.vault.Vault
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** From the home's notes tile: a note written, saved on leaving, reopened from its list, found by search, counted, deleted to the bin. */
@RunWith(RobolectricTestRunner::class)
class NoteJobTest {
    private lateinit var server: StubServer

    @Before
    fun freshStart() {
        server = Launcher.newUser()
    }

    @After
    fun stop() = server.stop()

    /** The list row of [list] that shows [text] in its title. */
    private fun row(activity: Activity, list: RecyclerView, text: String): View {
        // A layout pass is needed before reading children, or the RecyclerView may have no bound
        // rows yet.
        Launcher.layout(activity.window.decorView)
        // first throws NoSuchElementException when no row has the title, which the runCatching
        // wait below relies on.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == text }
    }

    /**
     * Returns only once the editor's ui state is Success, so callers can read viewModel.note at
     * once.
     */
    private fun openEditor(from: Activity): ActivityController<NoteEditorActivity> =
        Launcher.next(from, NoteEditorActivity::class.java).also { editor ->
            Launcher.await { editor.get().viewModel.uiState.value is NoteDetailUiState.Success }
        }

    @Test
    fun noteIsWrittenSavedReopenedFoundAndBinned() {
        val homeController = Launcher.openHomeFirstTime()
        val home = homeController.get()
        Launcher.passFirstRunSteps(home)
        Launcher.tap(home.findViewById(R.id.itemNotesCL))
        val index = Launcher.next(home, NoteIndexActivity::class.java).get()
        index.findViewById<View>(R.id.new_note).performClick()

        val controller = openEditor(index)
        val editor = controller.get()
        val model = editor.viewModel
        // Changes the first item's text through the view model, as typing would.
        model.updateNoteItem(model.note.items.first().copy(text = "Birthday gifts"))
        Launcher.await { model.note.itemsText.startsWith("Birthday gifts") }
        // Back opens the note's folder; leaving the editor saves the note.
        editor.onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        // A non-null noteFile id shows that the save on leaving has stored the note.
        Launcher.await { model.noteFile?.id != null }

        val folder = Launcher.next(editor, NoteFolderDetailActivity::class.java).get()
        // Retries until the folder list has loaded and bound the saved note's row.
        Launcher.await { runCatching { row(folder, folder.binding.recyclerview, "Birthday gifts") }.isSuccess }
        row(folder, folder.binding.recyclerview, "Birthday gifts").performClick()
        // itemsText ends each item with a newline, hence "Birthday gifts\n".
        assertEquals("Birthday gifts\n", openEditor(folder).get().viewModel.note.itemsText)

        // The search row heads the folder's list.
        Launcher.layout(folder.window.decorView)
        // Child 0 is the search row, so the layout call above must come first.
        folder.binding.recyclerview.getChildAt(0).performClick()
        val search = Launcher.next(folder, NoteSearchActivity::class.java).get()
        search.findViewById<EditText>(R.id.input).setText("Birthday")
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)
        // Each round idles 300 ms so the typed query has time to produce results.
        Launcher.await { Launcher.idleFor(300); (results.adapter?.itemCount ?: 0) > 0 }
        row(search, results, "Birthday gifts").performClick()
        assertEquals("Birthday gifts\n", openEditor(search).get().viewModel.note.itemsText)

        // Resuming the home makes it count the saved note.
        homeController.pause().resume()
        Launcher.idleFor(1500)
        assertEquals("1", home.findViewById<TextView>(R.id.notesQuantityTv).text.toString())
        // A long click starts selection, the delete action asks for confirmation, and rightBtn
        // confirms it.
        row(folder, folder.binding.recyclerview, "Birthday gifts").performLongClick()
        folder.binding.itemDelete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rightBtn).performClick()
        Vault.settle()
        Launcher.tap(home.findViewById(R.id.itemRecycleCL))
        val bin = Launcher.next(home, RecycleBinActivity::class.java).get()
        // One item in the bin shows the deleted note went there.
        Launcher.await { bin.findViewById<RecyclerView>(R.id.recycleBinList).adapter?.itemCount == 1 }
    }

    @Test
    fun theHomeImportSheetsNotesEntryOpensANewNote() {
        val home = Launcher.openHomeFirstTime().get()
        Launcher.passFirstRunSteps(home)
        Launcher.tap(home.findViewById(R.id.homeAddIv))
        Launcher.idleFor(1000)
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<ImportOptionsDialog>().single()
        Screen.tapText(sheet.dialog!!.window!!.decorView, home.getString(R.string.mask_notes))
        // A null noteFile id shows that the sheet's notes entry opened a new, unsaved note.
        assertNull(openEditor(home).get().viewModel.noteFile?.id)
    }
}
