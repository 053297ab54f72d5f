/*
 * A Token that also carries a text string, and getText returns that string.
 */
package app.layout;

public final class NamedValue5 extends Token {

    public String text;

    public NamedValue5(String s, String s1, int i) {
        super(s, i);
        this.text = s1;
    }

    @Override
    public final String getText() {
        return this.text;
    }
}
