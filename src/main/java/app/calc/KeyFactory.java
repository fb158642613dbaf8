/*
 * Builds the KeyButton models for the calculator keypad. createKeypad fills a 5×4 grid through
 * createDigitKey, createKey and createFunctionKey, and each of these goes through
 * KeyButton.Builder. The color helpers load ColorStateList resources from
 * App.AppContextHolder2.getContext(), so that context must be available before any key is built.
 * The select flag passed to createKeypad decides which keys are disabled and how the equals key is
 * styled.
 */
package app.calc;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.ht.calclock.App;
import com.ht.calclock.AppResources;

public class KeyFactory {

    // ------------------------------------------------------------ 数字按键 ------------------------------------------------------------
    public static KeyButton createDigitKey(int number) {
        // Only single digits have a string resource; anything outside 0-9 throws
        // IllegalArgumentException before a key is built.
        if (number < 0 || number > 9) {
            throw new IllegalArgumentException("digit must be 0-9");
        }
        // Starts as the digit-0 resource, so 0 needs no case of its own.
        int digitId = AppResources.string.caclu_board_digit0;
        switch (number) {
            case 1:
                digitId = AppResources.string.caclu_board_digit1;
                break;
            case 2:
                digitId = AppResources.string.caclu_board_digit2;
                break;
            case 3:
                digitId = AppResources.string.caclu_board_digit3;
                break;
            case 4:
                digitId = AppResources.string.caclu_board_digit4;
                break;
            case 5:
                digitId = AppResources.string.caclu_board_digit5;
                break;
            case 6:
                digitId = AppResources.string.caclu_board_digit6;
                break;
            case 7:
                digitId = AppResources.string.caclu_board_digit7;
                break;
            case 8:
                digitId = AppResources.string.caclu_board_digit8;
                break;
            case 9:
                digitId = AppResources.string.caclu_board_digit9;
                break;
        }
        // Digit keys always get the white background and white text selector and are never
        // disabled or selected.
        return createKey(AppResources.drawable.back_key_white, KeyFactory.getWhiteTextColor(), digitId, String.valueOf(number), false);
    }

    /**
     * No text color is set, so Builder.build falls back to getWhiteTvTextColor; resId here is a
     * drawable rather than a string.
     */
    public static KeyButton createFunctionKey(int bg, int resId, String description) {
        return new KeyButton.Builder().setBackColor(bg)
                .setResId(resId)
                .setType(KeyButton.TYPE_FUNCTION)
                .setDescription(description)
                .build();
    }

    /**
     * The one select flag sets both the disable and select fields. The drawable id goes in through
     * setBackColor, and an id of 0 makes build throw IllegalArgumentException.
     */
    public static KeyButton createKey(int btn_drawable, ColorStateList textColor, int id, String desc, boolean select) {
        return new KeyButton.Builder().setBackColor(btn_drawable)
                .setResId(id)
                .setDisable(select)
                .setRenderColor(textColor)
                .setType(KeyButton.TYPE_DEFAULT)
                .setSelect(select)
                .setDescription(desc)
                .build();
    }


    /**
     * 创建键盘布局（5 行 4 列的二维按键数组）
     * <br>
     * <ul>
     * <li>第一行：Clear （ ） % ÷<br></li>
     * <li>第二行：  7 8 9 ×<br></li>
     * <li>第三行：  4 5 6 -<br></li>
     * <li>第四行：  1 2 3 +<br></li>
     * <li>第五行：  0 . BACK =<br></li>
     * </ul>
     * @param select 是否禁用非必要按键
     * @return 按键数组
     */
    @SuppressLint("ResourceAsColor")
    public static KeyButton[][] createKeypad(boolean select) {
        // keypad[r][c] is row r from the top, column c from the left.
        KeyButton[][] keypad = new KeyButton[5][4];
        //第一行：Clear （ ） % ÷ --------------------------------------------------------------------------------------------------
        keypad[0][0] = createKey(AppResources.drawable.back_key_ac, KeyFactory.getWhiteKeyTextColor(), AppResources.string.caclu_board_clear, CalcSymbols.CLEAR_LABEL, false);
        // With select true, the parenthesis, percent, divide, multiply, minus, plus, dot and
        // equals keys are created disabled and selected; digits, Clear and BACK are unaffected.
        keypad[0][1] = createKey(AppResources.drawable.back_key_ac, KeyFactory.getWhiteKeyTextColor(), AppResources.string.caclu_board_paren, CalcSymbols.PAREN_PAIR_LABEL, select);
        keypad[0][2] = createKey(AppResources.drawable.back_key_ac, KeyFactory.getWhiteKeyTextColor(), AppResources.string.caclu_board_remainder, CalcSymbols.PERCENT, select);
        keypad[0][3] = createKey(AppResources.drawable.back_key_ac, KeyFactory.getWhiteKeyTextColor(), AppResources.string.caclu_board_div, CalcSymbols.DIVIDE_TEXT, select);
        //第二行：  7 8 9 × --------------------------------------------------------------------------------------------------
        keypad[1][0] = createDigitKey(7);
        keypad[1][1] = createDigitKey(8);
        keypad[1][2] = createDigitKey(9);
        keypad[1][3] = createKey(AppResources.drawable.back_key_ac, KeyFactory.getWhiteKeyTextColor(), AppResources.string.caclu_board_mul, CalcSymbols.MULTIPLY_TEXT, select);
        //第三行：  4 5 6 - --------------------------------------------------------------------------------------------------
        keypad[2][0] = createDigitKey(4);
        keypad[2][1] = createDigitKey(5);
        keypad[2][2] = createDigitKey(6);
        keypad[2][3] = createKey(AppResources.drawable.back_key_ac, KeyFactory.getWhiteKeyTextColor(), AppResources.string.caclu_board_minus, CalcSymbols.MINUS_TEXT, select);
        //第四行：  1 2 3 + --------------------------------------------------------------------------------------------------
        keypad[3][0] = createDigitKey(1);
        keypad[3][1] = createDigitKey(2);
        keypad[3][2] = createDigitKey(3);
        keypad[3][3] = createKey(AppResources.drawable.back_key_ac, KeyFactory.getWhiteKeyTextColor(), AppResources.string.caclu_board_plus, CalcSymbols.PLUS_TEXT, select);
        //第五行：  0 . DEL = --------------------------------------------------------------------------------------------------
        keypad[4][0] = createDigitKey(0);
        keypad[4][1] = createKey(AppResources.drawable.back_key_white, KeyFactory.getWhiteKeyTextColor(), AppResources.string.caclu_board_dot, CalcSymbols.DOT, select);
        // BACK shows the delete icon drawable instead of a string resource.
        keypad[4][2] = createFunctionKey(AppResources.drawable.back_key_white, AppResources.drawable.ic_delete_number, CalcSymbols.BACK_LABEL);
        // select true gives back_key_blue with selector_blue_text; false gives
        // back_key_blue_select with selector_blue_text_select.
        keypad[4][3] = createKey(select ? AppResources.drawable.back_key_blue : AppResources.drawable.back_key_blue_select, getBlueTextColor(select), AppResources.string.caclu_board_equal, CalcSymbols.EQUALS, select);
        return keypad;
    }


    // ==================== 辅助方法 ====================

    // ------------------------------------------------------------ 白色按键文本颜色 ------------------------------------------------------------
    public static ColorStateList getWhiteKeyTextColor() {
        return ContextCompat.getColorStateList(App.AppContextHolder2.getContext(), AppResources.color.selector_white_key_text);
    }

    // ------------------------------------------------------------ 白色文本颜色 ------------------------------------------------------------
    public static ColorStateList getWhiteTextColor() {
        // Used here only for digit keys.
        return ContextCompat.getColorStateList(App.AppContextHolder2.getContext(), AppResources.color.selector_white_text);
    }

    // ------------------------------------------------------------ 默认文本颜色 ------------------------------------------------------------
    public static ColorStateList getWhiteTvTextColor() {
        // The default text color in Builder.build, which the BACK key ends up with.
        return ContextCompat.getColorStateList(App.AppContextHolder2.getContext(), AppResources.color.selector_white_text_tv);
    }


    // ------------------------------------------------------------ 创建指定颜色的 ColorStateList ------------------------------------------------------------
    @SuppressLint("ResourceAsColor")
    public static ColorStateList createSolidColorList(int color) {
        // One empty state set matches every view state, so the list reports the given color in all
        // states.
        int[] options = new int[]{color};
        int[][] states = new int[1][];
        states[0] = new int[]{};
        return new ColorStateList(states, options);
    }


    // ------------------------------------------------------------ 蓝色文本颜色状态列表 ------------------------------------------------------------
    public static ColorStateList getBlueTextColor(boolean select) {
        if (select) {
            return ContextCompat.getColorStateList(App.AppContextHolder2.getContext(), AppResources.color.selector_blue_text);
        } else {
            return ContextCompat.getColorStateList(App.AppContextHolder2.getContext(), AppResources.color.selector_blue_text_select);
        }
    }

}
