package text

object TextUtil {
    /** How often c occurs in text (the calculator views count '^' to size their lines). */
    @JvmStatic
    fun countChar(text: CharSequence?, c: Char): Int = text?.count { it == c } ?: 0
}
