/*
 * Holds one label string; copy and get both return a new LabelValue with the same text.
 */
package app.shape.preset;

public final class LabelValue extends Copyable {

    public String text;

    public LabelValue(String text) {
        this.text = text;
    }

    @Override
    public Copyable copy() {
        return new LabelValue(this.text);
    }

    @Override
    public Copyable get() {
        return this.copy();
    }

}
