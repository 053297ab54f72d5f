/*
 * Extends a binary reader with helpers that decode metafile record fields in 32-bit form:
 * rectangles, points from 32- or 16-bit pairs, counted lists and groups of points, integer arrays,
 * a six-float transform, colors and UTF-16 text. Counted helpers read a 32-bit count first and
 * then hand it to the plain helpers. The plain helpers reject negative counts through checkCount.
 * Point lists and integer arrays grow only as values are read, so a large count in the data does
 * not by itself allocate a large array.
 */
package app.draw.ops4;

import app.draw.text.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.encoding.CodePageEncoding;
import app.graphics.Matrix2;
import app.io2.ByteStream;
import app.registry.ObjectConverter;
import java.util.ArrayList;
import java.util.Arrays;

public class RecordReader extends app.io2.BinaryReader
{
   public RecordReader(ByteStream stream)
   {
      super(stream);
   }

   public final RectangleF readMatrix()
   {
      // Java evaluates the arguments left to right, so the four values are taken from the stream
      // in the order left, top, right, bottom.
      return RectangleF.fromLTRB(readInt32(), readInt32(), readInt32(), readInt32());
   }

   public final FloatPoint[] readPointsInt(int nPoints)
   {
      checkCount(nPoints);
      var p = new ArrayList<FloatPoint>();
      for (int i = 0; i < nPoints; i++)
      {
         int x = readInt32();
         int y = readInt32();
         p.add(new FloatPoint(x, y));
      }
      return p.toArray(new FloatPoint[0]);
   }

   public final FloatPoint[] readPointsShort(int nPoints)
   {
      checkCount(nPoints);
      var p = new ArrayList<FloatPoint>();
      for (int i = 0; i < nPoints; i++)
      {
         int x = readInt16();
         int y = readInt16();
         p.add(new FloatPoint(x, y));
      }
      return p.toArray(new FloatPoint[0]);
   }

   // Counts come from the record data; arrays grow as values are actually read
   private static void checkCount(int count)
   {
      if (count < 0)
      {
         throw new IllegalArgumentException("Invalid record count: " + count);
      }
   }

   private static int[] growIfFull(int[] buf, int used, int count)
   {
      if (used < buf.length)
      {
         return buf;
      }
      // Doubling is capped at count, so the final array has exactly count entries. For count 40:
      // length 16, then min(40, 32) = 32, then min(40, 64) = 40.
      int newLen = (int) Math.min((long) count, Math.max(16L, buf.length * 2L));
      return Arrays.copyOf(buf, newLen);
   }

   public final int[] readUnsignedBytes(int len)
   {
      var buf = new int[len];
      for (int i = 0; i < len; i++)
      {
         buf[i] = readByte() & 0xFF;
      }
      return buf;
   }

   public final FloatPoint[] readPointsIntCounted()
   {
      int count = readInt32();
      return readPointsInt(count);
   }

   public final FloatPoint[] readPointsShortCounted()
   {
      int count = readInt32();
      return readPointsShort(count);
   }

   public final FloatPoint[][] readPointsIntGroups()
   {
      int count = readInt32();
      // totalPoints is read only to move past it; each group's size comes from polyPoints.
      int totalPoints = readInt32();
      int[] polyPoints = readInts(count);
      // readInts returns exactly count entries, so this array has one slot per group.
      FloatPoint[][] objArray1 = new FloatPoint[polyPoints.length][];
      for (int i = 0; i < count; i++)
      {
         int points = polyPoints[i];
         FloatPoint[] pt = readPointsInt(points);
         objArray1[i] = pt;
      }
      return objArray1;
   }

   public final FloatPoint[][] readPointsShortGroups()
   {
      int count = readInt32();
      int totalPoints = readInt32();
      int[] polyPoints = readInts(count);
      FloatPoint[][] objArray1 = new FloatPoint[polyPoints.length][];
      for (int i = 0; i < count; i++)
      {
         int points = polyPoints[i];
         FloatPoint[] pt = readPointsShort(points);
         objArray1[i] = pt;
      }
      return objArray1;
   }

   public final int[] readCountedInts()
   {
      int count = readInt32();
      return readInts(count);
   }

   public final int[] readInts(int count)
   {
      checkCount(count);
      // A count of 0 gives an empty array and skips the loop; a count of 5 allocates 5 entries
      // that never grow.
      int[] numArray1 = new int[Math.min(count, 16)];
      for (int i = 0; i < count; i++)
      {
         int num = readInt32();
         numArray1 = growIfFull(numArray1, i, count);
         numArray1[i] = num;
      }
      return numArray1;
   }

   public final Matrix2 readRectF()
   {
      // The six floats are read in row order, two per row, and become a 3x2 affine matrix whose
      // last row is the translation.
      float m11 = readSingle();
      float m12 = readSingle();
      float m21 = readSingle();
      float m22 = readSingle();
      float m31 = readSingle();
      float m32 = readSingle();
      return new Matrix2(m11, m12, m21, m22, m31, m32);
   }

   public final FloatSize readSize()
   {
      int w = readInt32();
      int h = readInt32();
      return new FloatSize(w, h);
   }

   public final String readString(int nMaxChars)
   {
      // maxLen is even, so buf[len + 1] stays inside the buffer. With no terminator, all nMaxChars
      // characters are decoded.
      int maxLen = nMaxChars * 2;
      var buf = readBytes(maxLen);
      int len = 0;
      // UTF-16 text ends at the first zero code unit
      while (len < maxLen)
      {
         int ch = buf[len] & 0xFF;
         int ch2 = buf[len + 1] & 0xFF;
         if (ch == 0 && ch2 == 0)
         {
            break;
         }
         len = len + 2;
      }
      return CodePageEncoding.getUnicodeLittleEndian().getString(buf, 0, len);
   }

   public final FloatPoint readPoint()
   {
      int x = readInt32();
      int y = readInt32();
      return new FloatPoint(x, y);
   }

   public final int[] readShorts(int count)
   {
      checkCount(count);
      int[] numArray1 = new int[Math.min(count, 16)];
      for (int i = 0; i < count; i++)
      {
         int num = readInt16();
         numArray1 = growIfFull(numArray1, i, count);
         numArray1[i] = num;
      }
      return numArray1;
   }

   public final Color2 readColor()
   {
      // The bytes are stored as red, green, blue and a fourth byte that is skipped. Alpha is
      // always set to 255, so the colors are opaque.
      int r = readByte() & 0xFF;
      int g = readByte() & 0xFF;
      int b = readByte() & 0xFF;
      readByte();
      return new Color2(255, r, g, b);
   }

   /** Skips the style entries of a pen record: a count, then that many 32-bit entries. */
   public final void skipStyleEntries()
   {
      int count = readInt32();
      checkCount(count);
      // The multiply is done in long, so a large count cannot overflow int before the seek.
      baseStream.seek(baseStream.getPosition() + count * 4L);
   }
}
