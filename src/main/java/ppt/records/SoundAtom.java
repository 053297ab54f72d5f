/*
 * IntValueAtom that is tied to a parent builder and uses header type 0xFF8.
 */
package ppt.records;

public class SoundAtom extends IntValueAtom
{
    public SoundAtom(ShapeBuilder parent)
    {
        super(parent);
        header.setType((short)0xFF8);
    }
}
