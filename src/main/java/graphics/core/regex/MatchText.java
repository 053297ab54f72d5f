/*
 * Base type whose string form is whatever getText() returns.
 */
package graphics.core.regex;

public abstract class MatchText {
    public abstract String getText();

    public MatchText(String text) {
    }

    public String toString() {
        String text = this.getText();
        return text;
    }
}
