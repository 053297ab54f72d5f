/*
 * Subclass of ClassDefinitionTable that only forwards offset and length and adds nothing.
 */
package font.opentype.layout;

public class TaggedEntry extends ClassDefinitionTable
{
    public TaggedEntry(long offset, int length)
    {
        super(offset, length);
    }
}
