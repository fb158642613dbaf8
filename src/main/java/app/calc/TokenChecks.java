/*
 * Static predicates that classify calculator characters and tokens; isNumberChar relies on the
 * regex CalcSymbols builds at class load.
 */
package app.calc;

public class TokenChecks {

    /**
     * 判断字符串是否包含 i 或 I
     */
    public static boolean isInfinityText(String token) {
        return token.contains("i") || token.contains("I");
    }


    /**
     * 检查字符是否为数字或允许的字符
     */
    public static boolean isNumberChar(char c) {
        return String.valueOf(c).matches(CalcSymbols.VALID_CHARS_REGEX);
    }


    /**
     * 检查字符串是否仅包含数字
     */
    public static boolean isDigitsOnly(String str) {
        // An empty string returns true, since the loop never runs.
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNegative(final String temp) {
        return temp.startsWith(String.valueOf(CalcSymbols.MINUS_SIGN)) || temp.startsWith(CalcSymbols.MINUS_TEXT);
    }

    /**
     * 检查字符是否为运算符
     */
    public static boolean isOperatorChar(char c) {
        // 加减乘除（含除号）、乘方运算符
        final String MATH_OPERATORS = "" + CalcSymbols.PLUS_SIGN + CalcSymbols.MINUS_SIGN
                + CalcSymbols.DIVIDE_SIGN + CalcSymbols.MULTIPLY_SIGN + CalcSymbols.POWER_SIGN;
        // Unlike ExprUtils.isOperatorChar, this recognizes ÷, × and ^, but not ASCII * or /.
        return (MATH_OPERATORS.indexOf(c) != -1);
    }

    /**
     * 检查字符串是否为运算符
     */
    public static boolean isOperatorString(String s) {
        // Looks at the first character only; an empty string throws
        // StringIndexOutOfBoundsException.
        return isOperatorChar(s.charAt(0));
    }
}
