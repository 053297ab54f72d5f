/*
 * Breaks a string into lines that fit a box, one line per call. The constructor sets up the paint,
 * font metrics and font info once. nextLine cuts the text into paragraphs, each ending just after
 * a line separator, and passes each one to layoutLine. layoutLine measures characters until they
 * are too wide, backs up to a space, and returns a TextLine placed at the extent used so far.
 * lineStart (paragraph start in text), lineLength and lineOffset (position within the paragraph)
 * are cursors shared by both methods. Layout ends when nextLine returns null, either at the end of
 * the text or when the lines fill the block.
 */
package app.text.layout;

import android.graphics.Paint;

import app.chart.RenderContextHolder;
import app.graphics.core.canvas.PaintUtils;
import f.g.a.nc.geom.AffineTransform;
import app.graphics.core.canvas.image.Bitmap2;
import canvas.paint.Graphics2DBase;
import app.graphics.core.layout.engine.SystemSettings;
import app.layout.model.Font;
import app.layout.model.RenderFlags;
import f.g.a.mc.draw.ByteUtil;
import app.graphics.core.media.draw.FontInfo;
import f.g.a.mc.draw.FontManager;
import f.g.a.mc.draw.Paintable;
import app.graphics.core.media.util.ErrorLog;
import app.convert.SdkUtils;
import app.helpers.Calculations;

import java.awt.font.TextAttribute;
import java.text.AttributedString;

/**
 * A class for the lines' positioning
 */
public class TextBlock implements Cloneable {
   public static String lineSeparator;

   // A quarter-turn rotation.
   public static final AffineTransform ROTATION;

   static {
      ROTATION = new AffineTransform();
      ROTATION.matrix.setRotate((float) Math.toDegrees(1.5707963267948966));

      if (SystemSettings.lineSeparator == null) {
         // The system property is read only when no separator is set yet, and it is stored back
         // into SystemSettings so later readers share it.
         SystemSettings.lineSeparator = System.getProperty("line.separator");
      }

      lineSeparator = SystemSettings.lineSeparator;

      /*
        use '\n' when there is no line separator or it ends with '\n'
      */
      if (lineSeparator == null || lineSeparator.length() == 0 || Calculations.charFromOffset(lineSeparator, -1) == '\n') {
         lineSeparator = "\n";
      }
   }

   /**The number of lines laid out in the block.*/
   public int lineCount = 0;

   /**Keeps track of last character rendered**/
   public int lineOffset;

   /**Keeps track of start characters rendered**/
   public int lineStart;
   /**Keeps track of the current span length**/
   public int lineLength;


   /**The width of the block.*/
   public final float width;

   /**The height of the block.*/
   public final float height;

   public final RenderFlags style;

   public final String text;

   public final float leading;

   public final Font font;

   /** Used to render the text. It is set before using*/
   public Paint paint;

   /** Font information used when measuring the text*/
   public FontInfo renderer;

   /** The metrics */
   public Paint.FontMetricsInt metrics;

   /** The current span char styles*/
   public TextStyleKey currentStyle;

   /** The accumulated extent of the lines laid out thus far **/
   public float widthUsed;

   /** Vertical layout. **/
   public boolean verticalLayout = false;

   /** The options for the block **/
   public Graphics2DBase options;

   /**
    * Constructs a block.
    */
   public TextBlock(String txt, Font text, RenderFlags style, float width, float height, Graphics2DBase opts) {
      this(txt, text, style, width, height, opts, false);
   }

   /**
    * Constructs a block.
    */
   public TextBlock(String txt, Font text, RenderFlags style, float width, float height,
                    Graphics2DBase opts, boolean vertical) {
      this.style = style == null ? new RenderFlags() : style;
      font = text;
      this.text = txt == null ? "" : txt;

      if (this.style.compact) {
         leading = 0;
      } else {
         // The extra space grows with the point size; for a size of 2048 it adds 571.
         leading = text.getSizeInPoints() * 571 / 2048;
      }
      this.width = width;
      this.height = height;

      if (opts == null) {
         // A one-pixel bitmap's graphics is used so that options is never null.
         opts = new Bitmap2(1, 1, 1).createGraphics();
      }

      try {
         paint = new Paint(Paint.ANTI_ALIAS_FLAG);

         PaintUtils.applyFont(paint, text.baseFont);

         // If this fails, metrics stays null and TextLine's getters fall back to the font face for
         // ascent and descent, and to 0 for leading.
         metrics = paint.getFontMetricsInt();
      } catch (Exception ex) {
         ErrorLog.report();
      }

      Paintable p;
      String fontName;
      int fontStyle;

      try {
         p = RenderContextHolder.defaultPainter();
         fontName = text.baseFont.name;
         fontStyle = text.getStyle();
      } catch (Exception ex) {
         // Without a painter or font name, renderer stays null, but options and the vertical flag
         // are still set before returning.
         options = opts;
         verticalLayout = vertical;
         return;
      }

      FontManager manager = (FontManager)p;

      try {
         renderer = manager.getFontInfo(fontName, fontStyle, false);
      } catch (Exception ex) {
         ErrorLog.report();
      }

      options = opts;
      verticalLayout = vertical;
   }

   /**
    * Answers the next line in the block, null when overflow
    */
   public TextLine nextLine() {
      // Layout continues in the current paragraph while characters remain, unless flag 0x1000 is
      // set; then the rest of the paragraph is dropped and layout moves to the next one.
      if (lineOffset < lineLength && (style.flags & 0x1000) == 0) {
         return layoutLine();
      }

      lineStart += lineLength;

      if (lineStart >= text.length()) {
         return null;
      }

      int idx = text.indexOf(lineSeparator, lineStart);
      String s;

      if (idx >= 0) {
         // The paragraph keeps its separator. For "ab\ncd" with "\n", the first paragraph is
         // "ab\n" (lineLength 3); lineStart 3 then gives "cd".
         s = text.substring(lineStart, lineStart + (idx - lineStart) + lineSeparator.length());
      } else {
         s = text.substring(lineStart);
      }

      lineLength = s.length();
      lineOffset = 0;

      AttributedString ss = new AttributedString(s);

      ss.addAttribute(TextAttribute.FONT, font.baseFont);

      if ((font.getStyle() & 4) != 0) {
         ss.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
      }

      if ((font.getStyle() & 8) != 0) {
         ss.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
      }

      // The key holds only this paragraph, so index i in key.name is index lineStart + i in text.
      currentStyle = new TextStyleKey(s, renderer, font);

      return layoutLine();
   }

   /**
    * Returns a laid out TextLine to the text block
    * @return a TextLine or null
    */
   public final TextLine layoutLine() {
      // widthUsed sums line heights, so it is checked against height for horizontal styles and
      // against width for vertical ones.
      if (widthUsed >= (style.isVertical() ? width : height)) {
         lineStart += lineOffset;

         return null;
      }

      TextStyleKey key = currentStyle;
      Paint p = paint;
      float w = width;
      int c = lineOffset;

      // c stops at a '\n' or at the first character that would make the text from lineOffset wider
      // than w. For example, with width 50 and 10 units per character, "hello world" stops at c =
      // 5.
      while ((c < key.name.length()) && !((key.name.charAt(c) == '\n'))
              && (SdkUtils.measureTextWidth(p, key.settings, key.name.substring(lineOffset, c + 1),
                 key.font.baseFont.name, key.font.getRenderSize(), key.font.getStyle()) <= w)) {
         c++;
      }

      if (c > key.name.length()) {
         c = key.name.length();
      }

      String s;

      // The line ended at a newline. c walks back over spaces before the cut, and if nothing
      // remains an empty line is still returned rather than null.
      if (((lineStart + c) < text.length()) && (text.charAt(lineStart + c) == '\n')) {
         if (c < lineLength) {
            int position = c;

            while ( c >= lineOffset && ByteUtil.isSpaceAt(text, lineStart + c)) {
               c--;
            }

            if (c > lineOffset) {
               c++;
            } else {
               c = position;
            }
         }

         if (c <= lineOffset) {
            s = "";
         } else {
            s = (currentStyle.name.substring(lineOffset, c));
         }

         lineOffset = c;

         // Spaces after the break are skipped, so the next line starts after them.
         while(lineOffset < lineLength && ByteUtil.isSpaceAt(text, lineStart + lineOffset)) {
            lineOffset++;
         }

      } else {

         if (c <= 0) {
            return null;
         }

         if (c < lineLength) {
            int position = c;

            // c backs up to the last space before the overflow. In the example, the space at 5
            // gives c = 6 and the line "hello ". If there is no space, c is restored and the word
            // is split where it overflowed.
            while ( c >= lineOffset && !(ByteUtil.isSpaceAt(text, lineStart + c))) {
               c--;
            }

            if (c > lineOffset) {
               c++;
            } else {
               c = position;
            }
         }

         // Nothing fits at lineOffset, meaning a single character is wider than the block, so
         // layout stops.
         if (c <= lineOffset) {
            return null;
         } else {
            s = (currentStyle.name.substring(lineOffset, c));
         }

         lineOffset = c;

         while(lineOffset < lineLength && ByteUtil.isSpaceAt(text, lineStart + lineOffset)) {
            lineOffset++;
         }
      }

      // The line's offset is the extent before this line is added, which is its top.
      TextLine line = new TextLine(this, widthUsed, s, font);

      lineCount++;

      float lineHeight = line.getAscent() + line.getDescent();

      if (lineCount == 1) {
         lineHeight += line.getLeading();
      }


      if (!style.compact && !verticalLayout) {
         // For example, ascent 10, descent 3 and leading 2 on the first line give 15, which is
         // scaled to about 16.33.
         lineHeight = lineHeight * 1.08864f;
      }

      // With flag 0x2000, a line that would go past the height is refused, except the first line,
      // which is always accepted.
      if ((style != null) && (style.flags & 0x2000) != 0) {
         if (widthUsed > 0f) {
            if (widthUsed + lineHeight > height) {
               return null;
            }
         }
      }

      widthUsed += lineHeight;

     return line;
   }
}
