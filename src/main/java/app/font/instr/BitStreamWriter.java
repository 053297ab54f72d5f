/*
 * Packs values into a byte stream bit by bit, most significant bit first, for a binary format made
 * of bit fields and whole bytes. The bit-level calls (writeFlag, writeBits, writeUnsigned,
 * writeSigned, writeDouble) collect bits in pendingByte and emit it through output when eight bits
 * are used or alignment is asked for. The byte-level calls go straight to output. Composite
 * writers such as writeMatrix, writeQuad and writeFloatPair first size a shared field width with
 * bitsNeeded, write that width as a 5-bit count, then write each value at that width.
 */
package app.font.instr;

import app.draw.text.Color2;
import app.encoding.CodePageEncoding;
import app.graphics.Matrix2;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.registry.ObjectConverter;
import app.util2.Strings;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;

public class BitStreamWriter {
   public BinaryWriter output;
   /**
    * Bits collected so far for the next output byte, filled from bit 7 downward.
    */
   public byte pendingByte;
   /**
    * How many bits of pendingByte are in use, from 0 to 8; reaching 8 makes flushIfFull emit the
    * byte.
    */
   public int bitCount;

   /**
    * Returns a signed field width that holds every value: two more than the converted base-2 log
    * of the largest absolute value. For {4, -3} the largest is 4 and its log2 is 2, giving 4 bits,
    * which covers -8..7. All zeros give 2, an empty array gives 0, and Integer.MIN_VALUE counts as
    * 0.
    */
   public static int bitsNeeded(int[] values) {
      if (values.length == 0) {
         return 0;
      } else {
         long[] maskedValues = new long[values.length];

         for(int i = 0; i < values.length; ++i) {
            maskedValues[i] = values[i] == Integer.MIN_VALUE ? 0L : ValueConverter.absInt(values[i]) & 4294967295L;
         }

         long maxVal = maskedValues[0];

         for(long value : maskedValues) {
            maxVal &= 4294967295L;
            long candidate = value & 4294967295L;
            if (maxVal <= candidate) {
               maxVal = candidate;
            }
         }

         int bits = 0;
         if ((maxVal & 4294967295L) != 0L) {
            bits = ObjectConverter.toInt32(ValueConverter.logBase((double)(maxVal & 4294967295L), 2.0), 14);
         }

         // One extra bit covers the top bit of the magnitude beyond the log, and the other covers
         // the sign bit written by writeSigned.
         ++bits;
         ++bits;
         return bits;
      }
   }

   /**
    * Writes a 16-bit header with tagCode in the upper ten bits, then length as a full 32-bit
    * value; for tag 75 the short is 75 << 6 | 63 = 4863.
    */
   public final void writeSizedValue(int tagCode, int length) {
      // low six bits all set: the length follows as a 32-bit value
      this.writeShort((short)(tagCode << 6 | 0 | 63));
      this.output.writeInt32(length);
   }

   /**
    * The optional m11/m22 and m12/m21 pairs each sit behind a presence flag, which is clear when
    * the pair has its identity value. The translation follows as fixed values sharing one signed
    * width, and the last write aligns to a byte.
    */
   public final void writeMatrix(Matrix2 m) {
      boolean hasSE = !(m.m11 == 1.0F && m.m22 == 1.0F);
      boolean hasRC = !(m.m12 == 0.0F && m.m21 == 0.0F);
      this.writeFlag(hasSE, false);
      if (hasSE) {
         this.writeFloatPair(m.m11, m.m22);
      }

      this.writeFlag(hasRC, false);
      if (hasRC) {
         this.writeFloatPair(m.m12, m.m21);
      }

      int tx = Strings.toFixed(m.dx);
      int ty = Strings.toFixed(m.dy);
      int maxBits = bitsNeeded(new int[]{tx, ty});
      this.writeUnsigned(maxBits, 5, false);
      this.writeSigned(tx, maxBits, false);
      this.writeSigned(ty, maxBits, true);
   }

   /**
    * Writes the three channels as single bytes, red first.
    */
   public final void writeColor(Color2 color2) {
      this.output.writeByte((byte)color2.getRed());
      this.output.writeByte((byte)color2.getGreen());
      this.output.writeByte((byte)color2.getBlue());
   }

   public final void writeColor(app.drawing3.Color2 color2) {
      this.output.writeByte(color2.getRed());
      this.output.writeByte(color2.getGreen());
      this.output.writeByte(color2.getBlue());
   }

   /**
    * Writes the UTF-8 bytes and then a terminating zero byte. Like the other byte-level writers it
    * bypasses the bit buffer, so pending bits must be flushed first to keep their order.
    */
   public final void writeString(String value) {
      byte[] stringBytes = CodePageEncoding.getUtf8().encodeString(value);
      this.output.writeBytes(stringBytes);
      this.output.writeByte((byte)0);
   }

   public BitStreamWriter(ByteStream output) {
      this.output = new BinaryWriter(output);
   }

   /**
    * Pads a partial byte with zero bits, emits it and clears the buffer; with no pending bits
    * nothing is written.
    */
   public final void flushBits() {
      if (this.bitCount != 0) {
         if (this.bitCount != 8) {
            this.writeUnsigned(0, 8 - this.bitCount - 1, false);
         }

         this.output.writeByte(this.pendingByte);
         this.pendingByte = 0;
         this.bitCount = 0;
      }

   }

   /**
    * Writes the low count bits of value, highest first, starting at bitCount. When the bits cross
    * a byte boundary, the loop fills the current byte, flushIfFull emits it, and the rest go to
    * the top of a new byte. For example, 3 bits at bitCount 6 put 2 bits in this byte and 1 in the
    * next.
    */
   public final void writeBits(byte value, int count, boolean byteAlign) {
      int remainingBits = count;

      while(remainingBits > 0) {
         int startBit = this.bitCount;
         this.pendingByte = (byte)(this.pendingByte & 255 | (byte)((value & 255) << 8 - remainingBits >> startBit) & 255);
         int bitsToWrite = remainingBits < 8 - startBit ? remainingBits : 8 - startBit;
         this.bitCount = startBit + bitsToWrite;
         remainingBits -= bitsToWrite;
         this.flushIfFull(false);
      }

      this.flushIfFull(byteAlign);
   }

   /**
    * Writes value as fixed point: a signed integer part of length - 16 bits, followed by a 16-bit
    * unsigned fraction equal to the remainder times 65536 (0.5 gives 32768).
    */
   public final void writeDouble(double value, int length, boolean alignBit) {
      if (length < 17) {
         throw new ArgumentException("length cannot be less than 18");
      } else {
         boolean isNegative = false;
         if (value < (double)0.0F) {
            isNegative = true;
         }

         // Negative values are lifted by 2^31 so that the fraction is taken from a non-negative
         // number; the integer part is shifted back below.
         if (isNegative) {
            value = value + 2.147483647E9 + (double)1.0F;
         }

         int integerPart = ObjectConverter.toInt32(value, 14);
         int fraction = ObjectConverter.toInt32((value - (double)integerPart) * (double)65536.0F, 14);
         if (isNegative) {
            integerPart -= Integer.MAX_VALUE;
         }

         this.writeSigned(integerPart, length - 16, false);
         this.writeUnsigned(fraction, 16, false);
         this.flushIfFull(alignBit);
      }
   }

   /**
    * Writes a 5-bit width, then both values through writeDouble at that width. The width is the
    * bits needed for the larger integer part plus 16 fraction bits.
    */
   public final void writeFloatPair(float x, float y) {
      if (x < 0.0F) {
         --x;
      }

      if (y < 0.0F) {
         --y;
      }

      int totalBits = bitsNeeded(new int[]{ObjectConverter.toInt32(x, 13), ObjectConverter.toInt32(y, 13)}) + 16;
      this.writeUnsigned(totalBits, 5, false);
      this.writeDouble((double)x, totalBits, false);
      this.writeDouble((double)y, totalBits, false);
   }

   public final void writeByte(int value) {
      this.output.writeByte((byte)(value & 255));
   }

   /**
    * Writes four signed values at a shared width stored in a 5-bit count, so the width must stay
    * under 32; the last value aligns to a byte.
    */
   public final void writeQuad(int a, int b, int c, int d) {
      int maxBits = bitsNeeded(new int[]{a, b, c, d});
      this.writeUnsigned(maxBits, 5, false);
      this.writeSigned(a, maxBits, false);
      this.writeSigned(b, maxBits, false);
      this.writeSigned(c, maxBits, false);
      this.writeSigned(d, maxBits, true);
   }

   /**
    * Writes a sign bit, then the low size - 1 bits of the value, so negatives come out in size-bit
    * two's complement. For example, -3 in 4 bits gives sign 1 and then 101, making 1101. A size of
    * 1 writes only the sign.
    */
   public final void writeSigned(int value, int size, boolean flush) {
      boolean isNegative = value < 0;
      this.writeFlag(isNegative, false);
      if (size > 1) {
         if (value < 0) {
            // two's complement, masked down to the available bits
            value = (int)(((long)value + 4294967295L + 1L) & (4294967295L >> 32 - size + 1));
         } else {
            value = ValueConverter.absInt(value);
         }

         this.writeUnsigned(value, size - 1, flush);
      }

   }

   public final void writeShort(int num) {
      this.output.writeInt16((short)(num & '\uffff'));
   }

   /**
    * Writes the low bits of num, highest first. It takes ceil(bits / 8) bytes from the encoded
    * buffer, from the highest used index down, and the first byte contributes only bits - 8 *
    * (numBytes - 1) bits. For 12 bits that is 4 bits from buf[1], then 8 from buf[0]; 0 bits
    * writes nothing.
    */
   public final void writeUnsigned(int num, int bits, boolean flush) {
      int numBytes = bits / 8 + (bits % 8 > 0 ? 1 : 0);
      int bitsInFirstByte = bits + 8 - numBytes * 8;
      byte[] buf = new byte[4];
      Strings.encodeInt(num, buf, 0);

      for(int i = numBytes - 1; i >= 0; --i) {
         if (i == numBytes - 1) {
            this.writeBits(buf[i], bitsInFirstByte, false);
         } else {
            this.writeBits(buf[i], 8, false);
         }
      }

      this.flushIfFull(flush);
   }

   /**
    * Emits the pending byte when it is full, or when alignment is asked for and any bits are
    * pending.
    */
   public final void flushIfFull(boolean alignBit) {
      if (alignBit && this.bitCount != 0 || this.bitCount == 8) {
         this.flushBits();
      }

   }

   /**
    * Sets the next bit position or leaves it clear; a clear flag only advances bitCount, because
    * each new byte starts at zero.
    */
   public final void writeFlag(boolean value, boolean alignBit) {
      ++this.bitCount;
      if (value) {
         this.pendingByte = (byte)(this.pendingByte & 255 | (byte)(1 << 8 - this.bitCount) & 255);
      }

      this.flushIfFull(alignBit);
   }

   /**
    * Copies the bytes directly to the underlying stream, bypassing both the bit buffer and the
    * BinaryWriter.
    */
   public final void writeBytes(byte[] value) {
      this.output.outStream.write(value, 0, value.length);
   }
}
