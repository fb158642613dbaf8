package app.calc;

import com.ht.calclock.widget.caclute.CalcuET;

/**
 * The calculator field takes its input from the on-screen keypad only: the system keyboard never
 * opens for it, while the cursor stays visible so keys are inserted where it stands.
 */
public class EditTextSetup {

    /** Called by the field itself when it is built. */
    public static void apply(CalcuET editText) {
        editText.setShowSoftInputOnFocus(false);
        editText.setCursorVisible(true);
    }

    /** Called by a screen once its keypad is ready: the field takes the focus for the cursor. */
    public static void setup(CalcuET editText) {
        apply(editText);
        editText.requestFocus();
    }
}
