/*
 * Subtype of Copyable2 whose typeCode is always the constant 10.
 */
package app.layout;

public final class FixedTenLevels extends Copyable2 {

    @Override
    public final int typeCode() {
        return 10;
    }

}
