package app.layout;

public class TextBase extends PropertyHolder {

    ///The text; an empty string when none is set.
    public final String getText() {
        // Null is replaced once, so later calls return the same empty string.
        if (text == null)
            text = "";//$NON-NLS-1$
        return this.text;
    }

    public String text;
}
