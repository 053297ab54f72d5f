/*
 * Value object holding seven shaping fields that are compared one by one. equals is true for the
 * same instance or for another ShapingState whose fields all match, and false for null or any
 * other type. copyState, clone and copyValue all return a new instance with every field copied, so
 * changing a copy never affects the original.
 */
package font.opentype.layout;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class ShapingState extends BaseValue {
   public byte flagA;
   public byte flagB;
   public byte flagC;
   public int indexD;
   public int indexE;
   public boolean flagF;
   public boolean flagG;

   @Override
   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (!(obj instanceof ShapingState)) {
         return false;
      } else {
         ShapingState other = (ShapingState)obj;
         return other.flagA == this.flagA && other.flagB == this.flagB && other.flagC == this.flagC && other.indexD == this.indexD && other.indexE == this.indexE && other.flagF == this.flagF && other.flagG == this.flagG;
      }
   }

   public ShapingState copyState() {
      ShapingState copy;
      (copy = new ShapingState()).flagA = this.flagA;
      copy.flagB = this.flagB;
      copy.flagC = this.flagC;
      copy.indexD = this.indexD;
      copy.indexE = this.indexE;
      copy.flagF = this.flagF;
      copy.flagG = this.flagG;
      return copy;
   }

   @Override
   public Object clone() {
      return this.copyState();
   }

   @Override
   public Object copyValue() {
      return this.copyState();
   }
}
