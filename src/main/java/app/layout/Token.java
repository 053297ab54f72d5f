package app.layout;

/** A token of CSS text: the text it was read from and its token type. */
public class Token {
    public String text;
    public int type;

    public Token(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public String text() {
        return getText();
    }
}
