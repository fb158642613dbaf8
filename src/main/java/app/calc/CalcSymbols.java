/*
 * Holds the calculator's display and operator characters and builds the regex pair that classifies
 * allowed number characters. The static block calls initSymbols when the class loads. initSymbols
 * sets the separator and space fields first, then builds VALID_CHARS_REGEX and INVALID_CHARS_REGEX
 * from them. TokenChecks.isNumberChar matches single characters against the valid pattern.
 */
package app.calc;

import java.util.regex.Pattern;

public class CalcSymbols {

    // 特殊符号定义
    public static final char INFINITY_SIGN = '∞';  // 无穷大符号
    public static final char DEGREE_SIGN = '°';    // 角度符号
    public static final char MINUS_SIGN = '-';     // 减号
    public static final char MULTIPLY_SIGN = '×';   // 乘号
    public static final char PLUS_SIGN = '+';      // 加号
    public static final char DIVIDE_SIGN = '÷';     // 除号
    public static final char POWER_SIGN = '^';      // 乘方符号
    /**
     * Used as the description of the parenthesis key in KeyFactory.createKeypad.
     */
    public static final String PAREN_PAIR_LABEL = "（ ）";
    public static final String OPEN_PAREN = "(";
    public static final String CLOSE_PAREN = ")";
    /**
     * Also the percent token in Calculator.toRpn; ExprUtils.normalizeExpression rewrites it as
     * /(100) before tokenizing.
     */
    public static final String PERCENT = "%";
    public static final String MINUS_TEXT = "-";
    public static final String MULTIPLY_TEXT = "×"; // ×
    public static final String PLUS_TEXT = "+";
    public static final String DIVIDE_TEXT = "÷"; // ÷
    public static final String EQUALS = "=";
    public static final String ZERO = "0";
    public static final String DOT = ".";
    public static final String ZERO_DOT = "0.";
    public static final String CLEAR_LABEL = "Clear";
    public static final String BACK_LABEL = "BACK";

    /**
     * 正则表达式：匹配无效字符（非 A-F、数字、小数点、空格）
     */
    public static String INVALID_CHARS_REGEX;
    /**
     * 正则表达式：仅允许 A-F、数字、小数点及空格
     */
    public static String VALID_CHARS_REGEX;
    /**
     * 千位分隔符
     */
    public static char THOUSANDS_SEPARATOR;
    /**
     * 小数点分隔符
     */
    public static char DECIMAL_SEPARATOR;
    /**
     * 空格字符
     */
    public static char SPACE_CHAR_1;
    public static char SPACE_CHAR_2;
    public static char SPACE_CHAR_3;
    public static char SPACE_CHAR_4;

    static {
        // Runs at class load, so the regex fields are set before any caller reads them; calling
        // initSymbols again resets every field here to the same values.
        initSymbols();
    }

    /**
     * 初始化格式化与校验常量
     */
    public static void initSymbols() {
        DECIMAL_SEPARATOR = '.';
        SPACE_CHAR_1 = ' ';
        SPACE_CHAR_2 = ' ';
        SPACE_CHAR_3 = ' ';
        SPACE_CHAR_4 = ' ';
        THOUSANDS_SEPARATOR = ',';
        // 构建合法字符集合（A-F + 数字 + 小数点 + 空格）
        StringBuilder validCharSet = new StringBuilder();
        // Pattern.quote wraps each separator in \Q...\E so it stays literal inside the character
        // class; only uppercase A-F are listed, so 'a' falls in the invalid set.
        validCharSet.append("A-F0-9");  // A-F 与 0-9
        validCharSet.append(Pattern.quote(String.valueOf(DECIMAL_SEPARATOR)));    // 小数点（转义）
        validCharSet.append(Pattern.quote(String.valueOf(SPACE_CHAR_1)))
                .append(Pattern.quote(String.valueOf(SPACE_CHAR_2)))
                .append(Pattern.quote(String.valueOf(SPACE_CHAR_4)))
                .append(Pattern.quote(String.valueOf(SPACE_CHAR_3)));

        // 生成校验正则表达式
        VALID_CHARS_REGEX = "[" + validCharSet + "]";
        INVALID_CHARS_REGEX = "[^" + validCharSet + "]";

    }
}
