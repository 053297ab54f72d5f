/*
 * Stores a color as an optional RGB triple plus an index and a mode, with defaults taken from a
 * shared instance. Each setter increments a version counter that getVersion returns. equals
 * compares the RGB values, index and mode against any ColorSource2, and hashCode is constant to
 * match. getSheet resolves the owning TableOwner through the parent provider the first time it is
 * needed and then caches it.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class ColorData implements ColorSource2, VersionedNode {
   /**
    * Built with the no-argument constructor, so it has null RGB values, an index and mode of -1,
    * and dirty set to false.
    */
   public static final ColorData defaultInstance = new ColorData();
   public ParentProvider owner;
   public TableOwner ownerCache;
   public float[] values;
   public int indexValue;
   public int sizeValue;
   public boolean dirty;
   public long version;

   public ColorData(ParentProvider owner) {
      this.owner = owner;
      // toArray clones the array, so instances never share the default's values.
      this.values = defaultInstance.toArray();
      this.indexValue = defaultInstance.indexValue;
      this.sizeValue = defaultInstance.sizeValue;
      this.dirty = defaultInstance.dirty;
   }

   @Override
   public boolean equals(Object other) {
      ColorSource2 source = ObjectConverter.asType(other, ColorSource2.class);
      if (source == null) {
         return super.equals(other);
      } else {
         float[] otherValues;
         // A ColorFormat2 supplies its RGB array through getRgbValues; any other source is cast to
         // ColorData and its values field is read.
         if (ObjectConverter.isOfType(source, ColorFormat2.class)) {
            otherValues = ((ColorFormat2)source).getRgbValues();
         } else {
            otherValues = ((ColorData)source).values;
         }

         // A null array equals only another null array. Non-null arrays must have the same length
         // and equal elements compared with !=.
         if (this.values == null && otherValues != null || this.values != null && otherValues == null) {
            return false;
         } else {
            if (this.values != null && otherValues != null) {
               if (this.values.length != otherValues.length) {
                  return false;
               }

               for(int i = 0; i < this.values.length; ++i) {
                  if (this.values[i] != otherValues[i]) {
                     return false;
                  }
               }
            }

            // The index is compared with the other source's getLength and the mode with its
            // getFlags, which are the same pairs this class returns.
            return this.indexValue == source.getLength() && this.sizeValue == source.getFlags();
         }
      }
   }

   @Override
   public int hashCode() {
      // Objects that equals can match may belong to other classes and hold any values, so a single
      // constant keeps equal objects hashing alike.
      return 23456;
   }

   @Override
   public final int getLength() {
      return this.indexValue;
   }

   @Override
   public final int getFlags() {
      return this.sizeValue;
   }

   @Override
   public final void setMode(int mode) {
      // Both setters clear dirty and increment the version even when the new value is the same as
      // the old one.
      this.sizeValue = mode;
      this.dirty = false;
      this.markChanged();
   }

   @Override
   public final void setIndex(int index) {
      this.indexValue = index;
      this.dirty = false;
      this.markChanged();
   }

   @Override
   public final void setRgb(float red, float green, float blue) {
      // Any NaN component makes the sum NaN and clears the RGB values. So do opposite infinities
      // such as (Infinity, -Infinity, 0), because their sum is NaN.
      if (!ValueConverter.isFloatNaN(red + green + blue)) {
         // An existing array is reused and overwritten in place, and a three-element array is
         // created only when none exists yet.
         if (this.values == null) {
            this.values = new float[3];
         }

         this.values[0] = red;
         this.values[1] = green;
         this.values[2] = blue;
      } else {
         this.values = null;
      }

      this.markChanged();
   }

   @Override
   public final float[] toArray() {
      // A clone is returned so that callers cannot change the stored components without going
      // through setRgb.
      return this.values != null ? this.values.clone() : null;
   }

   @Override
   public final long getVersion() {
      return this.version;
   }

   @Override
   public final ParentProvider getParent() {
      return this.owner;
   }

   @Override
   public final TableOwner getSheet() {
      // The one-element array lets resolveOwner return its result. A null result is not cached, so
      // the lookup runs again on the next call.
      if (this.ownerCache == null) {
         Class ownerType = TableOwner.class;
         TableOwner[] result = new TableOwner[1];
         result[0] = this.ownerCache;
         MathUtil.resolveOwner(ownerType, this.owner, result);
         this.ownerCache = result[0];
      }

      return this.ownerCache;
   }

   public ColorData() {
      this.values = null;
      this.indexValue = -1;
      this.sizeValue = -1;
      this.dirty = false;
   }

   public final void markChanged() {
      ++this.version;
   }
}
