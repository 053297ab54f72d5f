/*
 * Mutable bevel settings (width, height, bevel type and an effective flag) with a version counter
 * that each setter advances. DEFAULT is built by the private constructor with NaN sizes, type -1
 * and not effective, and the public constructor starts from those values. Values can also be
 * loaded from another bevel or from resolved effective data. The parent presentation component is
 * found lazily through the layout parent.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

class ShapeBevelValue implements IShapeBevel, IVersionedChild {
   static final ShapeBevelValue DEFAULT = new ShapeBevelValue();
   private IPresentationComponent parentComponent;
   private long version;
   private ILayoutHost parent;
   private double width = Double.NaN;
   private double height = Double.NaN;
   private int bevelType = -1;
   private boolean effective = false;

   private ShapeBevelValue() {
   }

   ShapeBevelValue(boolean effective) {
      this.effective = effective;
      this.width = DEFAULT.getWidth();
      this.height = DEFAULT.getHeight();
      this.bevelType = DEFAULT.getBevelType();
   }

   /**
    * Only the three setters call this; copyFrom and copyFromEffectiveData change fields without
    * advancing the version.
    */
   private void incrementVersion() {
      ++this.version;
   }

   /**
    * The source must be a ShapeBevel or a ShapeBevelValue, since the effective flag is read by
    * casting to one of the two.
    */
   final void copyFrom(IShapeBevel bevel) {
      this.width = bevel.getWidth();
      this.height = bevel.getHeight();
      this.bevelType = bevel.getBevelType();
      this.effective = app.registry.ObjectConverter.is(bevel, ShapeBevel.class) ? ((ShapeBevel)bevel).isEffective() : ((ShapeBevelValue)bevel).getEffective();
   }

   /**
    * Requires ShapeBevelEffectiveData for the effective flag; any other implementation raises
    * NotImplementedException after the three sizes are already copied.
    */
   final void copyFromEffectiveData(IShapeBevelEffectiveData data) {
      this.width = data.getWidth();
      this.height = data.getHeight();
      this.bevelType = data.getBevelType();
      if (!app.registry.ObjectConverter.is(data, ShapeBevelEffectiveData.class)) {
         throw new NotImplementedException();
      } else {
         this.effective = ((ShapeBevelEffectiveData)data).isEffective;
      }
   }

   final boolean getEffective() {
      return this.effective;
   }

   @Override
   public boolean equals(Object obj) {
      IShapeBevel bevel = app.registry.ObjectConverter.as(obj, IShapeBevel.class);
      if (bevel == null) {
         return super.equals(obj);
      } else {
         // Doubles are compared with ==, so a bevel whose width or height is NaN, as in DEFAULT,
         // equals no bevel, itself included.
         boolean otherEffective = app.registry.ObjectConverter.is(obj, ShapeBevel.class) ? ((ShapeBevel)obj).isEffective() : ((ShapeBevelValue)obj).getEffective();
         return this.width == bevel.getWidth() && this.height == bevel.getHeight() && this.bevelType == bevel.getBevelType() && this.effective == otherEffective;
      }
   }

   @Override
   public final int getBevelType() {
      return this.bevelType;
   }

   @Override
   public final double getHeight() {
      return this.height;
   }

   @Override
   public final IPresentationComponent getParent_IPresentationComponent() {
      // The ancestor search runs while the cache is null, so a search that finds nothing is
      // repeated on the next call.
      if (this.parentComponent == null) {
         Class componentType = IPresentationComponent.class;
         IPresentationComponent[] found = new IPresentationComponent[]{this.parentComponent};
         ComponentFinder.findAncestor(componentType, this.parent, found);
         this.parentComponent = found[0];
      }

      return this.parentComponent;
   }

   @Override
   public final ILayoutHost getParent_Immediate() {
      return this.parent;
   }

   @Override
   public final long getVersion() {
      return this.version;
   }

   @Override
   public final double getWidth() {
      return this.width;
   }

   @Override
   public int hashCode() {
      throw new NotImplementedException();
   }

   @Override
   public final void setBevelType(int bevelType) {
      this.bevelType = bevelType;
      this.incrementVersion();
   }

   @Override
   public final void setHeight(double height) {
      this.height = height;
      this.incrementVersion();
   }

   @Override
   public final void setWidth(double width) {
      this.width = width;
      this.incrementVersion();
   }
}
