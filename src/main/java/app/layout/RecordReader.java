/*
 * A Painter that reads an integer operand of recordSize on each call. A non-zero operand seeks to
 * savedPosition plus twice its value and reads an ExtendedAttribute there; zero gives an empty
 * attribute. The attribute is added to entries at offset, and position is recorded first when
 * entries has no positions yet. The stream position is restored afterwards, even on failure.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.IntStack2;

public final class RecordReader extends HeaderReader2 implements
    Painter {
  public RecordReader(BinaryReader2 sr, int dataStride) throws Exception {
    super(sr);
    recordSize = dataStride;
  }

  @Override
  public final void paint(BinaryReader2 sr, int position, int offset)
      throws Exception {
    IntOperand op = new IntOperand(sr, recordSize);
    long pos = sr.source.getPosition();
    try {
      ExtendedAttribute data;
      if (op.value != 0) {
        // For example, an operand of 5 with savedPosition 100 seeks to 110.
        long pos2 = savedPosition + op.value * 2;
        sr.source.skip(pos2, 0);
        data = ExtendedAttribute.read(sr, true, recordSize);
      } else {
        data = new ExtendedAttribute();
      }
      PlcfList m = entries;
      IntStack2 pm = m.positions;
      if (pm.size == 0) {
        pm.add(position);
      }
      m.addEntry(offset, data);
    } finally {
      sr.source.skip(pos, 0);
    }
  }

  public ShapeList4 entries;
  public int recordSize;
}
