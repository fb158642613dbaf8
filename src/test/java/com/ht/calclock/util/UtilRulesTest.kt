/*
 * Pins the rules of small helpers: DES hiding of vault file names round-trips and leaves
 * non-cipher text alone, byte sizes step by 1024, only digits count as a password, and days
 * compare in the default time zone.
 */
package com.ht.calclock.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilRulesTest {
    @Test
    fun vaultFileNameSurvivesDesRoundTrip() {
        val name = "1734321600000_i_ab12CD34.jpg"
        val hidden = DesCipher.encrypt(name)
        assertNotEquals(name, hidden)
        // The hidden name must consist of upper-case hex digits only.
        assertTrue(hidden.matches(Regex("[0-9A-F]+")))
        assertEquals(name, DesCipher.decrypt(hidden))
    }

    @Test
    fun nameThatIsNotCipherTextIsGivenBackAsItIs() {
        assertEquals("holiday.jpg", DesCipher.decrypt("holiday.jpg"))
    }

    @Test
    fun fileSizesAreShownInStepsOf1024() {
        assertEquals("512 B", FileSizeUtil.formatByteSize(512))
        // 1536 is 1.5 × 1024, so one decimal is kept; 2097152 is exactly 2 × 1024², so it is shown
        // without decimals.
        assertEquals("1.5 KB", FileSizeUtil.formatByteSize(1536))
        assertEquals("2 MB", FileSizeUtil.formatByteSize(2097152))
    }

    @Test
    fun onlyDigitKeysCountAsPasswordInput() {
        assertTrue(NumberUtil.isDigits("1234"))
        assertFalse(NumberUtil.isDigits("12.4"))
        assertFalse(NumberUtil.isDigits(""))
        assertFalse(PathUtil.isNumber(null))
    }

    @Test
    fun dayLabelsFollowTheLocalDate() {
        val zone = java.util.TimeZone.getDefault()
        // The default zone is process-wide, so it is put back in finally for the tests that
        // follow.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT+08:00"))
        try {
            fun at(local: String) = java.time.OffsetDateTime.parse("$local+08:00").toInstant().toEpochMilli()
            // 07:00 and 09:00 on one local day lie on both sides of midnight in UTC.
            assertTrue(DateHelper.isSameDayMillis(at("2026-12-17T07:00"), at("2026-12-17T09:00")))
            // 23:30 and 00:30 local are 15:30 and 16:30 UTC on one UTC day, but they fall on two
            // local days.
            assertFalse(DateHelper.isSameDayMillis(at("2026-12-17T23:30"), at("2026-12-18T00:30")))
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }
}
