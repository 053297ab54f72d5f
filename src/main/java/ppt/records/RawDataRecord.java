/*
 * Keeps a record body as an uninterpreted byte array, reading exactly header.length bytes and
 * writing them back unchanged.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class RawDataRecord extends Record
{
    public byte[] data;

    public RawDataRecord()
    {
    }

    public RawDataRecord(int type)
    {
        header.type = type;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        data = reader.readBytes(header.length);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        // A null array writes nothing and reports size 0, so the record then has a zero-length
        // body.
        if (data != null)
            writer.output.write(data, 0, data.length);
    }

    @Override
    public int getDataSize()
    {
        if (data == null)
            return 0;
        return data.length;
    }
}
