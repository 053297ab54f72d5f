/*
 * A hashable key made of a point packed into a long and a vertex type, which prints 0 as Simple
 * and 1 as Intersection. equals accepts only arguments whose class is exactly VertexKey, and it
 * compares the type and the bits.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;

public class VertexKey {
   public int type;
   public long bits = 0L;

   public VertexKey(long bits) {
      this.bits = bits;
      this.type = 0;
   }

   public VertexKey(long bits, int type) {
      this.bits = bits;
      this.type = type;
   }

   /**
    * Two keys are equal when their types match and FontUtils.isEqual holds for their bits.
    */
   @Override
   public boolean equals(Object obj) {
      if (RuntimeHelpers.isSameRef(null, obj)) {
         return false;
      } else if (RuntimeHelpers.isSameRef(this, obj)) {
         return true;
      } else if (obj.getClass() != VertexKey.class) {
         return false;
      } else {
         VertexKey other = (VertexKey)obj;
         return !RuntimeHelpers.isSameRef(null, other)
            && (
               RuntimeHelpers.isSameRef(this, other)
                  || ChartXmlWriter.equalsOrBothNull(other.type, this.type) && FontUtils.isEqual(other.bits, this.bits)
            );
      }
   }

   /**
    * The long is folded by XORing its two halves, and the type times 397 is XORed in; e.g. type 1
    * with bits 0 hashes to 397.
    */
   @Override
   public int hashCode() {
      return 397 * this.type ^ (int)(this.bits ^ this.bits >>> 32);
   }

   /**
    * Y comes from FontUtils.getY. Types other than 0 and 1 print the unknown-type text in place of
    * a name.
    */
   @Override
   public String toString() {
      StringBuilder b = new StringBuilder();

      String typeName;
      switch(this.type) {
         case 0:
            typeName = "Simple";
            break;
         case 1:
            typeName = "Intersection";
            break;
         default:
            typeName = "Unknown VertexType value.";
      }

      // The low 32 bits hold X as float bits.
      return b.append(typeName).append(":{X=").append(Float.intBitsToFloat((int)this.bits)).append(", Y=").append(FontUtils.getY(this.bits)).append("}").toString();
   }
}
