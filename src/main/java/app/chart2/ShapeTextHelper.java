/*
 * Static helpers that turn text into a GraphicsPath and edit raw 32-bit pixel buffers.
 * buildTextLines may reverse the text and split emoji runs from plain runs. It passes the text to
 * drawStyledText, which applies baseline shift, direction-mark handling and word splitting. From
 * there the text goes to drawTextRun and, under a render flag, to drawTextChunks. getTransform and
 * applyTransform read or change a brush's matrix by its type. The pixel helpers copy an image's
 * bitmap bytes out, change them, copy them back and pass the bitmap to addFrame.
 */
package app.chart2;

import app.helpers.Calculations;
import app.render.RenderFlags;
import app.registry.ObjectConverter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.util.CharClassifier;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ShapeTextHelper {
   /**
    * Copies six quality settings from the renderer's context onto a new Graphics for the image;
    * with a null context the Graphics stays as Graphics.create made it.
    */
   public static app.drawing3.Graphics createParagraphFormat(app.drawing3.RasterImage image, BaseRenderer renderer) {
      app.drawing3.Graphics graphics = app.drawing3.Graphics.create(image);
      app.drawing3.Graphics context = renderer.context;
      if (context != null) {
         graphics.setTextRenderingHint(context.getSmoothingQuality());
         graphics.setInterpolationModeValue(context.getInterpolationMode());
         graphics.setSmoothingMode(context.getPixelOffsetMode());
         graphics.setTextContrast(context.getCompositingQuality());
         graphics.setMiterLimit(context.getMiterLimitValue());
         graphics.setPixelOffsetMode(context.getTextContrast());
      }

      return graphics;
   }

   public static app.graphics.brush.GraphicsPath buildTextLines(String text, BaseRenderer renderer, FontSettings settings, app.drawing3.FloatPoint origin, app.drawing3.StringFormat format, float width, boolean reverse) {
      app.graphics.brush.GraphicsPath path = new app.graphics.brush.GraphicsPath(1);
      // Null or empty text gives an empty path rather than an error.
      if (app.text.StringUtils.isNullOrEmpty(text)) {
         return path;
      } else {
         String source = text;
         if (reverse) {
            app.encoding.TextBuilder reversed = new app.encoding.TextBuilder((CharSequence)null);

            // Each text element is inserted at position 0, so the string is reversed by element
            // rather than by char: "abc" becomes "cba", while a multi-char element keeps its inner
            // order.
            for(globalization.TextElementEnumerator elements = new globalization.TextElementEnumerator(text, 0); elements.hasNext(); reversed.insertString(0, elements.getCurrent())) {
            }

            source = reversed.toString();
         }

         TextFont font = settings.getFont();
         // Only font kind 1 gets emoji handling; every other kind draws the whole string in one
         // call.
         if (settings.fontKind != 1) {
            drawStyledText(path, source, renderer, settings, font, origin.copy(), format, width);
         } else {
            FontSettings emojiSettings = settings.copy();
            // A NaN font scale leaves the copied scale factor unchanged; otherwise the two are
            // multiplied, e.g. 1.5 × 0.8 = 1.2.
            if (!ValueConverter.isFloatNaN(font.scale)) {
               emojiSettings.setScale(emojiSettings.scaleFactor * font.scale);
            }

            TextFont emojiFont = emojiSettings.getFont();
            app.encoding.TextBuilder run = new app.encoding.TextBuilder(source.length());
            boolean emoji = BaseRenderer.isEmojiAt(source, 0);
            int index = 0;

            // Each pass collects the longest run with the same emoji status, draws it, then flips
            // the status, since the next run must differ. With P for plain and E for emoji, PPEEP
            // draws "PP", then "EE", then "P".
            while(index < source.length()) {
               do {
                  run.append(source.charAt(index++));
               } while(index < source.length() && emoji == BaseRenderer.isEmojiAt(source, index));

               String segment = run.toString();
               FontSettings segmentSettings;
               TextFont segmentFont;
               if (emoji) {
                  // Emoji runs are upper-cased with invariant rules and drawn with the scaled
                  // emoji settings and font.
                  segment = StringUtils.toUpperInvariant(segment);
                  segmentSettings = emojiSettings;
                  segmentFont = emojiFont;
               } else {
                  segmentSettings = settings;
                  segmentFont = font;
               }

               // Every segment gets a fresh copy of the same origin, so this loop does not move
               // later segments along.
               drawStyledText(path, segment, renderer, segmentSettings, segmentFont, origin.copy(), format, width);
               run.remove(0, run.length);
               emoji = !emoji;
            }
         }

         return path;
      }
   }

   /**
    * Takes the smaller alpha as low and the larger as high, then computes low - (255 - high) / 255
    * × low, which equals low × high / 255. For alpha 100 on a color with alpha 200 this gives 100
    * - 55 / 255 × 100 ≈ 78.4, converted by toInt32 with mode 13. The result is clamped to 0–255
    * and set on a copy of the color.
    */
   public static app.drawing3.Color2 blendColor(app.drawing3.Color2 color, byte alpha) {
      int low = alpha & 255;
      int high = color.getAlpha() & 255;
      if (low > high) {
         int swap = high;
         high = low;
         low = swap;
      }

      float lowValue = (float)low;
      int blended = ObjectConverter.toInt32(lowValue - (float)(255 - high) / 255.0F * lowValue, 13);
      int clamped = blended;
      if (blended > 255) {
         clamped = 255;
      }

      if (clamped < 0) {
         clamped = 0;
      }

      return app.drawing3.Color2.withAlpha(clamped, color.copy());
   }

   /**
    * Starts from the identity matrix and tests three brush types in turn. A later match replaces
    * an earlier result, and a brush of none of these types yields the identity.
    */
   public static app.graphics.brush.AffineMatrix getTransform(app.drawing3.Transformable brush) {
      app.graphics.brush.AffineMatrix identity = new app.graphics.brush.AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
      app.graphics.brush.AffineMatrix textureTransform = identity;
      if (ObjectConverter.isInstanceOfType(brush, app.drawing3.TextureBrush.class)) {
         textureTransform = ((app.drawing3.TextureBrush)brush).getTransform3();
      }

      app.graphics.brush.AffineMatrix linearTransform = textureTransform;
      if (ObjectConverter.isInstanceOfType(brush, app.graphics.brush.LinearGradientBrush.class)) {
         linearTransform = ((app.graphics.brush.LinearGradientBrush)brush).getTransform();
      }

      app.graphics.brush.AffineMatrix result = linearTransform;
      if (ObjectConverter.isInstanceOfType(brush, app.graphics.brush.GradientBrush.class)) {
         result = ((app.graphics.brush.GradientBrush)brush).getTransform();
      }

      return result;
   }

   // Sets the alpha byte of every pixel lying within the given border width.
   public static void fillBorderPixels(app.drawing3.RasterImage image, byte alpha, int border) {
      // Runs only for this pixel format, with 4 bytes per pixel and alpha at offset 3; any other
      // format is left untouched.
      if (image.getPixelFormat() == 2498570) {
         byte[] borderBuffer = new byte[border];
         app.image.model.BitmapInfo bitmap = image.getPixels(new app.drawing3.IntRectangle(0, 0, image.getWidth(), image.getHeight()), 3, image.getPixelFormat());
         byte[] data = (byte[])bitmap.data.value.value;
         // The row stride is the absolute value of colorCount, so the byte count height × stride
         // is not negative.
         int stride = ValueConverter.absInt(bitmap.colorCount);
         int size = image.getHeight() * stride;
         byte[] pixels = new byte[size];
         System.arraycopy(data, 0, pixels, 0, size);
         int width = image.getWidth();
         int height = image.getHeight();
         int rowBytes = width << 2;
         // Rows above border or at or past bottom are fully filled. With border 0 every row is an
         // inner row and no byte is written. With a border of at least half the height, every row
         // is filled.
         int bottom = height - border;
         int borderBytes = border << 2;

         for(int row = 0; row < height; ++row) {
            int rowStart = row * rowBytes;
            if (row >= border && row < bottom) {
               if (row >= border && row < bottom) {
                  // Alpha bytes 3, 7, …, 4 × border - 1 cover the first border pixels; for border
                  // 2 that is pixels 0 and 1. The next loop covers the last border pixels the same
                  // way.
                  for(int column = 3; column <= border * 4; column += 4) {
                     pixels[rowStart + column] = alpha;
                  }

                  for(int column = rowBytes - borderBytes + 3; column < rowBytes; column += 4) {
                     pixels[rowStart + column] = alpha;
                  }
               }
            } else {
               // Top and bottom border rows get every pixel's alpha set.
               for(int column = 3; column < rowBytes; column += 4) {
                  pixels[rowStart + column] = alpha;
               }
            }
         }

         // Edits are made in a separate copy, which is written back in one block before the bitmap
         // is handed to addFrame.
         System.arraycopy(pixels, 0, data, 0, size);
         image.addFrame(bitmap);
      }

   }

   public static void writePixelBytes(app.drawing3.RasterImage image, byte[] bytes) {
      app.image.model.BitmapInfo bitmap = image.getPixels(new app.drawing3.IntRectangle(0, 0, image.getWidth(), image.getHeight()).duplicate(), 3, image.getPixelFormat());
      // Copies bytes.length bytes into the start of the bitmap buffer, so the array must not be
      // longer than that buffer; a shorter array changes only its prefix.
      System.arraycopy(bytes, 0, (byte[])bitmap.data.value.value, 0, bytes.length);
      image.addFrame(bitmap);
   }

   /**
    * Unlike in getTransform, each check here is independent, so a brush matching several types has
    * applyTo called once per match. A texture brush is first checked for disposal.
    */
   public static void applyTransform(app.drawing3.Transformable brush, app.graphics.brush.AffineMatrix matrix) {
      if (ObjectConverter.isInstanceOfType(brush, app.drawing3.TextureBrush.class)) {
         app.drawing3.TextureBrush texture = (app.drawing3.TextureBrush)brush;
         texture.checkNotDisposed();
         texture.applyTo(matrix);
      }

      if (ObjectConverter.isInstanceOfType(brush, app.graphics.brush.LinearGradientBrush.class)) {
         ((app.graphics.brush.LinearGradientBrush)brush).applyTo(matrix);
      }

      if (ObjectConverter.isInstanceOfType(brush, app.graphics.brush.GradientBrush.class)) {
         ((app.graphics.brush.GradientBrush)brush).applyTo(matrix);
      }

   }

   public static void drawStyledText(app.graphics.brush.GraphicsPath path, String text, BaseRenderer renderer, FontSettings settings, TextFont textFont, app.drawing3.FloatPoint origin, app.drawing3.StringFormat format, float width) {
      String str = text;
      // Text wrapped in LRO ... PDF marks is stripped of direction marks and reversed.
      if (text.length() > 2 && text.charAt(0) == '\u202d' && Calculations.charFromEnd(text, 1) == '\u202c') {
         app.encoding.TextBuilder stripped = new app.encoding.TextBuilder((CharSequence)null);
         int index = 0;

         // Finds the first direction or joiner mark, then copies the whole text without any of the
         // four marks, once, and breaks. Because the text starts with LRO, the first pass already
         // matches.
         while(index < text.length()) {
            if (text.charAt(index) != '\u200d' && text.charAt(index) != '\u202d' && text.charAt(index) != '\u202e' && text.charAt(index) != '\u202c') {
               ++index;
               continue;
            }

            for(int position = 0; position < text.length(); ++position) {
               if (text.charAt(position) != '\u200d' && text.charAt(position) != '\u202d' && text.charAt(position) != '\u202e' && text.charAt(position) != '\u202c') {
                  stripped.append(text.charAt(position));
               }
            }

            str = stripped.toString();
            break;
         }

         app.encoding.TextBuilder reversed = new app.encoding.TextBuilder((CharSequence)null);

         // Reversal is by text element, as in buildTextLines.
         for(globalization.TextElementEnumerator elements = new globalization.TextElementEnumerator(str, 0); elements.hasNext(); reversed.insertString(0, elements.getCurrent())) {
         }

         str = reversed.toString();
      }

      app.drawing3.Font font = textFont.info;
      int style = font.getStyle();
      app.drawing3.FontFamily family = font.family;
      float scale = settings.scaleFactor;
      // The descent is the font height scaled by the family's cell-descent to em-height ratio.
      float ratio = (float)family.getCellDescent(style) / family.getEmHeight(style);
      float descent = font.getHeightIn(renderer.context) * ratio;
      // Moves the origin up by the baseline offset as a percent of scale, plus the descent. Offset
      // 30 at scale 20 with descent 4 moves it up by 6 + 4 = 10. This uses scale before the
      // reduction below.
      origin.setY(origin.getY() - (settings.baselineOffset * scale / 100.0F + descent));
      if (settings.baselineOffset != 0) {
         // A non-zero baseline offset draws at 66% size, e.g. 20 becomes 13.2.
         scale *= 0.66F;
      }

      float[] advances = settings.glyphAdvances;
      // For a TextPainter with fixed advances and a non-zero width, the advances are dropped here
      // and the path is fitted to the width at the end instead.
      if (ObjectConverter.isInstanceOfType(renderer, TextPainter.class) && settings.glyphAdvances != null && width != 0.0F) {
         advances = null;
      }

      // Word-by-word drawing is used only when spacing exceeds 0.005 in magnitude or a fixed width is
      // set. NaN width means unset.
      if (str.length() > 0 && (ValueConverter.absFloat(settings.charSpacing) > 0.005D || !ValueConverter.isFloatNaN(settings.fixedCharWidth))) {
         app.encoding.TextBuilder run = new app.encoding.TextBuilder((CharSequence)null);
         // The range skips a leading LRO and a trailing PDF mark.
         int[] start = new int[]{0};
         int[] end = new int[]{0};
         start[0] = 0;
         end[0] = str.length();
         if (str.charAt(0) == '\u202d') {
            start[0]++;
         }

         if (Calculations.charFromOffset(str, -1) == '\u202c') {
            end[0]--;
         }

         int position = start[0];
         int limit = end[0];
         int advanceOffset = 0;

         do {
            // A run is flushed when a non-word character or the end is reached, so each segment
            // after the first begins with the separator that ended the previous word. If the space
            // is not a word character, "ab cd" gives "ab" and " cd". The loop stops once the end
            // is reached and the run is empty.
            if ((position == limit || !CharClassifier.isWordCharacter(str.charAt(position))) && run.length > 0) {
               String segment = run.toString();
               run.remove(0, run.length);
               // With advances, each segment takes the next segment.length entries as absolute X
               // positions, so the origin is not moved. Without them, the origin's X advances by
               // the measured segment width.
               if (advances != null) {
                  float[] segmentAdvances = new float[segment.length()];
                  app.text.SystemArray.copyRange(app.text.SystemArray.wrap(advances), advanceOffset, app.text.SystemArray.wrap(segmentAdvances), 0, segment.length());
                  drawTextRun(path, segment, family, style, scale, origin.copy(), segmentAdvances, format);
                  advanceOffset = segment.length() + advanceOffset;
               } else {
                  drawTextRun(path, segment, family, style, scale, origin.copy().copy(), null, format);
                  origin.setX(origin.getX() + renderer.measureText(segment, settings).width);
               }
            }

            if (position < limit) {
               char ch;
               int next;
               // A category-4 character enters the run as ZWJ, the character, ZWJ, which adds
               // three chars that also count toward the advance slice.
               if (app.text.ShapeRenderUtil.getCharCategory(str.charAt(position)) == 4) {
                  ch = '\u200d';
                  run.append('\u200d');
                  next = position + 1;
                  run.append(str.charAt(position));
               } else {
                  next = position + 1;
                  ch = str.charAt(position);
               }

               run.append(ch);
               position = next;
            }
         } while(run.length > 0);
      } else {
         drawTextRun(path, str, family, style, scale, origin.copy(), advances, format);
      }

      // Passes width / bounds.width and 1 to translateWithOrder between moves to and from the
      // bounds' top-left corner, so the change is anchored there. Bounds 50 wide with a width of
      // 100 give a factor of 2.
      if (ObjectConverter.isInstanceOfType(renderer, TextPainter.class) && settings.glyphAdvances != null && width != 0.0F) {
         app.graphics.brush.AffineMatrix matrix = new app.graphics.brush.AffineMatrix();
         app.drawing3.RectangleF bounds = path.getBounds().copy();
         float x = bounds.x;
         float y = bounds.y;
         matrix.translate(x, y);
         matrix.translateWithOrder(width / bounds.width, 1.0F, 0);
         matrix.translate(-x, -y);
         path.transform(matrix);
      }

   }

   public static void drawTextRun(app.graphics.brush.GraphicsPath path, String text, app.drawing3.FontFamily family, int style, float emSize, app.drawing3.FloatPoint origin, float[] advances, app.drawing3.StringFormat format) {
      int index = 0;
      if (advances == null) {
         // Measures the text at (0, 0) and adds it at minus the bounds-minus-point offset. It then
         // translates by that offset and by the point, so the net placement is the point itself.
         // Both temporary paths are disposed even if adding fails.
         if (RenderFlags.renderTextAtOrigin) {
            app.drawing3.FloatPoint point = origin.copy();
            app.graphics.brush.GraphicsPath measurePath = new app.graphics.brush.GraphicsPath(0);
            app.graphics.brush.GraphicsPath textPath = new app.graphics.brush.GraphicsPath(0);

            try {
               measurePath.addStringAtPoint(text, family, style, emSize, new app.drawing3.FloatPoint(0.0F, 0.0F), format);
               app.drawing3.RectangleF bounds = measurePath.getBounds().copy();
               app.drawing3.RectangleF offset = new app.drawing3.RectangleF(0.0F, 0.0F, bounds.width - point.getX(), bounds.height - point.getY());
               textPath.addStringAtPoint(text, family, style, emSize, new app.drawing3.FloatPoint(-offset.width, -offset.height), format);
               app.graphics.brush.AffineMatrix matrix = new app.graphics.brush.AffineMatrix();
               matrix.translate(offset.width, offset.height);
               matrix.translate(point.getX(), point.getY());
               textPath.transform(matrix);
               path.addPath(textPath, false);
            } finally {
               measurePath.pathData.dispose();
               textPath.pathData.dispose();
            }
         } else if (RenderFlags.drawTextInChunks) {
            drawTextChunks(path, text, family, style, emSize, origin.copy(), format);
         } else {
            path.addStringAtPoint(text, family, style, emSize, origin.copy(), format);
         }
      } else {
         // Advances hold one absolute X per char, so the lengths must match. For example, {10, 18}
         // puts "a" at x 10 and "b" at x 18, both at the origin's Y.
         if (text.length() != advances.length) {
            throw new InvalidOperationException();
         }

         while(index < advances.length) {
            String character = ShapeRenderUtil.charToString(text.charAt(index));
            app.drawing3.FloatPoint charOrigin = new app.drawing3.FloatPoint(advances[index], origin.getY());
            if (RenderFlags.drawTextInChunks) {
               drawTextChunks(path, character, family, style, emSize, charOrigin.copy(), format);
            } else {
               path.addStringAtPoint(character, family, style, emSize, charOrigin.copy(), format);
            }

            ++index;
         }
      }

   }

   // Gives transparent pixels the RGB values of the given color.
   public static boolean replaceTransparentPixels(app.drawing3.RasterImage image, app.drawing3.Color2 color) {
      byte red = color.getRed();
      byte green = color.getGreen();
      byte blue = color.getBlue();
      // Only this pixel format is handled, with bytes in blue, green, red, alpha order; any other
      // format returns false and changes nothing. Alpha itself stays 0.
      if (image.getPixelFormat() == 2498570) {
         app.image.model.BitmapInfo bitmap = image.getPixels(new app.drawing3.IntRectangle(0, 0, image.getWidth(), image.getHeight()), 3, image.getPixelFormat());
         byte[] data = (byte[])bitmap.data.value.value;
         int stride = ValueConverter.absInt(bitmap.colorCount);
         int size = image.getHeight() * stride;
         byte[] pixels = new byte[size];
         System.arraycopy(data, 0, pixels, 0, size);

         for(int offset = 0; offset < size; offset += 4) {
            if ((pixels[offset + 3] & 255) == 0) {
               pixels[offset + 0] = blue;
               pixels[offset + 1] = green;
               pixels[offset + 2] = red;
            }
         }

         System.arraycopy(pixels, 0, data, 0, size);
         image.addFrame(bitmap);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns a new array of height × stride bytes, so edits to it reach the image only when
    * writePixelBytes copies them back.
    */
   public static byte[] readPixelBytes(app.drawing3.RasterImage image) {
      app.image.model.BitmapInfo bitmap = image.getPixels(new app.drawing3.IntRectangle(0, 0, image.getWidth(), image.getHeight()).duplicate(), 3, image.getPixelFormat());
      byte[] data = (byte[])bitmap.data.value.value;
      int stride = ValueConverter.absInt(bitmap.colorCount);
      int size = image.getHeight() * stride;
      byte[] pixels = new byte[size];
      System.arraycopy(data, 0, pixels, 0, size);
      image.addFrame(bitmap);
      return pixels;
   }

   // Adds the text in pieces of at most ten characters, placed one after another.
   public static void drawTextChunks(app.graphics.brush.GraphicsPath path, String text, app.drawing3.FontFamily family, int style, float emSize, app.drawing3.FloatPoint origin, app.drawing3.StringFormat format) {
      // Null or empty text adds nothing. For example, 25 characters become chunks of 10, 10 and 5.
      if (!app.text.StringUtils.isNullOrEmpty(text)) {
         app.collections2.ResizableArray chunks = new app.collections2.ResizableArray();
         String chunk = StringUtils.EMPTY;

         int index;
         for(index = 0; index < text.length(); ++index) {
            if (chunk.length() >= 10) {
               chunks.appendItem(chunk);
               chunk = StringUtils.EMPTY;
            }

            chunk = StringUtils.concatChar(chunk, text.charAt(index));
         }

         if (!app.text.StringUtils.isNullOrEmpty(chunk)) {
            chunks.appendItem(chunk);
         }

         String[] parts = (String[])chunks.toArray(new String[0]);
         float offset = 0.0F;

         for(index = 0; index < parts.length; ++index) {
            app.graphics.brush.GraphicsPath chunkPath = new app.graphics.brush.GraphicsPath(0);
            float next;

            try {
               chunkPath.addStringInRect(parts[index], family, style, emSize, new app.drawing3.IntPoint(0, 0), format);
               app.drawing3.RectangleF bounds = chunkPath.getBounds().copy();
               app.graphics.brush.AffineMatrix matrix = new app.graphics.brush.AffineMatrix();
               matrix.translate(offset, 0.0F);
               matrix.translate(origin.getX(), origin.getY());
               chunkPath.transform(matrix);
               path.addPath(chunkPath, false);
               // The next chunk starts at this chunk's right edge as measured at (0, 0), i.e.
               // bounds.x + bounds.width past the current offset.
               next = offset + bounds.x + bounds.width;
            } finally {
               chunkPath.pathData.dispose();
            }

            offset = next;
         }
      }

   }
}
