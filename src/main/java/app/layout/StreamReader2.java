package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StorageDirectory;

/**
 * The list box control. Adds nothing to PropertyTable; both constructors pass their source
 * straight through.
 */
public final class StreamReader2 extends PropertyTable
{
    public StreamReader2(StorageDirectory storage) throws Exception
    {
        super(storage);
    }

    public StreamReader2(BinaryReader2 reader) throws Exception
    {
        super(reader);
    }
}
