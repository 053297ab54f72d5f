/*
 * A Copyable2 subtype whose only override makes typeCode return 0.
 */
package app.layout;

public final class ZeroSpacing extends Copyable2
{
    @Override
    public final int typeCode()
    {
        return 0;
    }
}
