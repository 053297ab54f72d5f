/*
 * Copyable2 subclass whose only own behavior is returning type code 9.
 */
package app.layout;

public final class LengthUnit extends Copyable2 {
    @Override // app.layout.Copyable2
    public final int typeCode() {
        return 9;
    }
}
