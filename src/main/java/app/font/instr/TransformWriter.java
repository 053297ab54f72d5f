/*
 * Writes relative move records into the document's bit stream and keeps the running sum of the
 * moves in offsetX and offsetY. It also writes fixed bit patterns for an end record and a style
 * change record.
 */
package app.font.instr;

public class TransformWriter extends WriterBase {
  public TransformWriter(DocumentWriter domContext) {
    super(domContext);
  }

  /**
   * A move of zero writes nothing and leaves the offsets unchanged.
   */
  public final void translate(int dx, int dy) {
    if (dx == 0 && dy == 0)
      return;
    context.stream.writeFlag(true, false);
    context.stream.writeFlag(true, false);
    // The bit width covers both deltas and is stored minus 2 in four bits.
    int nBits = BitStreamWriter.bitsNeeded(new int[] { dx, dy });
    context.stream.writeUnsigned(nBits - 2, 4, false);
    // The first flag is set when both deltas are nonzero. Otherwise a second flag records whether
    // only dy is present. With dx=5 and dy=0, both flags are false and only dx is written.
    boolean always = dx != 0 && dy != 0;
    boolean should = dx == 0;
    context.stream.writeFlag(always, false);
    if (!always)
      context.stream.writeFlag(should, false);
    if (dx != 0)
      context.stream.writeSigned(dx, nBits, false);
    if (dy != 0)
      context.stream.writeSigned(dy, nBits, false);
    // The offsets accumulate only the moves that were actually written.
    offsetX += dx;
    offsetY += dy;
  }

  public final void writeClip() {
    context.stream.writeFlag(false, false);
    context.stream.writeUnsigned(0, 5, true);
  }

  public final void writeBorder() {
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(true, false);
    context.stream.writeFlag(false, false);
    context.stream.writeUnsigned(1, 1, false);
  }

  public int offsetX;
  public int offsetY;
}
