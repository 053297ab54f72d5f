/*
 * Reads one counted blob for each painted range and records it with the range length in the
 * registry. The reader is moved back to just past the count byte afterwards, even on failure, so
 * the caller's sequential read carries on.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class FrameBox extends HeaderReader2 implements Painter {

  public ShapeRegistry registry;

  public FrameBox(BinaryReader2 source) throws Exception {
    super(source);
  }

  @Override
  public final void paint(BinaryReader2 reader, int offset, int length) throws Exception {
    int cch = reader.readByte() & 0xFF;

    long old = reader.source.getPosition();
    try {
      ByteBlob str = null;

      if (cch != 0) {
        // With savedPosition 100 and cch 3, the blob is read from 106; a count of 0 records an
        // empty blob instead.
        long hdrOffset = this.savedPosition + (2 * cch);
        reader.source.skip(hdrOffset, 0);
        str = ByteBlob.read(reader, true);
      } else {
        str = new ByteBlob();
      }

      PlcfList sttbbfe = registry;
      if (sttbbfe.positions.size == 0) {
        sttbbfe.positions.push(offset);
      }
      sttbbfe.addEntry(length, str);

    } finally {
      reader.source.skip(old, 0);
    }
  }
}
