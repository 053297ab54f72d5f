/*
 * Record with type code 61457 whose whole payload is one int, read and written as that single
 * value.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class IntegerRecord extends Box {
  public int value;

  public IntegerRecord() {
    super(61457, 0);
  }

  @Override
  public final void readData(BinaryReader2 reader) throws Exception {
    this.value = reader.readInt();
  }

  @Override
  public final void writeData(StreamWriter2 writer) throws Exception {
    int ver = this.value;
    writer.stream.writeInt(ver);
  }
}
