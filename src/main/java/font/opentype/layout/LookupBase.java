/*
 * Default lookup over the code range start..end: lookup maps every code to 0, setRange and read do
 * nothing, and fill yields an empty buffer. Subclasses such as CmapTable override what they need.
 */
package font.opentype.layout;

public class LookupBase
{
    public LookupBase(int start2, int end, CharMapTable owner)
    {
        this.owner = owner;
        this.start = start2;
        this.end = end;
    }

    public int lookup(int codepoint)
    {
        return 0;
    }

    public CharMapTable owner;

    public void setRange(int i, int count)
    {
    }

    public void read(FontDataReader br)
    {
    }

    /**
     * buffer and arrRef are one-element out parameters; index 0 receives an empty array and 0.
     */
    public void fill(byte[][] buffer, long[] arrRef)
    {
        buffer[0] = new byte[0];
        arrRef[0] = 0;
    }

    public int start;

    public int end;
}
