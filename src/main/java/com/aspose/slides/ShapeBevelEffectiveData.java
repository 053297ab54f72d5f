/*
 * Holds the resolved bevel of a shape as three effective values (width, height and bevel type)
 * plus an effective flag. Each value starts unset, NaN or -1, with a default of 6 for width and
 * height and 2 for type. applyBevel fills local values from a source bevel. copyFrom, assign and
 * isEqualTo work on local values, while the getters read each value's getValue result.
 */
package com.aspose.slides;

class ShapeBevelEffectiveData extends Backdrop3DBase implements IShapeBevelEffectiveData {
   EffectiveValue<Double> width = new EffectiveValue();
   EffectiveValue<Double> height = new EffectiveValue();
   EffectiveValue<Integer> bevelType = new EffectiveValue();
   boolean isEffective;

   ShapeBevelEffectiveData(boolean isEffective) {
      this.initValues();
      this.isEffective = isEffective;
   }

   private void initValues() {
      Double notSet = Double.NaN;
      Double defaultSize = 6.0D;
      this.width = new EffectiveValue(notSet);
      this.width.setDefaultValue(defaultSize);
      this.height = new EffectiveValue(notSet);
      this.height.setDefaultValue(defaultSize);
      this.bevelType = new EffectiveValue(-1);
      this.bevelType.setDefaultValue(2);
   }

   @Override
   void reset() {
      Double defaultSize = 6.0D;
      this.width.setDefaultValue(defaultSize);
      this.height.setDefaultValue(defaultSize);
      this.bevelType.setDefaultValue(2);
   }

   @Override
   void applyFormat(Object source) {
      this.applyBevel((ShapeBevel)source);
   }

   @Override
   void prepareForSlide(IBaseSlide slide) {
   }

   @Override
   void applyForSlide(IBaseSlide slide, SlideContext2 context) {
   }

   /**
    * A source with bevel type -1 counts as unset: the base format is still applied, but width,
    * height, type and the effective flag keep their current values.
    */
   void applyBevel(ShapeBevel bevel) {
      super.applyFormat(bevel);
      if (bevel.getBevelType() != -1) {
         this.width.setValue(bevel, bevel.getWidth());
         this.height.setValue(bevel, bevel.getHeight());
         this.bevelType.setValue(bevel, bevel.getBevelType());
         this.isEffective = bevel.isEffective();
      }

   }

   void copyFrom(ShapeBevelEffectiveData other) {
      this.width.setLocalValue(other.width.getLocalValue());
      this.height.setLocalValue(other.height.getLocalValue());
      this.bevelType.setLocalValue(other.bevelType.getLocalValue());
      this.isEffective = other.isEffective;
   }

   /**
    * other must be a ShapeBevelEffectiveData or the cast throws ClassCastException; assign has the
    * same rule.
    */
   @Override
   boolean isSameAs(Backdrop3DBase other) {
      return this.isEqualTo((ShapeBevelEffectiveData)other);
   }

   @Override
   public final int getBevelType() {
      return this.bevelType.getValue().intValue();
   }

   @Override
   public final double getHeight() {
      return this.height.getValue().doubleValue();
   }

   @Override
   public final double getWidth() {
      return this.width.getValue().doubleValue();
   }

   @Override
   void assign(Backdrop3DBase other) {
      this.copyFrom((ShapeBevelEffectiveData)other);
   }

   /**
    * Width and height are compared by local value with null-aware equality and bevel type through
    * EffectiveValue.areEqual; the effective flag is not compared.
    */
   boolean isEqualTo(ShapeBevelEffectiveData other) {
      boolean result = false;
      if (other == null) {
         return false;
      } else {
         return com.aspose.slides.internal.common.ValueComparison.equalsNullable(this.width.getLocalValue(), other.width.getLocalValue()) && com.aspose.slides.internal.common.ValueComparison.equalsNullable(this.height.getLocalValue(), other.height.getLocalValue()) && EffectiveValue.areEqual(this.bevelType, other.bevelType);
      }
   }
}
