/*
 * Reads metafile record fields in 16-bit form: points, sizes, rectangles, counted point lists and
 * groups, colors and single-byte text. Counts for lists and groups are unsigned 16-bit values,
 * from 0 to 65535. Several fields are stored in reverse order, y before x and rectangle values
 * backwards, and the helpers swap them back before building results.
 */
package app.draw.ops4;

import app.draw.text.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.encoding.CodePageEncoding;
import app.io2.ByteStream;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class ShortRecordReader extends app.io2.BinaryReader
{
   public ShortRecordReader(ByteStream stream)
   {
      super(stream);
   }

   public final FloatPoint readPoint()
   {
      int y = readInt16();
      int x = readInt16();
      return new FloatPoint(x, y);
   }

   public final RectangleF readMatrixRaw()
   {
      int[] p = readShorts(4);
      // The last short read becomes the first constructor argument. readMatrix uses the same
      // reversed order but passes it to fromLTRB.
      return new RectangleF(p[3], p[2], p[1], p[0]);
   }

   public final FloatPoint[] readPoints(int nPoints)
   {
      var p = (FloatPoint[]) SystemArray.unwrap(SystemArray.createInstance(ObjectConverter.typeOf(FloatPoint.class), nPoints));
      for (int i = 0; i < nPoints; i++)
      {
         int x = readInt16();
         int y = readInt16();
         p[i] = new FloatPoint(x, y);
      }
      return p;
   }

   public final FloatPoint[] readPointsCounted()
   {
      int count = readUInt16() & 0xFFFF;
      return readPoints(count);
   }

   public final FloatPoint[][] readPointsGroups()
   {
      int numGroups = readUInt16() & 0xFFFF;
      FloatPoint[][] group = new FloatPoint[numGroups][];
      // All group sizes are read before any points, and then each group is read in turn.
      int[] counts = readShorts(numGroups);
      for (int i = 0; i < numGroups; i++)
      {
         group[i] = readPoints(counts[i]);
      }
      return group;
   }

   public final RectangleF readMatrix()
   {
      int[] p = readShorts(4);
      return RectangleF.fromLTRB(p[3], p[2], p[1], p[0]);
   }

   public final FloatSize readSize()
   {
      int y = readInt16();
      int x = readInt16();
      return new FloatSize(x, y);
   }

   public final Color2 readColor()
   {
      int r = readByte() & 0xFF;
      int g = readByte() & 0xFF;
      int b = readByte() & 0xFF;
      readByte();
      return new Color2(255, r, g, b);
   }

   public final String readString(int maxLen, CodePageEncoding encoding)
   {
      byte[] buf = readBytes(maxLen);
      int len = 0;
      // text ends at the first zero byte
      while (len < maxLen && (buf[len] & 0xFF) != 0)
      {
         len++;
      }
      return encoding.getString(buf, 0, len);
   }

   public final int[] readShorts(int count)
   {
      // The array is sized from count directly, so a negative count throws
      // NegativeArraySizeException.
      int[] p = new int[count];
      for (int i = 0; i < count; i++)
      {
         p[i] = readInt16();
      }
      return p;
   }
}
