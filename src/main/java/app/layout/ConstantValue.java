/*
 * A LabelStyle4 whose typeCode() always returns 7.
 */
package app.layout;

public final class ConstantValue extends LabelStyle4
{
    @Override
    public final int typeCode() {
        return 7;
    }
}
