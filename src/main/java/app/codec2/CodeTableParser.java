/*
 * Fills table.entries from ranges in reader, mapping indexes from 1 upward onto consecutive codes,
 * and returns a length that starts at 1.
 */
package app.codec2;

public final class CodeTableParser
{
    public GlyphList<Integer> entries;
    public byte[] data;
    



    public static int readTable(BinaryReader reader, int i, boolean flag, CodeTableParser table)
            throws Exception
    {
        int length = 1;
        for(int index = 1; index < i;)
        {
            int first = reader.connection.readShort() & 0xffff;
            int count = flag ? (int)reader.readUnsignedByte() : (0xffff & reader.readShort());
            // Each range covers count+1 indexes. For example, first 10, count 3 and flag true map
            // indexes 1–4 onto 10–13 and add 3 to the length.
            for(int j = 0; j <= count; j++)
            {
                table.entries.put(index, first + j);
                index++;
            }

            length += 2 + (!flag ? 2 : 1);
        }

        return length;
    }
}
