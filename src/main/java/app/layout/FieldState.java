/*
 * Mutable record of a ListNumbering source, a kind code, a position and text, which starts empty.
 */
package app.layout;

public final class FieldState {
    public ListNumbering source;
    public int kind;
    public String text;
    public int position;

    public FieldState(ListNumbering source, int kind) {
        this.source = source;
        this.kind = kind;
        this.text = "";
    }
}
