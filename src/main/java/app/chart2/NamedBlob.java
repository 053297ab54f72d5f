/*
 * Holds a name and its bytes, which start as an empty array.
 */
package app.chart2;

public class NamedBlob
{
    public String name;
    public byte[] data;

    public NamedBlob(String name)
    {
        this.name = name;
        this.data = new byte[0];
    }
}
