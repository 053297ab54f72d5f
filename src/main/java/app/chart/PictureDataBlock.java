/*
 * Packs picture bytes into a record of type 0x089E behind a 16-byte header whose first two bytes
 * repeat the type.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PictureDataBlock extends RecordHeader4
{

  public PictureDataBlock()
  {
    recordType = (short) 0x089E;
  }

  public void writeBlock(final byte[] content)
  {
    dataLength = (short) (content.length + 16);
    data = new byte[dataLength];
    data[0] = (byte) (0x9E);
    data[1] = (byte) (0x08);
    // Offset 12 holds the content length less 4, so 100 content bytes store 96.
    System.arraycopy(ByteUtil.intToBytes(content.length - 4), 0, data, 12, 4);
    System.arraycopy(content, 0, data, 16, content.length);
  }

}
