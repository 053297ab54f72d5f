/*
 * Turns drawing-shape geometry into attribute text written through the document's XML writer. Edge
 * references become the words left, right, top or bottom, a computed centre coordinate, an
 * adjustment value or a "$"-prefixed reference, and plain values are written as integers. The
 * constructor does not set the adjustments array, yet several paths read it, so callers must fill
 * it before resolving any adjusted value. The guides field starts null, and only its length is
 * ever read.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class GeometryWriter {
   /**
    * Indexed by adjustment references: resolveSide type 4, resolveValue when the level flag is
    * set, and writeSide for references 3 to 255.
    */
   public int[] adjustments;
   public OdtDocumentWriter sourceRect;
   public OdfRootWriter writer;
   public ColorSetting[] guides;

   public GeometryWriter(OdtDocumentWriter documentWriter) {
      this.sourceRect = documentWriter;
      this.writer = documentWriter.xmlWriter;
      this.guides = null;
   }

   /**
    * Joins two values with a single space, for example "10 20".
    */
   public final void writeTwoValues(String attribute, String first, String second) {
      this.writer.writeAttribute(attribute, StringUtils2.format("{0} {1}", first, second));
   }

   /**
    * Wraps three space-separated values in parentheses, for example "(1 2 3)".
    */
   public final void writeThreeValues(String attribute, String first, String second, String third) {
      this.writer.writeAttribute(attribute, StringUtils2.format("({0} {1} {2})", first, second, third));
   }

   public final String resolveSide(DrawingShape shape, VariableLengthCode code, boolean horizontal) {
      int kind = code.type;
      switch (kind) {
         case 1:
            return horizontal ? "left" : "top";
         case 2:
            return horizontal ? "right" : "bottom";
         case 3:
            // centre of the shape bounds
            int start;
            int extent;
            if (horizontal) {
               start = (int) shape.getBounds().getLeft();
               extent = (int) shape.getBounds().getWidth();
            } else {
               start = (int) shape.getBounds().getTop();
               extent = (int) shape.getBounds().getHeight();
            }

            // Bounds are truncated to int first, and the half-extent uses integer division, so
            // left 10 and width 25 give 10 + 12 = 22.
            return NumberFormats.toPlainString(start + extent / 2);
         case 4:
            // Reads an adjustment by index. This fails if adjustments is unset or code.value is
            // outside its range.
            return NumberFormats.toPlainString(this.adjustments[code.value]);
         case 5:
            // A value of 3 becomes "$3".
            return StringUtils2.format("${0}", NumberFormats.toPlainString(code.value));
         default:
            return NumberFormats.toPlainString(code.value);
      }
   }

   public final String resolveValue(StyleLevel level, boolean fixedPoint) {
      // A set flag makes level.level an index into adjustments rather than the value itself.
      int value = level.flag ? this.adjustments[level.level] : level.level;
      if (fixedPoint) {
         // Fixed-point input keeps only its integer part through integer division, so 98304 gives
         // 1 and 131072 gives 2. Otherwise the value is scaled by the writer's zoom factor.
         value /= 65536;
      } else {
         value = OfficeStyleUtils.scaleInt(value, this.sourceRect.zoomFactor);
      }

      return NumberFormats.toPlainString(value);
   }

   public final void writeSide(String attribute, DrawingShape shape, StyleLevel level, boolean horizontal) {
      OdfRootWriter target = this.writer;
      int value = level.level;
      String text;
      if (level.flag) {
         // reference values 0..2 name the near edge, the far edge and the centre
         switch (value) {
            case 0:
               text = horizontal ? "left" : "top";
               break;
            case 1:
               text = horizontal ? "right" : "bottom";
               break;
            case 2:
               int start;
               int extent;
               if (horizontal) {
                  start = (int) shape.getBounds().getLeft();
                  extent = (int) shape.getBounds().getWidth();
               } else {
                  start = (int) shape.getBounds().getTop();
                  extent = (int) shape.getBounds().getHeight();
               }

               text = NumberFormats.toPlainString(start + extent / 2);
               break;
            default:
               int guideCount = 0;
               // References from 256 up are written with the 256 offset removed, so 258 becomes
               // "$2".
               if (value >= 256) {
                  text = StringUtils2.format("${0}", NumberFormats.toPlainString(value - 256));
               } else {
                  if (this.guides != null) {
                     // guideCount stays 0 while guides is null.
                     guideCount = this.guides.length;
                  }

                  // A shape with no formulas yields a null attribute value.
                  if (shape.getFormulas() == null) {
                     text = null;
                  } else {
                     // Slots below guides plus formulas read adjustments, so value 5 reads
                     // adjustments[2]. Higher references are written as their raw value.
                     int index = value - 3;
                     text = NumberFormats.toPlainString(index < guideCount + shape.getFormulas().length ? this.adjustments[index] : value);
                  }
               }
         }
      } else {
         text = NumberFormats.toPlainString(value);
      }

      target.writeAttribute(attribute, text);
   }

   public final void writeTextAreas(DrawingShape shape) {
      CornerStyles[] insets = shape.getTextInsets();
      // No insets means no draw:text-areas attribute is written.
      if (insets.length > 0) {
         // A single inset is used as is. With two or more, the second one is written and any
         // further ones are ignored.
         CornerStyles area = insets[insets.length == 1 ? 0 : 1];
         // All four stops are zoom-scaled, not treated as fixed point.
         String value = StringUtils2.format("{0} {1} {2} {3}", this.resolveValue(area.firstStop, false), this.resolveValue(area.secondStop, false), this.resolveValue(area.thirdStop, false), this.resolveValue(area.fourthStop, false));
         this.writer.writeAttribute("draw:text-areas", value);
      }
   }
}
