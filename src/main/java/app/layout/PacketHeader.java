/*
 * Serializes six header fields in a fixed order: width, height, visible as a 16-bit 0 or 1,
 * offsetX, offsetY and flags. The reading constructor expects exactly that layout and order.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class PacketHeader implements Writable
{
  public int width;
  public int height;
  public boolean visible;
  public int offsetX;
  public int offsetY;
  public int flags;

  @Override
  public final void writeTo(DataWriter writer) throws Exception
  {
    writer.writeInt(width);
    writer.writeInt(height);
    writer.writeShort((short)(visible ? 1 : 0));
    writer.writeInt(offsetX);
    writer.writeInt(offsetY);
    writer.writeInt(flags);
  }

  public PacketHeader(BinaryReader2 reader) throws Exception
  {
    width = reader.readInt();
    height = reader.readInt();
    // Any nonzero short reads as visible.
    visible = reader.readShort() != 0;
    offsetX = reader.readInt();
    offsetY = reader.readInt();
    flags = reader.readInt();
  }

  public PacketHeader()
  {
  }
}
