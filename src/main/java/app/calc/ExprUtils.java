/*
 * Static helpers that turn calculator input text into tokens for Calculator.
 * normalizeWithTokenizer runs the preprocessor first, then normalizeExpression.
 * normalizeExpression collapses repeated signs, swaps display symbols for ASCII operators and
 * names, and trims a trailing operator. It then closes brackets with balanceBrackets, and tokenize
 * splits the result into numbers, operators and brackets.
 */
package app.calc;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExprUtils {
    public static final String PLACEHOLDER = "?";
    public static final String SCI_NOTATION_PATTERN = ".*\\d+E\\d+.*";

    /**
     * 平衡括号
     */
    public static String balanceBrackets(String expr) {
        // Counts each bracket kind separately and pads the shortfall: missing closers are appended
        // and missing openers prepended. Example: "(2+3" becomes "(2+3)" and "2)" becomes "(2)".
        // Order is not checked, so ")(" comes back as is.
        char[] chars = expr.toCharArray();
        int leftCount1 = 0, rightCount1 = 0;  // ()
        int leftCount2 = 0, rightCount2 = 0;  // []
        int leftCount3 = 0, rightCount3 = 0;  // {}
        for (char c : chars) {
            switch (c) {
                case '(':
                    leftCount1++;
                    break;
                case ')':
                    rightCount1++;
                    break;
                case '[':
                    leftCount2++;
                    break;
                case ']':
                    rightCount2++;
                    break;
                case '{':
                    leftCount3++;
                    break;
                case '}':
                    rightCount3++;
                    break;
                default:
                    break;
            }
        }
        StringBuilder sb = new StringBuilder(expr);
        // 处理()
        if (leftCount1 > rightCount1) {
            for (int i = 0; i < leftCount1 - rightCount1; i++) {
                sb.append(")");
            }
        } else if (rightCount1 > leftCount1) {
            for (int i = 0; i < rightCount1 - leftCount1; i++) {
                sb.insert(0, "(");
            }
        }
        // 处理[]
        if (leftCount2 > rightCount2) {
            for (int i = 0; i < leftCount2 - rightCount2; i++) {
                sb.append("]");
            }
        } else {
            for (int i = 0; i < rightCount2 - leftCount2; i++) {
                sb.insert(0, "[");
            }
        }
        // 处理{}
        if (leftCount3 > rightCount3) {
            for (int i = 0; i < leftCount3 - rightCount3; i++) {
                sb.append("}");
            }
        } else {
            for (int i = 0; i < rightCount3 - leftCount3; i++) {
                sb.insert(0, "{");
            }
        }
        return sb.toString();
    }

    /**
     * 规范表达式
     */
    public static String normalizeExpression(String input) {
        // Repeats until no pair is left: "5--3" becomes "5+3" and "---5" becomes "+-5".
        while (input.contains("--")) {
            input = input.replace("--", "+");
        }
        while (input.contains("++")) {
            input = input.replace("++", "+");
        }
        // 移除占位符
        input = input.replace(ExprUtils.PLACEHOLDER, "");
        // 符号替换
        input = input.replace(CalcSymbols.DIVIDE_SIGN, '/');
        input = input.replace(CalcSymbols.MULTIPLY_SIGN, '*');
        input = input.replace("√", "Sqrt");
        input = input.replace("∑", "Sum");
        input = input.replace("∫", "Int");
        input = input.replace("∞", "Infinity");
        input = input.replace("π", "PI");
        input = input.replace("∏", "Product");
        // Percent becomes a division by 100 before tokenizing: "50%" turns into "50/(100)".
        input = input.replace(CalcSymbols.PERCENT, "/(100)");
        // 去除末尾运算符
        if (input.length() > 0 && isOperatorChar(input.charAt(input.length() - 1))) {
            input = input.substring(0, input.length() - 1);
        }
        // 科学计数法中的 E 替换为 (10^
        Pattern pattern = Pattern.compile(ExprUtils.SCI_NOTATION_PATTERN);
        Matcher matcher = pattern.matcher(input);
        // When digits-E-digits appear, every E becomes "(10^" and balanceBrackets later closes it:
        // "1E5" becomes "1(10^5)".
        if (matcher.matches()) {
            input = input.replaceAll("E", "(10^");
        }
        // 小写 e 转为大写 E
        input = input.replaceAll("e", "E");
        return balanceBrackets(input);
    }

    /**
     * 基于 ExprPreprocessor 规范表达式
     */
    public static String normalizeWithTokenizer(String expr, ExprPreprocessor tokenizer) {
        String processed = tokenizer.preprocess(expr);
        return normalizeExpression(processed);
    }

    /**
     * 分词
     */
    public static String[] tokenize(String expr) {
        // Splits on operator and bracket characters and gathers everything else (digits, dots,
        // names) into one token. A minus at index 0 gets a "0" token before it, so "-5+2" gives 0,
        // -, 5, +, 2. A minus after an operator or opening bracket joins the number as its sign,
        // so "3*-2" gives 3, *, -2.
        List<String> tokens = new ArrayList<>();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < expr.length(); i++) {
            char c = expr.charAt(i);
            // 处理负号
            if (i == 0 && c == CalcSymbols.MINUS_SIGN) {
                tokens.add("0");
            }
            if (c == CalcSymbols.MINUS_SIGN && i > 0
                    && (isOperatorChar(expr.charAt(i - 1)) || "([{".indexOf(expr.charAt(i - 1)) >= 0)) {
                buffer.append(c);
            } else if (isOperatorChar(c) || isBracket(c)) {
                if (buffer.length() > 0) {
                    tokens.add(buffer.toString());
                    buffer = new StringBuilder();
                }
                tokens.add(String.valueOf(c));
            } else {
                buffer.append(c);
            }
        }
        if (buffer.length() > 0) {
            tokens.add(buffer.toString());
        }
        return tokens.toArray(new String[0]);
    }

    /**
     * 判断字符是否为运算符
     */
    public static boolean isOperatorChar(char c) {
        // Covers ASCII operators only; TokenChecks.isOperatorChar checks the display signs
        // instead.
        return c == CalcSymbols.PLUS_SIGN ||
                c == CalcSymbols.MINUS_SIGN ||
                c == '*' ||
                c == '/';
    }

    /**
     * 是否含有比较运算符
     */
    public static boolean hasComparison(String expr) {
        // Returns false for null or empty text.
        return !TextUtils.isEmpty(expr) && (expr.contains("<") || expr.contains(">"));
    }

    /**
     * 判断是否为括号
     */
    public static boolean isBracket(char c) {
        return c == '(' ||
                c == ')' ||
                c == '{' ||
                c == '}' ||
                c == '[' ||
                c == ']';
    }

}
