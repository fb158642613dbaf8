/*
 * Runs FileImportWorker directly, without WorkManager scheduling, on the inputs it reads: a JSON
 * task file of MediaInfo entries, a task count, a target folder and an import type. One test
 * checks that a picked file moves into the target folder under an encrypted name and gets a
 * database row. The other checks that a missing task file fails with failure type 0.
 */
package com.ht.calclock.worker

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.google.gson.Gson
import com.ht.calclock.App
import com.ht.calclock.importfile.ImportType
import com.ht.calclock.manager.MediaInfo
import com.ht.calclock.room.appDb
import com.ht.calclock.util.DesCipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class FileImportWorkerTest {

    private fun worker(input: Data): FileImportWorker {
        // The one executor backs both the worker's background executor and the task executor
        // wrapper.
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.IO, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                // A factory that builds no workers, plus progress and foreground updaters that
                // complete at once with null, because the worker is called directly.
                override fun createWorker(c: android.content.Context, n: String, p: WorkerParameters) = null
            },
            { _, _, _ -> Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) }
        )
        return FileImportWorker(App.getAppContext(), params)
    }

    @Test
    fun pickedFileMovesIntoVaultUnderEncryptedNameAndIsRecorded() {
        // Emptied first, so single() below sees only this import's row.
        appDb.clearAllTables()
        val ctx = App.getAppContext()
        val picked = File(ctx.cacheDir, "holiday.jpg").apply { writeText("pixels") }
        val vault = File(ctx.filesDir, "vault/photo")
        val taskFile = File(ctx.cacheDir, "tasks.json").apply {
            writeText(Gson().toJson(listOf(MediaInfo(id = 1, displayName = picked.name, path = picked.absolutePath, size = picked.length(), mimeType = "image/jpeg", uri = ""))))
        }
        val input = Data.Builder().putString("taskFile", taskFile.absolutePath).putInt("totalTasks", 1)
            .putString("targetDirectory", vault.absolutePath).putString("fileType", ImportType.IMAGE.name).build()

        val result = runBlocking { worker(input).doWork() }

        assertTrue(result is ListenableWorker.Result.Success)
        assertFalse(picked.exists())
        val row = appDb.fileDao.loadAll().single()
        val stored = File(row.currentPath)
        assertTrue(stored.exists())
        assertEquals("pixels", stored.readText())
        // Stored names end in +HT; the part before it must decrypt to digits, _i_, eight word
        // characters and the original extension.
        assertTrue(stored.name.endsWith("+HT"))
        assertTrue(DesCipher.decrypt(stored.name.removeSuffix("+HT")).matches(Regex("\\d+_i_\\w{8}\\.jpg")))
        // The row keeps the display name without its extension.
        assertEquals("holiday", row.fileName)
        assertEquals(picked.absolutePath, row.originalPath)
        assertEquals(ImportType.IMAGE, row.fileType)
    }

    @Test
    fun missingTaskFileFailsWithCodeZero() {
        val input = Data.Builder().putString("taskFile", File(App.getAppContext().cacheDir, "none.json").absolutePath).build()
        val result = runBlocking { worker(input).doWork() }
        assertTrue(result is ListenableWorker.Result.Failure)
        // -9 comes back only if the failure output has no failureType key.
        assertEquals(0, result.outputData.getInt("failureType", -9))
    }
}
