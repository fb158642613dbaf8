/*
 * Checks FileDao against the app's database. One test round-trips a photo row. One moves a row
 * into the recycle bin and back through updateRecycleBinRecovery. One checks that a lookup by
 * empty task id or download link returns only the downloaded row. photo builds rows with fixed
 * fields, so two calls with the same name compare equal apart from the id.
 */
package com.ht.calclock.room

import com.ht.calclock.importfile.ImportType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The vault's database as the app opens it (appDb), through FileDao. */
@RunWith(RobolectricTestRunner::class)
class FileDaoTest {

    private fun photo(name: String) = FileMaskInfo(
        source = 1, fileName = name, currentPath = "/vault/$name", currentParentDir = "/vault",
        fileType = ImportType.IMAGE, size = 2048L, updateTime = 100L, suffix = "jpg", rotate = 90f
    )

    @Test
    fun aFileWrittenThroughTheDaoReadsBack() {
        val id = appDb.fileDao.insert(photo("a"))
        // Reads through the getter form of the same database and DAO.
        val read = getAppDb().getFileDao().queryDataById(id)
        assertNotNull(read)
        // Comparing with copy(id = id) shows every field the builder set survives the round trip.
        assertEquals(photo("a").copy(id = id), read)
        assertEquals(ImportType.IMAGE, read!!.fileType)
        assertTrue(read.isExists)
    }

    @Test
    fun aDeletedFileLeavesItsAlbumForTheRecycleBinUntilRestored() {
        val dao = appDb.fileDao
        val id = dao.insert(photo("b"))
        // As the assertions show, a nonzero second argument puts the row in the bin and out of the
        // image list, and a zero one takes it back out.
        dao.updateRecycleBinRecovery(id, 500L, 200L, 0L)
        assertFalse(dao.getMediaTypeItems(ImportType.IMAGE, 1).any { it.id == id })
        assertTrue(dao.getRecycleBinItems().any { it.id == id })
        assertEquals(1, dao.getRecycleBinItemCount())

        dao.updateRecycleBinRecovery(id, 0L, 300L, 0L)
        assertTrue(dao.queryFolder("/vault", ImportType.IMAGE).any { it.id == id })
        assertEquals(0, dao.getRecycleBinItemCount())
    }

    @Test
    fun aDownloadsLookupByTaskIdOrLinkLeavesImportedFilesOut() {
        // Imported files have an empty task id too; a download inserted with none must not find
        // (and so delete) them.
        val dao = appDb.fileDao
        dao.insert(photo("c"))
        val link = "https://v.test/a.mp4"
        val id = dao.insert(photo("d").copy(source = 2, downloadLink = link))
        // The imported photo c is left out, so only the downloaded row's id comes back for the
        // empty task id and the link.
        assertEquals(listOf(id), dao.queryDataByLinkageTaskIdOrDownloadLink("", link).map { it.id })
    }
}
