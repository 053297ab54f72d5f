/*
 * Version plus parallel offset and length arrays, either allocated for a given entry count or read
 * from a binary reader.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class IndexTable
{
  public int version;

  public int[] offsets;

  public int[] lengths;

  public IndexTable(int version, int entryCount)
  {
    this.version = version;
    offsets = new int[entryCount];
    lengths = new int[entryCount];
  }

  public IndexTable(BinaryReader2 reader) throws Exception
  {
    // Masking with 0xFFFF reads both header fields as unsigned, from 0 to 65535.
    version = reader.readShort() & 0xFFFF;
    int itemCount = reader.readShort() & 0xFFFF;

    offsets = new int[itemCount];
    lengths = new int[itemCount];

    // A 16-bit value between the count and the entries is read and discarded.
    reader.readShort();

    for(int i = 0; i < itemCount; i++)
    {
      offsets[i] = reader.readInt();
      lengths[i] = reader.readInt();
    }
  }
}
