/*
 * Robolectric tests that drive the calculator the way the lock screen does. Keys are found by
 * their description, their string resources are joined into an expression, and Calculator's shared
 * instance evaluates and formats it. Other tests check which keys are disabled in selection mode,
 * the failures for division by zero and a leading operator, and that the AppResources ids equal
 * the generated R ids.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ht.calclock.App;
import com.ht.calclock.AppResources;
import com.ht.calclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculator behind the lock screen: the keypad as KeyFactory builds it, and Calculator. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private String type(KeyButton[][] keypad, String... labels) {
        StringBuilder expression = new StringBuilder();
        for (String label : labels) {
            KeyButton found = null;
            for (KeyButton[] row : keypad) {
                for (KeyButton key : row) {
                    // Every row is scanned, so keys match by label wherever they sit; if several
                    // keys share a label, the last one is used.
                    if (key.getDescription().equals(label)) found = key;
                }
            }
            expression.append(App.getContext().getString(found.getResId()));
        }
        return expression.toString();
    }

    @Test
    public void keypadTypesAnExpressionThatEvaluatesWithPrecedence() throws CalcException {
        KeyButton[][] keypad = KeyFactory.createKeypad(false);
        String expression = type(keypad, "1", "2", CalcSymbols.PLUS_TEXT, "3", CalcSymbols.MULTIPLY_TEXT, "4");
        assertEquals("12+3×4", expression);
        // Multiplication binds first: 3×4 gives 12, then 12+12 gives 24.
        assertEquals("24", Calculator.getInstance().evaluate(expression));
        // The display form groups the integer part in thousands with commas and keeps the
        // decimals.
        assertEquals("1,234.5", Calculator.getInstance().toDisplayText("1234.5").toString());
    }

    @Test
    public void selectDisablesOperatorKeysButNotDigits() {
        KeyButton[][] keypad = KeyFactory.createKeypad(true);
        // Indices are row then column: the key at [0][3] is disabled, while [1][0] stays enabled.
        assertTrue(keypad[0][3].isDisable());
        assertFalse(keypad[1][0].isDisable());
        assertEquals(AppResources.drawable.back_key_blue, keypad[4][3].getBackId());
    }

    @Test
    public void divisionByZeroAndMalformedInputFail() {
        assertThrows(ArithmeticException.class, () -> Calculator.getInstance().evaluate("7÷0"));
        assertThrows(CalcException.class, () -> Calculator.getInstance().evaluate("×7"));
    }

    @Test
    public void generatedIdsMatchAppResources() {
        assertEquals(AppResources.string.caclu_board_equal, R.string.caclu_board_equal);
        assertEquals(AppResources.drawable.back_key_ac, R.drawable.back_key_ac);
        assertEquals(AppResources.color.selector_blue_text, R.color.selector_blue_text);
    }
}
