/*
 * Defines a Copyable2 subtype that reports type code 1 and adds nothing else.
 */
package app.layout;

public final class UnitStyle extends Copyable2 {
    @Override
    // Copyable2
    public final int typeCode() {
        return 1;
    }
}
