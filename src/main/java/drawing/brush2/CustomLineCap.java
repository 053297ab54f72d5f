/*
 * Holds a line cap type code and its cap data, from which createLineCap builds a drawable cap.
 * Type 1 means the data is a FillRecord and yields a RectangleShape; any other type expects
 * CustomLineCapData and yields a CompoundPath built from optional fill and stroke paths. Size,
 * equality, hash and text all cover the type and the cap data, and the text adds the inherited
 * description.
 */
package drawing.brush2;

import f.g.b.yf0.enums.CustomLineCapDataType;
import app.graphics.brush.CompoundPath;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.RectangleShape;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class CustomLineCap extends VersionData {

   public int type;

   public EmptyRecord capData;

   public final CompoundPath createLineCap() {
      // Every type other than 1 falls to the else branch, so capData has to match the type or the
      // cast throws ClassCastException.
      if (this.type == 1) {
         FillRecord data = (FillRecord) this.capData;
         RectangleShape lineCap = new RectangleShape(data.scaleX, data.scaleY, data.flipped);
         lineCap.setOffset(data.rotation);
         lineCap.originX = (int) data.duration;
         lineCap.originY = (int) data.delay;
         lineCap.kind = data.repeatCount;
         lineCap.scale = data.originY;
         return lineCap;
      } else {
         CustomLineCapData data = (CustomLineCapData) this.capData;
         GraphicsPath fillPath;
         // Flag value 1 marks fill path data and value 2 marks stroke path data; flags 3 build
         // both, flags 2 build only the stroke and leave the fill null.
         if ((data.customLineCapFlags & 1L) > 0L) {
            fillPath = data.optionalData.pen.payload.toRecord();
         } else {
            fillPath = null;
         }

         GraphicsPath strokePath;
         if ((data.customLineCapFlags & 2L) > 0L) {
            strokePath = data.optionalData.optionalData.child.toRecord();
         } else {
            strokePath = null;
         }

         // Both paths may be null here when neither flag is set.
         CompoundPath lineCap = new CompoundPath(fillPath, strokePath, 0, 0.0F);
         lineCap.style = (int) data.baseCap;
         lineCap.width = data.baseInset;
         lineCap.originX = (int) data.strokeStartCap;
         lineCap.originY = (int) data.strokeEndCap;
         lineCap.kind = data.strokeJoin;
         lineCap.scale = data.widthScale;
         return lineCap;
      }
   }

   @Override
   public int size() {
      // Eight bytes of fixed fields plus the cap data's size; capData must not be null.
      return 8 + this.capData.size();
   }

   @Override
   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         CustomLineCap other = (CustomLineCap) obj;
         boolean equal = this.type == other.type;
         return equal & ValueConverter.objectsEqual(this.capData, other.capData);
      }
   }

   @Override
   public int hashCode() {
      int result = 397 * this.type;
      return result ^ (this.capData != null ? this.capData.hashCode() : 0);
   }

   @Override
   public String toString() {
      // The type is shown through CustomLineCapDataType rather than as a raw number.
      return StringUtils.format("{0}, Type: {1}, CustomLineCapData: {2}", super.toString(), EnumFormatter.formatEnum(CustomLineCapDataType.class, this.type), this.capData);
   }
}
