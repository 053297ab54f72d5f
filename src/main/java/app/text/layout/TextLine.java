package app.text.layout;

import android.graphics.Paint;

import app.layout.model.Font;
import app.convert.SdkUtils;

/**
 * A class for line layout positioning
 */
public class TextLine {
   /**
    * the text block to which this line belongs to
    */
   public TextBlock block;

   /**
    * the offset from the left or top text block edge
    */
   public float offset;

   /**
    * a text string;
    */
   public final String text;

   /**
    * a text font;
    */
   public final Font font;

   /**
    * reusable measure
    */
   public Paint paint;

   /**
    * Constructor to create a text line
    */
   public TextLine(TextBlock block, float offset, String text, Font font) {
      super();
      this.block = block;
      this.offset = offset;
      this.text = text;
      this.font = font;

      // The Paint is shared with the block and with its other lines.
      paint = block.paint;
   }

   /**
    * Answers the ascent of the font, from the block's metrics or else from the font face
    */
   public final float getAscent() {
      try {
         return Math.abs(block.metrics.ascent);
      } catch (Exception ex) {
         // This is the fallback when the block has no metrics. Example: face ascent 1854 at size
         // 12 gives 1854 × 12 / 2048 ≈ 10.86.
         float f = (float)font.face.getAscent(font.getStyle()) * font.getSize();

         return f / 2048;
      }
   }

   /**
    * Answers the descent of the font, from the block's metrics or else from the font face
    */
   public final float getDescent() {
      try {
         return Math.abs(block.metrics.descent);
      } catch (Exception ex) {
         float f = (float)font.face.getDescent(font.getStyle()) * font.getSize();

         return f / 2048;
      }
   }

   /**
    * Answers the leading.
    */
   public final float getLeading() {
      try {
         return Math.abs(block.metrics.leading);
      } catch (Exception ex) {
         return 0;
      }
   }

   /**
    * Computes the right or centered alignment position for the text block
    * @return float
    */
   public final float getAlignedOffset() {
      if (block.style.isVertical()){
         float h = block.height;

         // An unbounded height counts as 0, so the result is never infinite.
         if (Float.isInfinite(h) && (h > 0)) {
            h = 0;
         }

         switch (block.style.alignment) {
            case 1: {
               // Alignment 1 centres the text, 2 puts it at the far end, and anything else puts it
               // at the start.
               return (h - getTextWidth()) / 2;
            }
            case 2: {
               return h - getTextWidth() - getSpacing();
            }
            default: {
               return getSpacing();
            }
         }
      }

      return offset + getAscent();
   }

   /**
    * Computes the right or centered alignment position for the text block
    * @return float
    */
   public final float getBaseline() {
      float w = block.width;

      if (Float.isInfinite(w) && (w > 0)) {
         w = 0;
      }

      if (block.style.isVertical()) {
         if (block.style.isRightToLeft()) {
            // Right-to-left vertical text is placed from the far edge: width 100, offset 20 and
            // ascent 10 give 70.
            return  w - offset - getAscent();
         }

         return offset + getLeading() + getDescent();
      }

      switch (block.style.alignment) {
         case 1: {
            // Example: width 200 and text width 80 give 60.
            return (w - getTextWidth() ) / 2;
         }
         case 2: {
            // For right-to-left text, alignment 2 and the default swap ends.
            if (block.style.isRightToLeft()) {
               return getSpacing()/2;
            }

            return  w  - getTextWidth() - getSpacing()/2;
         }
         default: {
            if (block.style.isRightToLeft()) {
               return  w  - getTextWidth() - getSpacing()/2;
            }

           return getSpacing()/2;
         }
      }

   }

   /**
    * Get the text width.
    */
   public final float getTextWidth() {
      // Measured anew on every call; getSpacing measures twice.
      return SdkUtils.measureTextWidth(paint, null, text, font.baseFont.name, font.getRenderSize(),
                              font.getStyle());
   }

   /**
    * Get the spacing added to the text width.
    */
   public float getSpacing() {
      TextBlock tl = block;
      float textWidth = getTextWidth();

      if (!tl.style.compact && !tl.verticalLayout) {
         // Example: width 100 at size 10 gives 102.8 + 4.63, so the spacing is 7.43. Compact or
         // vertical blocks get 0.
         textWidth = textWidth * 1.028f + tl.font.getSizeInPoints() * 0.463f;
      }

      return textWidth - getTextWidth();
   }
}
