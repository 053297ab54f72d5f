/*
 * Describes a tiled image fill: offset, scale, flip and one of nine alignments. apply writes it as
 * an a:tile element. write sets up a DeflateFilter2 painter so a bitmap repeats with that wrap
 * mode, scale and placement. copy, equals and hashCode treat the six fields as its value.
 */
package app.layout;

import app.codec2.BitmapSize;
import app.codec2.ChartXmlWriter;
import app.codec2.DeflateFilter2;
import app.codec2.DoubleFormatter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.helpers.Calculations;

public final class TileFill implements Paintable {
   /**
    * Anchor code 0 to 8, read row by row: 0 to 2 top, 3 to 5 middle, 6 to 8 bottom, each left,
    * centre and right; write throws for any other value.
    */
   public int alignment;
   public double tx;
   public double ty;
   public double scaleX = 1.0;
   public double scaleY = 1.0;
   /**
    * Flip code 0 to 3, copied by write to the filter channel.
    */
   public int flip;

   @Override
   public void apply(DocxWriter writer) {
      app.codec2.PropertyBag flipMode = AlignmentEnum.flipMode;
      int flipValue = this.flip;
      boolean strictFormat;
      // Writer mode 2 makes formatPercent use its strict format.
      if (writer.mode == 2) {
         strictFormat = true;
      } else {
         strictFormat = false;
      }

      writer.startElement("a:tile");
      writer.writeDoubleValue("tx", this.tx);
      writer.writeDoubleValue("ty", this.ty);
      writer.writeAttribute("sx", PercentUtils.formatPercent(this.scaleX, strictFormat));
      writer.writeAttribute("sy", PercentUtils.formatPercent(this.scaleY, strictFormat));
      writer.writeAttribute("flip", flipMode.format(flipValue, ""));
      writer.writeAttribute("algn", AlignmentEnum.fromCode(this.alignment));
      writer.endElement(false);
   }

   @Override
   public Paintable copy() {
      TileFill copy = new TileFill();
      copy.alignment = this.alignment;
      copy.tx = this.tx;
      copy.scaleX = this.scaleX;
      copy.ty = this.ty;
      copy.scaleY = this.scaleY;
      copy.flip = this.flip;
      return copy;
   }

   @Override
   public int size() {
      return 2;
   }

   @Override
   public void write(DeflateFilter2 filter, ElementState element, BitmapSize bitmap) {
      int flipValue = this.flip;
      // flip values 0 to 3 map one to one onto the filter wrap mode (channel). Any other value throws.
      if (flipValue != 0) {
         if (flipValue != 1) {
            if (flipValue != 2) {
               if (flipValue != 3) {
                  throw new IllegalArgumentException();
               }

               filter.channel = 3;
            } else {
               filter.channel = 2;
            }
         } else {
            filter.channel = 1;
         }
      } else {
         filter.channel = 0;
      }

      // The first scale turns pixels into points, 72 per inch over the bitmap's dpi, so 96 dpi
      // gives 0.75; the tile scale is applied on top.
      Matrix2 scale = new Matrix2();
      scale.scaleBy((float)(1.0 / bitmap.dpiX * 72.0), (float)(1.0 / bitmap.dpiY * 72.0));
      scale.scaleBy((float)this.scaleX, (float)this.scaleY);
      filter.getPainter().concat(scale, 1);
      // The tile rectangle is the bitmap's pixel size scaled by scaleX and scaleY only. Its centre
      // is compared with the centre of the element's buffer, both packed as longs whose low 32
      // bits hold the X float and whose Y FontUtils.getY reads.
      FloatRect bounds = new FloatRect(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
      Matrix2 tileScale = new Matrix2();
      tileScale.scaleBy((float)this.scaleX, (float)this.scaleY);
      FloatRect scaled = tileScale.transformRect(bounds);
      long tileCenter = FontUtils.centerPoint(scaled);
      float width = element.buffer.width;
      float height = element.buffer.height;
      long areaCenter = Calculations.packRatioLong(height, 2.0F, 0.0F, 0.0F + width / 2.0F);
      // Offset of the tile inside the area for the given alignment
      float offsetX;
      float offsetY;
      // Right and bottom alignments subtract the scaled edge from the area size, so width 200 and
      // scaled right 50 give offsetX 150; centred ones subtract the tile centre from the area
      // centre.
      switch (this.alignment) {
         case 0:
            offsetX = 0.0F;
            offsetY = 0.0F;
            break;
         case 1:
            offsetX = Float.intBitsToFloat((int)areaCenter) - Float.intBitsToFloat((int)tileCenter);
            offsetY = 0.0F;
            break;
         case 2:
            offsetY = 0.0F;
            offsetX = width + 0.0F - scaled.right();
            break;
         case 3:
            offsetX = 0.0F;
            offsetY = FontUtils.getY(areaCenter) - FontUtils.getY(tileCenter);
            break;
         case 4:
            offsetX = Float.intBitsToFloat((int)areaCenter) - Float.intBitsToFloat((int)tileCenter);
            offsetY = FontUtils.getY(areaCenter) - FontUtils.getY(tileCenter);
            break;
         case 5:
            offsetX = width + 0.0F - scaled.right();
            offsetY = FontUtils.getY(areaCenter) - FontUtils.getY(tileCenter);
            break;
         case 6:
            offsetX = 0.0F;
            offsetY = height + 0.0F - scaled.bottom();
            break;
         case 7:
            offsetY = height + 0.0F - scaled.bottom();
            offsetX = Float.intBitsToFloat((int)areaCenter) - Float.intBitsToFloat((int)tileCenter);
            break;
         case 8:
            offsetY = height + 0.0F - scaled.bottom();
            offsetX = width + 0.0F - scaled.right();
            break;
         default:
            throw new IllegalArgumentException();
      }

      // The alignment offset is applied before the tx and ty translation, so tx and ty shift the
      // tile from its aligned position.
      filter.getPainter().moveTo(offsetX, offsetY, 1);
      Matrix2 translation = new Matrix2();
      translation.translateBy((float)this.tx, (float)this.ty, 1);
      filter.getPainter().concat(translation, 1);
   }

   /**
    * Alignment and flip must match exactly; offsets and scales only need MathUtil2.approxEquals.
    */
   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!ChartXmlWriter.isEquivalent(this, other)) {
         return false;
      } else {
         TileFill tile = (TileFill)other;
         boolean result;
         if (tile.alignment == this.alignment && tile.flip == this.flip) {
            double otherTx = tile.tx;
            double thisTx = this.tx;
            result = false;
            if (MathUtil2.approxEquals(otherTx, thisTx)) {
               result = false;
               if (MathUtil2.approxEquals(tile.scaleX, this.scaleX)) {
                  result = false;
                  if (MathUtil2.approxEquals(tile.ty, this.ty)) {
                     result = MathUtil2.approxEquals(tile.scaleY, this.scaleY);
                  }
               }
            }

            return result;
         } else {
            return false;
         }
      }
   }

   /**
    * XOR of the six fields' hashes, with the doubles hashed through DoubleFormatter.
    */
   @Override
   public int hashCode() {
      return this.alignment
            ^ 0
            ^ DoubleFormatter.hashOf(this.tx)
            ^ DoubleFormatter.hashOf(this.scaleX)
            ^ DoubleFormatter.hashOf(this.ty)
            ^ DoubleFormatter.hashOf(this.scaleY)
         ^ this.flip;
   }
}
