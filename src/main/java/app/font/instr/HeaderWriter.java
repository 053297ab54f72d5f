/*
 * Writes the fixed file header through the bit writer: a three-byte signature with version 11, a
 * zero 32-bit field, a bit-packed size rectangle and three trailing values.
 */
package app.font.instr;

public class HeaderWriter extends WriterBase {

   public final void writeHeader(boolean compress, int sizeLeft, int sizeTop) {
      // signature 'C' (compressed) or 'F', then 'W', 'S' and version 11
      this.context.stream.writeByte((compress ? 67 : 70) & 255);
      this.context.stream.writeByte((int)((byte)'W' & 255));
      this.context.stream.writeByte((int)((byte)'S' & 255));
      this.context.stream.writeByte((int)((byte)11 & 255));
      this.context.stream.output.writeInt32(0);
      // The quad's last value aligns to a byte, so the bytes that follow start on a boundary.
      this.context.stream.writeQuad(0, sizeLeft, 0, sizeTop);
      this.context.stream.writeByte((int)((byte)0 & 255));
      this.context.stream.writeByte((int)((byte)24 & 255));
      this.context.stream.writeShort((short)1);
   }

   public HeaderWriter(DocumentWriter context) {
      super(context);
   }
}
