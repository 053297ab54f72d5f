/*
 * Serializes PCL XL data into a ByteStream2. Typed values go out as a fixed one-byte marker
 * followed by their bytes. Arrays go out as a type byte, a second marker and a 16-bit count before
 * the elements, and strings as one byte per character. The put and write wrappers near the end
 * only forward to these encoders, so several names produce identical bytes. writeHeader emits the
 * stream's opening line, and flush passes through to the output.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class PclXlWriter {
   public ByteStream2 output;

   public PclXlWriter(ByteStream2 output) {
      this.output = output;
   }

   public final void writeString(String text) throws Exception {
      int index = 0;

      for(int length = text.length(); index < length; ++index) {
         // Only the low 8 bits of each char are kept, so characters above U+00FF lose their high
         // byte; an empty string writes nothing.
         this.output.writeByte((byte)text.charAt(index));
      }

   }

   public final void writeReal(float value) throws Exception {
      // The float's raw IEEE 754 bit pattern, including any NaN payload, is split into bytes by
      // ByteUtil, so the byte order is whatever that helper produces.
      byte[] bytes = ByteUtil.intToBytes(Float.floatToRawIntBits(value));
      this.writeBytes(bytes, bytes.length);
   }

   public final void writeUInt16(short value) throws Exception {
      byte[] bytes = ByteUtil.shortToBytes(value);
      this.writeBytes(bytes, bytes.length);
   }

   // PCL XL stream header line
   public final void writeHeader() throws Exception {
      this.output.writeByte((byte)41);
      this.writeString(" ");
      this.writeString("HP-PCL XL;");
      this.writeString("2;");
      this.writeString("0");
      this.output.writeByte((byte)10);
   }

   public final void writeAttrUByte(byte value) throws Exception {
      this.output.writeByte((byte)-8);
      this.output.writeByte(value);
   }

   /**
    * Writes exactly count bytes from the start of the array; a count larger than bytes.length
    * throws ArrayIndexOutOfBoundsException.
    */
   public final void writeBytes(byte[] bytes, int count) throws Exception {
      int index = 0;

      while(index < count) {
         this.output.writeByte(bytes[index]);
         ++index;
      }

   }

   public final void writeUByte(byte value) throws Exception {
      this.output.writeByte((byte)-64);
      this.output.writeByte(value);
   }

   public final void writeAttrUInt16(short value) throws Exception {
      this.output.writeByte((byte)-63);
      this.writeUInt16Value(value);
   }

   public final void writeUInt16Value(short value) throws Exception {
      byte[] bytes = ByteUtil.shortToBytes(value);
      this.writeBytes(bytes, bytes.length);
   }

   public final void writeRealPair(float x, float y) throws Exception {
      this.output.writeByte((byte)-43);
      this.writeReal(x);
      this.writeReal(y);
   }

   public final void writeUInt16Pair(short x, short y) throws Exception {
      this.output.writeByte((byte)-47);
      this.writeUInt16Value(x);
      this.writeUInt16Value(y);
   }

   public final void writeStringAttr(String text) throws Exception {
      // The array length is the char count cast to short, matching the one byte per char that
      // writeString then emits.
      this.writeArrayHeader((byte)-56, (short)text.length());
      this.writeString(text);
   }

   public final void writeArrayHeader(byte type, short length) throws Exception {
      this.output.writeByte(type);
      this.output.writeByte((byte)-63);
      this.writeUInt16Value(length);
   }

   public final void writeUInt16Array(short[] values) throws Exception {
      // An empty array still writes the full header, with a count of zero.
      this.writeArrayHeader((byte)-55, (short)values.length);

      for(int index = 0; index < values.length; ++index) {
         this.writeUInt16Value(values[index]);
      }
   }

   // The low 32 bits hold x, the rest is read as y
   public final void writeBitsAsUInt16Pair(long packed) throws Exception {
      // Math.rint rounds halves to the even neighbour, so 2.5 becomes 2 and 3.5 becomes 4, before
      // the cast keeps only 16 bits.
      short x = (short) (int) Math.rint(Float.intBitsToFloat((int)packed));
      short y = (short) (int) Math.rint(ChartElement.getY(packed));
      this.output.writeByte((byte)-45);
      this.writeUInt16(x);
      this.writeUInt16(y);
   }

   public final void putUByte(byte value) throws Exception {
      this.writeUByte(value);
   }

   public final void putUInt16(short value) throws Exception {
      this.writeAttrUInt16(value);
   }

   public final void putUInt16Xy(short x, short y) throws Exception {
      this.writeUInt16Pair(x, y);
   }

   public final void putRealXy(float x, float y) throws Exception {
      this.writeRealPair(x, y);
   }

   public final void putUInt16Array(short[] values) throws Exception {
      this.writeUInt16Array(values);
   }

   public final void writeShortArray(short[] values) throws Exception {
      this.writeUInt16Array(values);
   }

   /** A name such as a font or stream name goes out as a ubyte array. */
   public final void putIdentifier(String name) throws Exception {
      this.writeStringAttr(name);
   }

   /**
    * putAttributeId, writeAttribute and writeOpcode all produce the same output: the marker byte
    * from writeAttrUByte followed by the id.
    */
   public final void putAttributeId(byte id) throws Exception {
      this.writeAttrUByte(id);
   }

   public final void writeAttribute(byte id) throws Exception {
      this.writeAttrUByte(id);
   }

   public final void writeOpcode(byte id) throws Exception {
      this.writeAttrUByte(id);
   }

   /**
    * putPoint, writePoint and writeLong are interchangeable; each rounds the packed coordinates
    * into a 16-bit pair.
    */
   public final void putPoint(long packed) throws Exception {
      this.writeBitsAsUInt16Pair(packed);
   }

   public final void writePoint(long packed) throws Exception {
      this.writeBitsAsUInt16Pair(packed);
   }

   public final void writeLong(long packed) throws Exception {
      this.writeBitsAsUInt16Pair(packed);
   }

   public final void flush() throws Exception {
      this.output.flush();
   }
}
