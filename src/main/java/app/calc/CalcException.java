/*
 * Unchecked exception the calculator throws when an expression cannot be parsed or evaluated.
 */
package app.calc;

public class CalcException extends RuntimeException {
    public CalcException() {
        super();
    }

    public CalcException(String message) {
        super(message);
    }
}
