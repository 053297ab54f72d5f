/*
 * Cursor over a ByteReader2 that Type1OperatorReader.createCursor creates for charstring decoding.
 */
package font.opentype.layout;

public class Type1CharStringContext extends SequenceCursor
{
    public Type1CharStringContext(ByteReader2 source)
    {
        super(source);
    }
}
