/*
 * Keeps a calculator expression field within length and simple syntax rules. insertText first
 * checks the length. With checkSyntax on, it then rebuilds the text from the part before the
 * selection, the value and the part after it. Along the way it refuses or replaces single
 * characters that would give a second decimal separator, a leading operator or stacked operators.
 * The editing helpers write through setText, which this class overrides to ignore null and put the
 * cursor at the end, so each helper sets the cursor again afterwards.
 */
package com.ht.calclock.widget.caclute;

import app.calc.TokenChecks;
import app.calc.CalcSymbols;
import app.calc.EditTextSetup;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ht.calclock.AppResources;
import com.ht.calclock.util.ToastUtils;

public class CalcuET extends ResizingEditText {
    public boolean programmaticEdit = false;
    public boolean checkSyntax = true;
    public int maxLength = 70;
    public static final char PLACEHOLDER_CHAR = '✿';

    public static final String EXAMPLE_EQUATION_1 = "3x + 1 = 10";
    public static final String EXAMPLE_EQUATION_2 = "5y + 2 = 22";

    public static final String EXAMPLE_EQUATION_3 = "2z + 2 = 12";


    public static final int EXAMPLE_TYPE_1 = 1;

    public static final int EXAMPLE_TYPE_2 = 2;

    public static final int EXAMPLE_TYPE_3 = 3;
    public Context context;
    public final static String TAG = "CalculatorEditText";


    @Override
    public void insertText(String value) {
        // Counts the whole value against the current length without subtracting any selected text
        // it would replace: with maxLength 70 and 69 characters, inserting "ab" gives 71 and is
        // refused with a toast.
        if (wouldExceedMaxLength(value)) {
            ToastUtils.showLongTextToastOnApp(getContext().getString(AppResources.string.now_you_only_digits, maxLength));
           return;
        }

        if(checkSyntax) {
            String baseStr = getText().toString();

            int selectionStart = getSelectionStart();
            int selectionEnd = getSelectionEnd();

            // Text between selection start and end is dropped, so typing over a selection replaces
            // it; values longer than one character skip the rules below.
            String before = baseStr.substring(0, selectionStart);
            String after = baseStr.substring(selectionEnd);

            if (value.length() == 1) {
                char a = value.charAt(0);
                char prevChar = 0;

                // A separator is refused if the run of number characters ending at the cursor, or
                // the one starting there, already holds a separator.
                if (a == CalcSymbols.DECIMAL_SEPARATOR) {
                    int preCursor = selectionStart - 1;

                    while (preCursor >= 0 && TokenChecks.isNumberChar(getText().charAt(preCursor))) {
                        if (getText().charAt(preCursor) == CalcSymbols.DECIMAL_SEPARATOR) {
                            return;
                        } else {
                            preCursor--;
                        }
                    }

                    int postCursor = selectionStart;
                    while (postCursor < getText().length() && TokenChecks.isNumberChar(getText().charAt(postCursor))) {
                        if (getText().charAt(postCursor) == CalcSymbols.DECIMAL_SEPARATOR) {
                            return;
                        } else {
                            postCursor++;
                        }
                    }
                }

                if (selectionStart > 0) {
                    prevChar = getText().charAt(selectionStart - 1);
                }

                // An operator other than minus is refused at position 0, so an expression may
                // begin with "-" but not with "+".
                if (selectionStart == 0 && TokenChecks.isOperatorChar(a) &&  a != '-') {
                    return;
                }

                // Moves the insertion point back over the operators just before the cursor, so the
                // new operator replaces them: "5+" followed by another operator keeps the 5 and
                // the new operator. If that run reaches the first character, as with "-" then "+",
                // the input is refused.
                if (TokenChecks.isOperatorChar(a) &&  a != '-') {

                    while (TokenChecks.isOperatorChar(prevChar)) {
                        if (selectionStart == 1) {
                            return;
                        }

                        selectionStart = selectionStart - 1;
                        if (selectionStart > 0) {
                            prevChar = getText().charAt(selectionStart - 1);
                        } else {
                            prevChar = 0;
                        }

                        before = before.substring(0, selectionStart);
                    }
                }

                if (a == '\u00b0' && TokenChecks.isOperatorChar(prevChar)) {
                    return;
                }

                // A minus after a minus is refused, and after a plus it replaces the operator run,
                // so "5+" becomes "5-"; after any other character it is inserted as is.
                if (a == '-') {
                    if (prevChar == '-') {
                        return;
                    } else if (prevChar == '+') {
                        while (TokenChecks.isOperatorChar(prevChar)) {
                            if (selectionStart == 1) {
                                return;
                            }
                            selectionStart = selectionStart - 1;
                            if (selectionStart > 0) {
                                prevChar = getText().charAt(selectionStart - 1);
                            } else {
                                prevChar = 0;
                            }
                            before = before.substring(0, selectionStart);
                        }
                    }
                }
            }

            // setSelection must come after setText because the overridden setText moves the cursor
            // to the end; selectionStart may have moved left when operators were replaced.
            programmaticEdit = true;
            setText(before + value + after);
            setSelection(selectionStart + value.length());
            programmaticEdit = false;
        }
        else {
            // Without syntax checks the value goes straight into the Editable at the cursor, with
            // no rules and no length change to the selection; a negative start is clamped to 0.
            int cursorPosition = Math.max(0, getSelectionStart());
            getText().insert(cursorPosition, value);
        }

    }


    public CalcuET(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CalcuET(Context context, AttributeSet attr) {
        super(context, attr);
        initAttributes(context, attr);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attr) {
        this.context = context;
        EditTextSetup.apply(this);
    }

    public String backspace() {
        String baseStr = getText().toString();
        int selectionStart = getSelectionStart();

        // Holds the character just before the cursor; with the cursor at 0 it is "".
        String deletedChar = selectionStart > 0 ? String.valueOf(baseStr.charAt(selectionStart - 1)) : "";

        String before = baseStr.substring(0, selectionStart);
        String after = baseStr.substring(selectionStart);

        // With the cursor at 0 nothing is removed. Otherwise the cursor moves back two places if
        // the stored text came out two characters shorter than the original, and one place in any
        // other case.
        if (selectionStart != 0) {
            before = before.substring(0, before.length() - 1);
            setText(before + after);
            if (getText().length() == baseStr.length() - 2) {
                setSelection(selectionStart - 2);
            } else {
                setSelection(selectionStart - 1);
            }
        }

        return deletedChar;
    }

    public void clear() {
        this.setText("");
    }


    public boolean wouldExceedMaxLength(String value) {
        int baseLength = getText().length();
        return value.length() + baseLength > maxLength;
    }

    @Override
    public String getCleanText() {
        return getText().toString();
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void toggleSign() {
        String text = getText().toString();
        String postToggleText = "";
        // Only the sign at the very start of the text is toggled, not the number at the cursor.
        if (text.startsWith("-")) {
            postToggleText = text.substring(1);
        } else {
            if (wouldExceedMaxLength("-")) {
                return;
            }
            postToggleText = "-" + text;
        }
        setText(postToggleText);
        setSelection(postToggleText.length());
    }

    public void moveCursorNext() {
        if (getSelectionStart() == getText().length()) {
            setSelection(0);
        } else {
            setSelection(getSelectionStart() + 1);
        }
    }

    public void setTextKeepCursor(Editable value) {
        // The cursor is read before setText because the override moves it to the end; the old
        // position must still fit inside the new text.
        int cursorPosition = getSelectionStart();
        this.setText(value);
        this.setSelection(cursorPosition);
    }

    public void setCheckSyntax(boolean checkSyntax) {
        this.checkSyntax = checkSyntax;
    }

    public void setExampleType(int exampleType) {
        // Any type other than the three constants keeps the first example as the hint.
        String exampleEquation = EXAMPLE_EQUATION_1;
        switch (exampleType) {
            case EXAMPLE_TYPE_1:
                exampleEquation = EXAMPLE_EQUATION_1;
                break;
            case EXAMPLE_TYPE_2:
                exampleEquation = EXAMPLE_EQUATION_2;
                break;
            case EXAMPLE_TYPE_3:
                exampleEquation = EXAMPLE_EQUATION_3;
                break;
        }
        this.setHint(String.format(context.getString(AppResources.string.such_as_an), exampleEquation));
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text is ignored and the current text stays. Otherwise the cursor goes to the end
        // after the base class has set and resized the text.
        if (text == null) {
            return;
        }
        super.setText(text, type);
        if (getText() != null) {
            setSelection(getText().length());
        }
    }
}
