/*
 * Exposes PropertyTable's two ways of construction, from a StorageDirectory or a BinaryReader2,
 * without adding behavior.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StorageDirectory;

public final class OleStreamReader extends PropertyTable
{
    public OleStreamReader(StorageDirectory storage) throws Exception
    {
        super(storage);
    }

    public OleStreamReader(BinaryReader2 inputStream) throws Exception
    {
        super(inputStream);
    }
}
