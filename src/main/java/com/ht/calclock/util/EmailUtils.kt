package com.ht.calclock.util

object EmailUtils {
    /** Hides the name part of an address but its first two characters: "john.doe@gmail.com" gives "jo****@gmail.com". */
    fun maskEmail(email: String): String {
        val at = email.indexOf('@')
        val name = if (at < 0) email else email.substring(0, at)
        return name.take(if (name.length > 2) 2 else 1) + "****" + (if (at < 0) "" else email.substring(at))
    }
}
