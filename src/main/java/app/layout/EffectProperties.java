/*
 * Holds an effect's opacity, two border ranges, fill and stroke colours, width and offsets, with a
 * deep copy and value equality. copy clones the object, then gives the clone its own copy of each
 * non-null border and colour. Neither equals nor hashCode looks at hidden.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class EffectProperties extends ItemHolder implements Cloneable {
   /**
    * Both constructors start opacity at 7.
    */
   public int opacity = 7;
   public NumberRange leftBorder;
   public NumberRange rightBorder;
   public boolean hidden;
   public FillTransform fillColor;
   public FillTransform strokeColor;
   public double width;
   public double offsetX;
   public double offsetY;

   public EffectProperties() {
      this(false);
   }

   public EffectProperties(boolean hidden) {
      this.hidden = hidden;
   }

   public final EffectProperties copy() {
      Object cloned;
      try {
         cloned = this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      EffectProperties result = (EffectProperties)cloned;
      // On the clone, each non-null border and colour is replaced by the result of its copy
      // method. Changing one of those objects later then leaves the other instance alone.
      if(this.leftBorder != null) {
         result.leftBorder = this.leftBorder.copy();
      }

      if(this.rightBorder != null) {
         result.rightBorder = this.rightBorder.copy();
      }

      if(this.fillColor != null) {
         result.fillColor = this.fillColor.copy();
      }

      if(this.strokeColor != null) {
         result.strokeColor = this.strokeColor.copy();
      }

      result.width = this.width;
      result.offsetX = this.offsetX;
      result.offsetY = this.offsetY;
      result.opacity = this.opacity;
      result.items = this.getItems();
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!ChartXmlWriter.isEquivalent(this, other)) {
         return false;
      } else {
         EffectProperties that = (EffectProperties)other;
         // Doubles go through equalsDouble rather than ==, and each nullable field goes through
         // equalsOrBothNull.
         return that.opacity == this.opacity && MathUtil2.equalsDouble(that.width, this.width) && MathUtil2.equalsDouble(that.offsetX, this.offsetX) && MathUtil2.equalsDouble(that.offsetY, this.offsetY) && ChartXmlWriter.equalsOrBothNull(that.leftBorder, this.leftBorder) && ChartXmlWriter.equalsOrBothNull(that.rightBorder, this.rightBorder) && ChartXmlWriter.equalsOrBothNull(that.fillColor, this.fillColor) && ChartXmlWriter.equalsOrBothNull(that.strokeColor, this.strokeColor);
      }
   }

   @Override
   public final int hashCode() {
      // The hashes of the non-null fields are combined with XOR, and a null field adds nothing.
      int hash = 0;
      if(this.leftBorder != null) {
         hash ^= this.leftBorder.hashCode();
      }

      if(this.rightBorder != null) {
         hash ^= this.rightBorder.hashCode();
      }

      if(this.fillColor != null) {
         hash ^= this.fillColor.hashCode();
      }

      if(this.strokeColor != null) {
         hash ^= this.strokeColor.hashCode();
      }

      return hash ^ DoubleFormatter.hashDouble(this.width) ^ DoubleFormatter.hashDouble(this.offsetX) ^ DoubleFormatter.hashDouble(this.offsetY) ^ this.opacity;
   }
}
