/*
 * Token of kind 3 that carries a double value along with its text.
 */
package app.layout;

public final class NumericProperty extends Token {
    public double value;

    public NumericProperty(String str, double d) {
        super(str, 3);
        this.value = d;
    }
}
