/*
 * Pairs a 32-bit key with an EscherPropertyBase payload. The constructor creates a new payload, so
 * getData returns an object until setData is given null.
 */
package ppt.records;

public class CharRunEntry
{
    public long key;
    public EscherPropertyBase data;

    public long getKey()
    {
        return key;
    }

    public void setKey(long value)
    {
        key = value;
    }

    public void setData(EscherPropertyBase value)
    {
        data = value;
    }

    public EscherPropertyBase getData()
    {
        return data;
    }

    public CharRunEntry()
    {
        data = new EscherPropertyBase();
    }
}
