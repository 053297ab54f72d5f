/*
 * Copyable style entry that differs from its base only by reporting type code 1.
 */
package app.layout;

public final class SingleLineSpacing extends StyledCopyable
{
    @Override
    public final int getTypeCode()
    {
        return 1;
    }
}
