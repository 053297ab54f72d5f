/*
 * Base for expressions that compute a double from a Marker3; copy clones the object and wraps
 * CloneNotSupportedException in IllegalStateException.
 */
package app.layout;

public abstract class NumericExpression implements Cloneable {
    public String label;

    public abstract double evaluate(Marker3 marker);

    public final NumericExpression copy() {
        try {
            return (NumericExpression) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
