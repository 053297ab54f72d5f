/*
 * Filter that rejects every cursor, ignoring both arguments.
 */
package font.opentype.layout;

public class NullFilter implements BlockFilter
{
    @Override
    public final boolean accept(TextCursor cursor, int[] remaining)
    {
        return false;
    }
}
