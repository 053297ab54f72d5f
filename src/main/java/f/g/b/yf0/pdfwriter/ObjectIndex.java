/*
 * Holds an index that the only constructor sets to 0 and that cannot change afterwards.
 */
package f.g.b.yf0.pdfwriter;

public class ObjectIndex
{
    public final int index;

    public ObjectIndex()
    {
        index = 0;
    }
}
