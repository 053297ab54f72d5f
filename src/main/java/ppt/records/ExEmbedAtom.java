/*
 * IntValueAtom that is tied to a parent builder and uses header type 0xFFA.
 */
package ppt.records;

public class ExEmbedAtom extends IntValueAtom
{
    public ExEmbedAtom(ShapeBuilder parent)
    {
        super(parent);
        header.setType((short)0xFFA);
    }
}
