/*
 * Indexed item created with 2 that carries a minimum and a maximum Token.
 */
package app.layout;

public final class RangeSpec extends IndexedItem2 {
    public Token maxValue;
    public Token minValue;

    public RangeSpec() {
        super(2);
    }
}
