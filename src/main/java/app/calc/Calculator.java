/*
 * Evaluates calculator expressions and formats the results for display. evaluate passes the text
 * through the tokenizer's preprocess step and ExprUtils normalization, then splits it into tokens.
 * toRpn reorders the tokens into postfix and evaluateRpn computes them with BigDecimal, returning
 * a plain string. formatResult and toDisplayText add thousands separators, drop a lone ".0"
 * fraction and draw any exponent at half size with RatioSizeSpan. getInstance hands out one shared
 * instance.
 */
package app.calc;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Stack;

public class Calculator {

    /**
     * 小数点精度
     */
    public final int PRECISION = 12;
    /**
     * Passed to ExprUtils.normalizeWithTokenizer on every evaluate call.
     */
    public final ExprPreprocessor tokenizer;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile Calculator INSTANCE; // 使用volatile关键字


    public Calculator() {
        tokenizer = new ExprPreprocessor();
        for (int i = 1; i < PRECISION; i++) {
        }
    }

    /**
     * The outer null check skips locking once the instance exists; the second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static Calculator getInstance() {
        if (INSTANCE == null) {
            synchronized (Calculator.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Calculator();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 格式化数字：整数部分按千位添加分隔符（如 1000.00 → 1,000.00）
     *
     * @param numberText 待格式化的数字文本
     * @return 格式化后的文本，numberText 为 null 时返回 null
     */
    public String formatNumber(final String numberText) {
        if (numberText == null) {
            return null;
        }
        // 按小数点拆分整数部分与小数部分（如 "1000.56" → "1000" 与 ".56"）
        int dotIndex = numberText.indexOf(".");
        // dotIndex > 0 requires a digit before the point; ".5" (index 0) goes whole to
        // groupThousands, which returns it unchanged because it contains a dot.
        if (dotIndex > 0) {
            String intPart = numberText.substring(0, dotIndex);
            String floatPart = numberText.substring(dotIndex);
            return groupThousands(intPart) + floatPart;
        }
        return groupThousands(numberText);
    }

    /**
     * Works only on integer text: input that contains a dot is returned untouched, and a leading
     * minus is stripped, the rest grouped recursively, and the minus put back. Example: "1234567"
     * collects "567", "234", then the head "1"; joining them in reverse gives "1,234,567". "-1234"
     * gives "-1,234".
     */
    public final String groupThousands(String intPart) {
        int dI = intPart.indexOf(".");
        if (dI != -1) {
            return intPart;
        }
        // 负号不参与分组
        if (intPart.startsWith("-")) {
            return "-" + groupThousands(intPart.substring(1));
        }

        int length = intPart.length();
        // 处理整数部分：从右往左每三位添加逗号（倒序处理）
        List<String> list = new ArrayList<>();
        while (length > 3) {
            // 截取末尾 3 位
            String group = intPart.substring(length - 3, length);
            list.add(group); // 按 3 的倍数逐段保存
            length -= 3; // 移动到下一段起点
        }
        list.add(intPart.substring(0, length));
        StringBuilder formattedInt = new StringBuilder();
        for (int i = list.size() - 1; i >= 0; i--) {
            formattedInt.append(list.get(i)).append(",");
        }
        formattedInt.deleteCharAt(formattedInt.length() - 1);
        return formattedInt.toString();
    }

    /**
     * Evaluates postfix tokens on a BigDecimal stack: numbers are pushed, and each operator pops
     * the right operand first, then the left. Example: 2 3 4 * + replaces 3 and 4 with 12, then 2
     * and 12 with 14, and returns "14". A non-numeric token makes the BigDecimal constructor throw
     * NumberFormatException, and division by zero throws ArithmeticException.
     */
    public final String evaluateRpn(String[] tokens) throws CalcException {
        Stack<BigDecimal> stack = new Stack<>();
        for (String token : tokens) {
            switch (token) {
                case "+":
                    if (2 > stack.size()) throw new CalcException("解析异常");
                    BigDecimal b1 = stack.pop();
                    BigDecimal a1 = stack.pop();
                    stack.push(a1.add(b1));
                    break;
                case "-":
                    if (2 > stack.size()) throw new CalcException("解析异常");
                    BigDecimal b2 = stack.pop();
                    BigDecimal a2 = stack.pop();
                    stack.push(a2.subtract(b2));
                    break;
                case "*":
                    if (2 > stack.size()) throw new CalcException("解析异常");
                    b2 = stack.pop();
                    a2 = stack.pop();
                    stack.push(a2.multiply(b2));
                    break;
                case "/":
                    if (2 > stack.size()) throw new CalcException("解析异常");
                    b2 = stack.pop();
                    a2 = stack.pop();
                    // Quotients always have scale 8, rounded half up: 1/3 gives 0.33333333 and
                    // 10/2 gives 5.00000000.
                    BigDecimal result = a2.divide(b2, 8, BigDecimal.ROUND_HALF_UP);
                    stack.push(result);
                    break;
                // Takes the right operand as a percentage of the left: 200 % 15 gives 200 × 0.15 =
                // 30.00. Through evaluate this token never arrives, because % is already rewritten
                // as /(100).
                case "%":
                    if (2 > stack.size()) throw new CalcException("解析异常");
                    b2 = stack.pop();
                    a2 = stack.pop();
                    BigDecimal b22 = b2.divide(BigDecimal.valueOf(100));
                    BigDecimal a22 = a2.multiply(b22);
                    stack.push(a22);
                    break;
                default:
                    stack.push(new BigDecimal(token));
                    break;
            }
        }
        // Exactly one value must remain; extra operands with no operator, such as "2 3", end up
        // here.
        if (1 != stack.size()) throw new CalcException("解析异常");
        return stack.pop().toPlainString();
    }


    /**
     * 计算表达式，返回结果
     *
     * @param expression 算术表达式
     * @return 算式计算结果字符串
     * @throws CalcException 异常情况（表达式非法等）
     */
    public String evaluate(String expression) throws CalcException {
        // 算术表达式规范化
        String tuo = ExprUtils.normalizeWithTokenizer(expression, tokenizer);
        // 算术表达式分词
        String[] tokens = ExprUtils.tokenize(tuo);
        // 算术表达式转后缀表达式
        String[] rpn = toRpn(tokens);
        // 后缀表达式计算
        return evaluateRpn(rpn);
    }

    /**
     * Strips the leading '=' that formatResult adds; subSequence on a SpannableString keeps the
     * exponent span.
     */
    public CharSequence toDisplayText(String asciiAnswerText) {
        CharSequence out = formatResult(asciiAnswerText);
        if (TextUtils.isEmpty(out)) return "";
        if (out.charAt(0) == '=') out = out.subSequence(1, out.length());
        return out;
    }

    public CharSequence formatResult(String newValue) {
        // Lowercasing lets an E exponent split on "e": "1.5E10" becomes mantissa "1.5" and
        // exponent "10".
        String subValue = newValue.toLowerCase().replaceAll("\\*", "");
        String subExponent = null;
        if (subValue.contains("e")) {
            String[] arr = subValue.split("e");
            subValue = arr[0];
            subExponent = arr[1];
        }
        // Drops the fraction only when it is exactly "0": "4.0" becomes "4", but "4.00" and "4.50"
        // stay.
        if (subValue.contains(".")) {
            String[] arr = subValue.split("\\.");
            if (arr.length > 1) {
                if ("0".equals(arr[1])) {
                    subValue = arr[0];
                }
            }
        }
        subValue = formatNumber(subValue);
        if (TextUtils.isEmpty(subExponent)) {
            return "=" + subValue;
        }
        // The exponent follows "×10" and is drawn at half size, so "=1.5×1010" shows the trailing
        // 10 small and raised as a power.
        String mid = "×10";
        String spanText = "=" + subValue + mid + subExponent;
        final SpannableString sp = new SpannableString(spanText);
        float proportion = 0.5f;
        sp.setSpan(new RatioSizeSpan(proportion), sp.length() - subExponent.length(), sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    // 中缀转后缀（逆波兰）
    public String[] toRpn(@NonNull String[] tokens) throws CalcException {
        // Shunting-yard conversion: operands go straight to the output queue and operators wait on
        // a stack. Example: 2 + 3 * 4 yields 2 3 4 * +, because * is pushed on top of + and both
        // are popped at the end.
        Queue<String> outputQueue = new LinkedList<>();
        Stack<String> operatorStack = new Stack<>();
        for (String token : tokens) {
            boolean isOperatorToken = CalcSymbols.PLUS_TEXT.equals(token) ||
                    CalcSymbols.MINUS_TEXT.equals(token) ||
                    "*".equals(token) ||
                    "/".equals(token) ||
                    CalcSymbols.OPEN_PAREN.equals(token) ||
                    CalcSymbols.CLOSE_PAREN.equals(token) ||
                    CalcSymbols.PERCENT.equals(token);
            if (!isOperatorToken) {
                outputQueue.offer(token);
            } else {
                if (CalcSymbols.PLUS_TEXT.equals(token) || CalcSymbols.MINUS_TEXT.equals(token)) {
                    // + and - have the lowest precedence, so they flush every stacked operator
                    // down to the nearest '(' and stay left-associative.
                    while (!operatorStack.isEmpty() && !CalcSymbols.OPEN_PAREN.equals(operatorStack.peek())) {
                        outputQueue.offer(operatorStack.pop());
                    }
                    operatorStack.push(token);
                } else if ("*".equals(token) || "/".equals(token)) {
                    // * and / flush only other * and /, leaving any + or - below them on the
                    // stack.
                    while (!operatorStack.isEmpty() &&
                            ("*".equals(operatorStack.peek()) ||
                                    "/".equals(operatorStack.peek()))) {
                        outputQueue.offer(operatorStack.pop());
                    }
                    operatorStack.push(token);
                } else if (CalcSymbols.OPEN_PAREN.equals(token)) {
                    operatorStack.push(token);
                } else if (CalcSymbols.PERCENT.equals(token)) {
                    outputQueue.offer(token);
                } else {
                    // A ')' pops operators until its '(' is found and discarded; if no '(' is
                    // found, CalcException is thrown.
                    boolean found = false;
                    while (!operatorStack.isEmpty()) {
                        if (CalcSymbols.OPEN_PAREN.equals(operatorStack.peek())) {
                            found = true;
                            operatorStack.pop();
                            break;
                        }
                        outputQueue.offer(operatorStack.pop());
                    }
                    if (!found) throw new CalcException("表达式异常");
                }
            }
        }
        while (!operatorStack.isEmpty()) {
            outputQueue.offer(operatorStack.pop());
        }
        return outputQueue.toArray(new String[0]);
    }

    /**
     * Applies the same ".0" trimming as formatResult to plain text without adding separators:
     * "=7.0" becomes "7", and null or empty input gives "".
     */
    public String trimTrailingZero(String newValue) {
        if (TextUtils.isEmpty(newValue)) return "";
        if (newValue.startsWith("=")) {
            newValue = newValue.substring(1);
        }
        if (newValue.contains(".")) {
            String[] arr = newValue.split("\\.");
            if (arr.length > 1) {
                if ("0".equals(arr[1])) {
                    newValue = arr[0];
                }
            }
        }
        return newValue;
    }
}
