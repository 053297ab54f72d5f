/*
 * Pairs a name, passed to the base class, with a text value.
 */
package app.layout;

public final class LabeledText extends Labeled3 {
    public String text;

    public LabeledText(String name, String data) {
        super(name);
        this.text = data;
    }

    public final String getText() {
        return text;
    }
}
