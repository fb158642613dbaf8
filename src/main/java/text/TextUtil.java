package text;

public class TextUtil {

    /** How many times c occurs in text. */
    public static int countChar(CharSequence text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) count++;
        }
        return count;
    }
}
