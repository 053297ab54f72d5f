/*
 * Pairs a font name with a character code and provides two shared public symbols for a checked and
 * an unchecked box. Their fields are public and mutable, so copy(), a shallow clone, gives a
 * private instance to change. Because the class implements Cloneable, the catch branch is not
 * reached by Object.clone.
 */
package app.layout;

public final class FontSymbol implements Cloneable {
    public static FontSymbol CHECKED_BOX = new FontSymbol("MS Gothic", 0x2612); // Unicode Character 'BALLOT BOX WITH X'
    public static FontSymbol UNCHECKED_BOX = new FontSymbol("MS Gothic", 0x2610); // Unicode Character 'BALLOT BOX'
    public String name;
    public int charCode;

    public FontSymbol(String name, int charCode) {
        this.name = name;
        this.charCode = charCode;
    }

    public final FontSymbol copy() {
        try {
            return (FontSymbol)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
