/*
 * Decodes binary drawing records from a RecordReader into chart objects and replays drawing
 * commands onto an ApsGraphics target. Object readers (readObject, readColorRamp, readData,
 * readPixels, readGradient, readColorStops) return brushes, line-end shapes, image bytes, paths
 * and color lists, and call each other for nested data such as embedded paths and texture images.
 * Most command readers consume a 16-bit flags word and two 32-bit values, then their payload, and
 * then call into graphics. Ids taken from the low 8 bits of the flags are resolved through
 * objectTable.fontsByName, so the referenced objects must already be stored there. Every method
 * shares one stream cursor and relies on reading each field in order.
 */
package f.g.a.mc.draw;

import app.chart.ApsGraphics;
import app.chart.ChartOptions;
import app.chart.Color2;
import app.chart.ImageTypes;
import app.chart.RenderContextHolder;
import app.chart.TextCodec;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.ClipRegion;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.RasterImage;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import drawing.brush.FloatPairs;
import drawing.brush.Gradient;
import app.chart.graphics.core.drawing.brush.HatchBrush;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Matrix2;
import drawing.brush.Painter;
import app.chart.Drawable2;
import drawing.brush.Path2;
import drawing.brush.PathGradientBrush;
import app.io2.MemoryStream;

public class RecordParser {
   /**
    * Target of every drawing, clip, transform and page-unit call made by the record readers.
    */
   public ApsGraphics graphics;
   /**
    * Its fontsByName map resolves 8-bit ids to earlier objects of several kinds, such as fonts,
    * brushes, image bytes, format flags, paths and regions. Each reader casts the entry it gets,
    * so an id must refer to an object of the expected kind.
    */
   public ContentWriter3 objectTable;
   /**
    * Shared cursor for all readers; skipping or adding a single read would misalign every field
    * that follows.
    */
   public RecordReader stream;
   public boolean ignoreErrors;
   public boolean closed;

   public RecordParser(ContentWriter3 objectTable, RecordReader stream, ApsGraphics graphics) {
      this.objectTable = objectTable;
      this.stream = stream;
      this.graphics = graphics;
      this.ignoreErrors = false;
      this.closed = false;
   }

   /**
    * Skips a 4-byte header and branches on the cap type. Type 1 builds a Painter from width,
    * height, inset and fill flag. Any other type builds LineEnds from optional fill and stroke
    * paths selected by flag bits 1 and 2. Both branches set hint, capStyle and joinStyle and
    * consume two floats and two 8-byte blocks.
    */
   public final Drawable2 readColorRamp() throws Exception {
      this.stream.readBytes(4);
      int capType = this.stream.readInt();
      Drawable2 cap;
      if(capType == 1) {
         float width = this.stream.readSingle();
         float height = this.stream.readSingle();
         float weight = this.stream.readSingle();
         boolean filled = this.stream.readInt() != 0;
         // The long from readUInt is masked to 32 bits and cast, so values above Integer.MAX_VALUE
         // become negative ints rather than failing.
         int style = (int)(0xffffffffL & this.stream.readUInt());
         int mode = this.stream.readInt();
         int count = this.stream.readInt();
         this.stream.readSingle();
         this.stream.readSingle();
         this.stream.readBytes(8);
         this.stream.readBytes(8);
         Painter painter = new Painter(width, height);
         cap = painter;
         painter.isFilled = filled;
         painter.middleInset = weight;
         cap.hint = style;
         cap.capStyle = mode;
         cap.joinStyle = count;
      } else {
         int pathFlags = (int)(this.stream.readUInt() & 0xffffffffL);
         int baseCap = (int)(this.stream.readUInt() & 0xffffffffL);
         this.stream.readSingle();
         int style = (int)(this.stream.readUInt() & 0xffffffffL);
         int mode = (int)(this.stream.readUInt() & 0xffffffffL);
         int count = (int)(0xffffffffL & this.stream.readUInt());
         this.stream.readSingle();
         this.stream.readSingle();
         this.stream.readBytes(8);
         this.stream.readBytes(8);
         Path2 strokePath = null;
         Path2 fillPath;
         // Each embedded path is preceded by its byte length. Seeking to start + pathSize leaves
         // the cursor right after the path, even if readPixels consumed fewer bytes; for example,
         // pathSize 40 at position 100 continues at 140.
         if((pathFlags & 1) == 1) {
            int pathSize = this.stream.readInt();
            long start = this.stream.source.position();
            fillPath = this.readPixels();
            this.stream.source.seek(start + pathSize);
         } else {
            fillPath = null;
         }

         if((pathFlags & 2) == 2) {
            int pathSize = this.stream.readInt();
            long start = this.stream.source.position();
            strokePath = this.readPixels();
            this.stream.source.seek(start + pathSize);
         }

         // fillPath is null when bit 1 is clear and strokePath is null when bit 2 is clear;
         // LineEnds receives either as given.
         cap = new LineEnds(fillPath, strokePath, baseCap);
         cap.hint = style;
         cap.capStyle = mode;
         cap.joinStyle = count;
      }

      return cap;
   }

   /**
    * size covers the 4 skipped bytes and the type field, hence remaining = size - 8. Type 2
    * returns the remaining bytes nearly raw. Type 1 either re-encodes an uncompressed pixel block
    * through Bitmap2 or returns compressed bytes as-is. Any other type returns null.
    */
   public final byte[] readData(int size) throws Exception {
      this.stream.readBytes(4);
      int dataType = (int)(this.stream.readUInt() & 0xffffffffL);
      int remaining = size - 8;
      byte[] result = null;
      if(dataType == 2) {
         this.stream.readUInt();
         this.stream.readUInt();
         remaining -= 8;
         result = this.stream.readBytes(remaining);
         // Data with this signature has two bytes at offset 22 that are dropped
         if(result.length >= 24
               && (result[0] & 255) == 215 && (result[1] & 255) == 205 && (result[2] & 255) == 198 && (result[3] & 255) == 154
               && result[22] == 0 && result[23] == 0) {
            MemoryStream buffer = new MemoryStream(0);
            buffer.write(result, 0, 22);
            // Copies everything after byte 23, which is result.length - 24 bytes; for a 100-byte
            // block it writes 22 then 76 bytes, giving 98.
            buffer.write(result, 24, result.length - 22 - 2);
            result = buffer.toByteArray();
         }
      } else if(dataType == 1) {
         int width = this.stream.readInt();
         int height = this.stream.readInt();
         int stride = this.stream.readInt();
         int pixelFormat = (int)(this.stream.readUInt() & 0xffffffffL);
         int compression = (int)(0xffffffffL & this.stream.readUInt());
         // Accounts for the five 4-byte fields just read: width, height, stride, format and
         // compression.
         remaining -= 20;
         if(compression == 0) {
            // Bit 0x10000 of the pixel format signals a palette: a skipped uint, a count, then
            // count colors. These are consumed so the pixel rows start at the right offset.
            if((0x10000 & pixelFormat) > 0) {
               this.stream.readUInt();
               int paletteCount = this.stream.readInt();
               // Computed in long so a huge count cannot overflow. The 8 bytes for the two header
               // fields plus 4 bytes per entry must fit in what is left.
               if(paletteCount < 0 || 8L + (long)paletteCount * 4L > remaining) {
                  throw new IllegalArgumentException("Invalid palette size");
               }

               remaining -= 8 + paletteCount * 4;
               Color2[] palette = new Color2[paletteCount];

               for(int index = 0; index < paletteCount; ++index) {
                  palette[index] = this.stream.readColorRef();
               }
            }

            // Bits per pixel come from bits 8 to 15 of the format; for example, a format of 0x1800
            // yields 0x18 = 24.
            long bitsPerPixel = (0xff00 & pixelFormat) >> 8;
            // Products are widened to long before comparing. One row's bits must fit in the
            // stride, all rows must fit in the remaining bytes, and zero bits per pixel is
            // accepted only for an empty image.
            if(width < 0 || height < 0 || stride < 0
                  || (bitsPerPixel == 0L && width > 0 && height > 0)
                  || (long)width * bitsPerPixel > (long)stride * 8L
                  || (long)stride * (long)height > (long)remaining) {
               throw new IllegalArgumentException("Invalid bitmap dimensions");
            }

            // For 24 bits and width 10, rowBytes is 30; with stride 32, padding is 2 bytes skipped
            // after each row.
            int rowBytes = (int)(bitsPerPixel * width / 8L);
            int padding = stride - rowBytes;
            // Cannot overflow int, because rowBytes <= stride and stride * height was checked
            // against remaining.
            byte[] pixels = new byte[height * rowBytes];

            // Rows are stored bottom-up
            for(int row = height - 1; row >= 0; --row) {
               this.stream.source.read(pixels, row * rowBytes, rowBytes);
               this.stream.source.skip(padding, 1);
            }

            // The output bitmap uses the same format constant as the four-byte-with-alpha branch,
            // whatever the source format.
            Bitmap2 bitmap = new Bitmap2(width, height, 2498570);
            // This format is read as three bytes per pixel in blue, green, red order, producing
            // opaque colors.
            if(pixelFormat == 137224) {
               int offset = 0;

               for(int y = 0; y < height; ++y) {
                  for(int x = 0; x < width; ++x) {
                     int blue = pixels[offset] & 255;
                     int green = pixels[offset + 1] & 255;
                     int red = pixels[offset + 2] & 255;
                     bitmap.setPixel(x, y, Color2.fromRgb(red, green, blue));
                     offset += 3;
                  }
               }
            } else if(pixelFormat == 139273) {
               int offset = 0;

               for(int y = 0; y < height; ++y) {
                  for(int x = 0; x < width; ++x) {
                     int blue = pixels[offset] & 255;
                     int green = pixels[offset + 1] & 255;
                     int red = pixels[offset + 2] & 255;
                     bitmap.setPixel(x, y, Color2.fromRgb(red, green, blue));
                     offset += 4;
                  }
               }
            } else if(pixelFormat == 2498570) {
               int offset = 0;

               for(int y = 0; y < height; ++y) {
                  for(int x = 0; x < width; ++x) {
                     int blue = pixels[offset] & 255;
                     int green = pixels[offset + 1] & 255;
                     int red = pixels[offset + 2] & 255;
                     int alpha = pixels[offset + 3] & 255;
                     bitmap.setPixel(x, y, Color2.fromArgb(alpha, red, green, blue));
                     offset += 4;
                  }
               }
            }

            // Encoding to a byte array gives callers the same result type as the other branches;
            // readObject decodes it back with RasterImage.decode.
            MemoryStream buffer = new MemoryStream(0);
            bitmap.write(buffer, ChartOptions.defaultOptions);
            result = buffer.toByteArray();
         } else if(compression == 1) {
            result = this.stream.readBytes(remaining);
         }
      }

      return result;
   }

   /**
    * Reads one count, then count floats for the first array and count floats for the second, so
    * the two lists are stored one after the other, not interleaved.
    */
   public final FloatPairs readColorStops() throws Exception {
      int count = this.stream.readInt();
      float[] values1 = this.stream.readFloats(count);
      float[] values2 = this.stream.readFloats(count);
      FloatPairs pairs = new FloatPairs();
      pairs.first = values1;
      pairs.second = values2;
      return pairs;
   }

   /**
    * All positions come first, then the same number of colors, so colors[i] pairs with
    * positions[i].
    */
   public final Gradient readGradient() throws Exception {
      int count = this.stream.readInt();
      float[] positions = this.stream.readFloats(count);
      Color2[] colors = new Color2[count];

      for(int index = 0; index < count; ++index) {
         colors[index] = this.stream.readColorRef();
      }

      Gradient gradient = new Gradient();
      gradient.positions = positions;
      gradient.colors = colors;
      return gradient;
   }

   /**
    * Builds a brush from its type: 0 solid, 1 hatch, 2 texture, 3 path gradient, 4 linear
    * gradient. Any other type returns null. remaining tracks the bytes left in the record so a
    * texture's image block can be sized.
    */
   public final Brush readObject(int size) throws Exception {
      this.stream.readBytes(4);
      int brushType = (int)(this.stream.readUInt() & 0xffffffffL);
      int remaining = size - 8;
      RasterImage image = null;
      Gradient gradient = null;
      Brush brush = null;
      if(brushType == 0) {
         Color2 color = this.stream.readColorRef();
         brush = new SolidBrush(color);
      } else if(brushType == 1) {
         int hatchStyle = (int)(this.stream.readUInt() & 0xffffffffL);
         Color2 foreColor = this.stream.readColorRef();
         Color2 backColor = this.stream.readColorRef();
         brush = new HatchBrush(hatchStyle, foreColor, backColor);
      } else if(brushType == 2) {
         int brushFlags = (int)(this.stream.readUInt() & 0xffffffffL);
         int wrapMode = this.stream.readInt();
         // Removes the flags and wrap mode; the optional matrix below removes 24 more bytes for
         // its six floats.
         remaining -= 8;
         Matrix2 transform;
         if((brushFlags & 2) == 2) {
            transform = this.stream.readMatrix();
            remaining -= 24;
         } else {
            transform = null;
         }

         // An image is read only when more than 16 bytes remain; otherwise the texture brush gets
         // a null image. For example, size 100 with no matrix passes 84 to readData.
         if(remaining > 16) {
            byte[] data = this.readData(remaining);
            image = RasterImage.decode(new MemoryStream(data, true));
         }

         TextureBrush textureBrush = new TextureBrush(image, wrapMode);
         if(transform != null) {
            textureBrush.textureTransform.append(transform);
         }

         brush = textureBrush;
      } else if(brushType == 3) {
         // Reads flags, a skipped int, the center color and two skipped floats, then the surround
         // colors and the boundary.
         int brushFlags = this.stream.readInt();
         this.stream.readInt();
         Color2 centerColor = this.stream.readColorRef();
         this.stream.readSingle();
         this.stream.readSingle();
         int colorCount = this.stream.readInt();
         Color2[] surroundColors = new Color2[colorCount];

         for(int index = 0; index < colorCount; ++index) {
            surroundColors[index] = this.stream.readColorRef();
         }

         Path2 path;
         // Bit 1 means an embedded path, using the same length-then-seek rule as readColorRamp;
         // otherwise the points are joined into one closed polygon.
         if((brushFlags & 1) == 1) {
            int pathSize = this.stream.readInt();
            long start = this.stream.source.position();
            path = this.readPixels();
            this.stream.source.seek(start + pathSize);
         } else {
            int pointCount = this.stream.readInt();
            FloatPoint[] points = this.stream.readPoints(false, false, pointCount);
            path = new Path2();
            path.addLines(points);
            path.closeFigure();
         }

         // Fields for bits 2, 8 and 0x40 are read to advance the stream; only the blend from bit 4
         // is applied to the brush.
         if((brushFlags & 2) == 2) {
            this.stream.readMatrix();
         }

         Gradient blend;
         if((brushFlags & 4) == 4) {
            blend = this.readGradient();
         } else {
            blend = null;
         }

         if((brushFlags & 8) == 8) {
            this.readColorStops();
         }

         if((brushFlags & 0x40) == 64) {
            this.stream.readInt();
            this.stream.readSingle();
            this.stream.readSingle();
         }

         PathGradientBrush pathBrush = new PathGradientBrush(path, 3);
         brush = pathBrush;
         // The center color is stored as a packed ARGB int, while the surround colors stay Color2
         // objects.
         pathBrush.centerColor = centerColor.toArgb();
         pathBrush.surroundColors = surroundColors;
         if(blend != null) {
            pathBrush.blend = blend;
         }
      } else if(brushType == 4) {
         // Reads flags, wrap mode, the gradient rectangle, start and end colors and two skipped
         // 4-byte fields. Then come the optional matrix (bit 2), blend (bit 4) and two stop lists
         // (bits 8 and 16), which are consumed in that order.
         int brushFlags = this.stream.readInt();
         int wrapMode = this.stream.readInt();
         Bounds rect = this.stream.readBounds();
         Color2 startColor = this.stream.readColorRef();
         Color2 endColor = this.stream.readColorRef();
         this.stream.readBytes(4);
         this.stream.readBytes(4);
         Matrix2 transform = (brushFlags & 2) > 0 ? this.stream.readMatrix() : null;
         if((brushFlags & 4) == 4) {
            gradient = this.readGradient();
         }

         if((brushFlags & 8) == 8) {
            this.readColorStops();
         }

         if((brushFlags & 0x10) == 16) {
            this.readColorStops();
         }

         // The gradient runs from the rectangle's top-left corner to the point (getRight(),
         // getBottom()).
         LinearGradientBrush linearBrush = new LinearGradientBrush(rect.x, rect.y, startColor, rect.getRight(), rect.getBottom(), endColor, false);
         brush = linearBrush;
         linearBrush.wrapMode = wrapMode;
         if(transform != null) {
            brush.transform.multiply(transform);
         }

         // Without a stored blend, a two-stop gradient from the start color at 0 to the end color
         // at 1 is built, so setGradient receives a gradient in both cases.
         if(gradient == null) {
            gradient = new Gradient();
            gradient.colors = new Color2[]{startColor, endColor};
            gradient.positions = new float[]{0.0F, 1.0F};
         }

         linearBrush.setGradient(gradient);
      }

      return brush;
   }

   public final Path2 readPixels() throws Exception {
      // Skips 4 bytes, then reads a point count, a 16-bit flags word and a skipped short. Bit 11
      // selects compressed points and bit 14 relative points; for example, flags 0x4800 set both.
      // The points are followed by one type entry per point.
      this.stream.readBytes(4);
      int count = this.stream.readInt();
      int flags = this.stream.readUShort() & '\uffff';
      this.stream.readShort();
      flags &= '\uffff';
      boolean compressed = (flags & 2048) >> 11 > 0;
      boolean relative = (flags & 16384) >> 14 > 0;
      FloatPoint[] points = this.stream.readPoints(compressed, relative, count);
      byte[] types = new byte[count];

      for(int index = 0; index < count; ++index) {
         // In compressed mode each type byte is preceded by an extra byte that is consumed and
         // ignored.
         if(compressed) {
            this.stream.readByte();
            types[index] = (byte)this.readByteFlags();
         } else {
            types[index] = (byte)this.readByteFlags();
         }
      }

      return new Path2(points, types);
   }

   public final void readBitmapFill() throws Exception {
      // The low 8 bits of flags name the image entry and bits 14 and 11 choose the point encoding.
      // Three uints and an int are skipped before the source bounds and point count.
      int flags = this.stream.readUShort() & '\uffff' & '\uffff';
      boolean relative = (16384 & flags) >> 14 > 0;
      boolean compressed = (2048 & flags) >> 11 > 0;
      int imageId = flags & 255;
      this.stream.readUInt();
      this.stream.readUInt();
      this.stream.readUInt();
      this.stream.readInt();
      Bounds sourceBounds = this.stream.readBounds();
      long pointCount = this.stream.readUInt();
      FloatPoint[] points = this.stream.readPoints(compressed, relative, (int)(pointCount & 0xffffffffL));
      // Needs at least three points. Points (10,10), (110,10) and (10,60) give bounds x 10, y 10,
      // width 100, height 50.
      Bounds targetBounds = new Bounds(points[0].x, points[0].y, points[1].x - points[0].x, points[2].y - points[0].y);
      // The table entry for this id must be the image's encoded bytes, not a decoded image.
      byte[] data = (byte[])this.objectTable.fontsByName.get(imageId);
      RasterImage image = RasterImage.decode(new MemoryStream(data, true));
      Bounds drawBounds;
      try {
         // Image types 2 and 3 use the source size placed at the origin; all others use the source
         // bounds as read. The decoded image is flushed in the finally block even if detection
         // throws.
         int imageType = ImageTypes.detectType(data);
         drawBounds = imageType == 2 || imageType == 3 ? new Bounds(0.0F, 0.0F, sourceBounds.width, sourceBounds.height) : sourceBounds;
      } finally {
         image.flush();
      }

      // The raw bytes are passed to drawImage, not the decoded RasterImage.
      this.graphics.drawImage(data, targetBounds, drawBounds);
   }

   public final void readFloat() throws Exception {
      // Bit 13 of the flags selects mode 1, otherwise mode 0. After two skipped ints, the single
      // float read is passed to rotateTransform.
      int mode = (this.stream.readUShort() & '\uffff' & '\uffff' & 8192) >> 13 > 0 ? 1 : 0;
      this.stream.readInt();
      this.stream.readInt();
      float width = this.stream.readSingle();
      this.graphics.rotateTransform(width, mode);
   }

   public final void readFontTable() throws Exception {
      // Consumes an id byte from the flags and two ints, then looks the id up as a Path2.
      int id = this.stream.readUShort() & '\uffff' & '\uffff' & 255;
      this.stream.readInt();
      this.stream.readInt();
      Path2 path = (Path2)this.objectTable.fontsByName.get(id);
   }

   public final void readEmpty() throws Exception {
      this.stream.readUShort();
      this.stream.readInt();
      this.stream.readInt();
      // Replaces the clip with a newly constructed ClipRegion using mode 0.
      this.graphics.setClip(new ClipRegion(), 0);
   }

   public final void readLine() throws Exception {
      // Bit 13 of the flags selects the translate mode, as in readFloat.
      int mode = (this.stream.readUShort() & '\uffff' & '\uffff' & 8192) >> 13 > 0 ? 1 : 0;
      this.stream.readInt();
      this.stream.readInt();
      float x = this.stream.readSingle();
      float y = this.stream.readSingle();
      this.graphics.translate(x, y, mode);
   }

   public final void readNamedFont() throws Exception {
      // Bit 15 means the brush is an inline color; otherwise the next int is a brush id in the
      // object table. The font id is in the low 8 bits.
      int flags = this.stream.readUShort() & '\uffff' & '\uffff';
      boolean solidColor = flags >> 15 > 0;
      int fontId = flags & 255;
      Font font = (Font)this.objectTable.fontsByName.get(fontId);
      this.stream.readUInt();
      this.stream.readUInt();
      Brush brush;
      if(solidColor) {
         brush = new SolidBrush(this.stream.readColorRef());
      } else {
         int brushId = this.stream.readInt();
         brush = (Brush)this.objectTable.fontsByName.get(brushId);
      }

      int formatId = this.stream.readInt();
      RenderFlags format = (RenderFlags)this.objectTable.fontsByName.get(formatId);
      long length = this.stream.readUInt();
      Bounds layout = this.stream.readBounds();
      // length counts 16-bit units, so 5 characters read 10 bytes.
      String text = TextCodec.getDefault().decode(this.stream.readBytes((int)((length & 0xffffffffL) * 2L)));
      this.graphics.drawTextInBounds(text, font, brush, layout, format);
   }

   public final void readPaletteIndex() throws Exception {
      // The low 8 bits of the flags give the unit; two uints and a float are consumed before
      // setPageUnit.
      int unit = this.stream.readUShort() & '\uffff' & 255;
      this.stream.readUInt();
      this.stream.readUInt();
      this.stream.readSingle();
      this.graphics.setPageUnit(unit);
   }

   public final void readPoint() throws Exception {
      int mode = (this.stream.readUShort() & '\uffff' & '\uffff' & 8192) >> 13 > 0 ? 1 : 0;
      this.stream.readInt();
      this.stream.readInt();
      float scaleX = this.stream.readSingle();
      float scaleY = this.stream.readSingle();
      // Scales the shape in the graphics state, with the mode taken from bit 13 as in the other
      // transform records.
      this.graphics.state.shape.scale(scaleX, scaleY, mode);
   }

   public final void readStyle() throws Exception {
      int mode = (this.stream.readUShort() & '\uffff' & '\uffff' & 8192) >> 13 > 0 ? 1 : 0;
      this.stream.readInt();
      this.stream.readInt();
      Matrix2 matrix = this.stream.readMatrix();
      // Combines the current transform with the matrix, using the mode from bit 13.
      this.graphics.transform(matrix, mode);
   }

   public final void readText() throws Exception {
      // Font id and inline-color bit are read as in readNamedFont. Options bit 1 means the glyph
      // data is 16-bit text; otherwise it holds glyph ids.
      int flags = this.stream.readUShort() & '\uffff' & '\uffff';
      boolean solidColor = flags >> 15 > 0;
      int fontId = flags & 255;
      Font font = (Font)this.objectTable.fontsByName.get(fontId);
      this.stream.readUInt();
      this.stream.readUInt();
      Brush brush;
      if(solidColor) {
         brush = new SolidBrush(this.stream.readColorRef());
      } else {
         int brushId = this.stream.readInt();
         brush = (Brush)this.objectTable.fontsByName.get(brushId);
      }

      int options = (int)(this.stream.readUInt() & 0xffffffffL);
      int matrixPresent = this.stream.readInt();
      int glyphCount = this.stream.readInt();
      String text;
      if((options & 1) == 1) {
         byte[] data = this.stream.readBytes(glyphCount * 2);
         text = TextCodec.getDefault().decode(data);
      } else {
         // Glyph indices are mapped back to characters through the font's glyph list
         FontInfo fontInfo = ((FontManager)RenderContextHolder.defaultPainter()).getFontInfo(font.name, font.getStyle(), false);
         StringBuilder builder = new StringBuilder();

         for(int index = 0; index < glyphCount; ++index) {
            short glyphIndex = this.stream.readShort();
            builder.append((char)fontInfo.glyphMetrics.getGlyphById(glyphIndex).code);
         }

         text = ByteUtil.toText(builder);
      }

      // One position is read per glyph, after all glyph data.
      FloatPoint[] positions = this.stream.readPoints(false, false, glyphCount);
      Matrix2 matrix = matrixPresent == 1 ? this.stream.readMatrix() : null;
      // Only an invertible matrix is applied. The same test is repeated after drawing so
      // restoreState is called exactly when saveState was.
      if(matrix != null && matrix.isInvertible()) {
         this.graphics.saveState();
         this.graphics.transform(matrix, 0);
      }

      // Options bit 4 draws the whole string at the first position; otherwise character i is drawn
      // at position i, so the text needs at least glyphCount characters.
      if((options & 4) == 4) {
         this.graphics.drawTextAt(text, font, brush, positions[0]);
      } else {
         for(int index = 0; index < glyphCount; ++index) {
            String character = Character.toString(text.charAt(index));
            this.graphics.drawTextAt(character, font, brush, positions[index]);
         }
      }

      if(matrix != null && matrix.isInvertible()) {
         this.graphics.restoreState();
      }
   }

   // Maps a point type byte to the path's point type flags
   public final int readByteFlags() throws Exception {
      // A low nibble of 1 gives 1, 3 gives 3, and any other value gives 0. High-nibble bit 8 adds
      // the 128 flag; for example, 0x83 yields 131 and 0x02 yields 0.
      int value = this.stream.readByte() & 255;
      int high = (value & 240) >> 4;
      int low = value & 15;
      int type = 3;
      if(low != 0) {
         if(low == 1) {
            type = 1;
         } else if(low != 3) {
            type = 0;
         }
      } else {
         type = 0;
      }

      return (high & 8) == 8 ? type | 128 : type;
   }

   public final void readSkipRecord() throws Exception {
      // Consumes an id and two ints, then resolves the id as a ClipRegion, substituting a new one
      // when the table has no entry.
      int id = this.stream.readUShort() & '\uffff' & '\uffff' & 255;
      this.stream.readInt();
      this.stream.readInt();
      ClipRegion region = (ClipRegion)this.objectTable.fontsByName.get(id);
      if(region == null) {
         region = new ClipRegion();
      }
   }

   public final void skipHeader() throws Exception {
      // Consumes a 16-bit value, two ints and two floats without passing any of them on.
      this.stream.readUShort();
      this.stream.readInt();
      this.stream.readInt();
      this.stream.readSingle();
      this.stream.readSingle();
   }
}
