package app.calc;

/**
 * Turns an expression as the display shows it into plain calculator input: the thousands
 * separators and spaces that formatting puts in are taken out.
 */
public class ExprPreprocessor {

    public String preprocess(String expr) {
        StringBuilder out = new StringBuilder(expr.length());
        for (char c : expr.toCharArray()) {
            if (c == CalcSymbols.THOUSANDS_SEPARATOR || Character.isWhitespace(c)) {
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }
}
