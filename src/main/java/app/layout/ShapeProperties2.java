/*
 * Formatting properties stored by integer slot in a LayeredDictionary. getProperty falls back to a
 * parent provider when a slot is not set locally. That parent is the shared defaults built from
 * DefaultPropertyValues.DEFAULT_VALUES, or another instance's properties once copyPropertiesFrom,
 * setDefaults or inheritFrom has run. getRawProperty sees only local values. Several accessors are
 * aliases that share one slot, and copy() gives a clone whose bag and mutable slot values are not
 * shared with the original. PropertiesCopy supplies a parent bag taken from a node tree.
 */
package app.layout;

import app.codec2.StringDictionary;

public final class ShapeProperties2 extends ItemHolder implements Countable, Cloneable {
   /**
    * Read in each constructor, so replacing it affects only instances made afterwards.
    */
   public static TreeNode defaults;
   public Flag2 properties;
   public ItemNodeList geometry;

   public ShapeProperties2() {
      // Each instance gets its own bag, chained to the defaults.
      LayeredDictionary dictionary = (LayeredDictionary)(this.properties = new LayeredDictionary());
      dictionary.parentProvider = defaults;
   }

   public final app.codec2.StringDictionary<StyleSet2> getItems2() {
      return (app.codec2.StringDictionary<StyleSet2>)this.getProperty(34);
   }

   public final int getLevel() {
      // The Integer getters unbox without a null check, so their slot must resolve to a value in
      // some layer; getLanguageId alone maps a missing value to 0.
      return (Integer)this.getProperty(18);
   }

   /** Bold (b, slot 1), as {@link #setEnabled}. */
   public final void setBold(boolean bold) {
      setEnabled(bold);
   }

   /** Italic (i, slot 7), as {@link #setLocked}. */
   public final void setItalic(boolean italic) {
      setLocked(italic);
   }

   /** The underline (u, slot 18), as {@link #setWidth}. */
   public final void setUnderline(int underline) {
      setWidth(underline);
   }

   /** The strike-through (strike, slot 16), as {@link #setAlignment}. */
   public final void setStrike(int strike) {
      setAlignment(strike);
   }

   /** The font size (sz, slot 17), as {@link #getEffects}. */
   public final Percentage getFontSize() {
      return getEffects();
   }

   /** The language id (lang, slot 10); 0 when no layer sets one. */
   public final int getLanguageId() {
      Object id = getProperty(10);
      return id == null ? 0 : (Integer) id;
   }

   /** As {@link #getProperty}. */
   public final Object getAttribute(int key) {
      return getProperty(key);
   }

   /** The extensions, as {@link #getItems}. */
   public final app.codec2.StringDictionary<StyleSet2> getChildItems() {
      return getItems();
   }

   public final void setEnabled(boolean enabled) {
      this.setProperty(1, enabled);
   }

   public final void setWidth(int width) {
      this.setProperty(18, width);
   }

   public final FillStyleBase getTextBody() {
      return (FillStyleBase)this.getProperty(19);
   }

   public final void setAlignment(int alignment) {
      this.setProperty(16, alignment);
   }

   public final void setLineWidth(int lineWidth) {
      this.setProperty(4, lineWidth);
   }

   public final void setProperty(int key, Object value) {
      ((LayeredDictionary)this.properties).put(key, value);
   }

   public final boolean hasProperty(int key) {
      return ((LayeredDictionary)this.properties).containsKey(key);
   }

   /**
    * Reads the local values map directly, skipping the parent chain; copy() uses it so inherited
    * values are not copied into the clone.
    */
   public final Object getRawProperty(int key) {
      return ((LayeredDictionary)this.properties).values.get(key);
   }

   public final Object getProperty(int key) {
      return ((LayeredDictionary)this.properties).lookup(key);
   }

   /**
    * Slot 10 is also read by getLanguageId, which tolerates null where this getter does not.
    */
   public final int getHeight() {
      return (Integer)this.getProperty(10);
   }

   /**
    * Replaces the parent provider, so the defaults are reached only if other's own chain leads
    * there.
    */
   public final void copyPropertiesFrom(ShapeProperties2 other) {
      ((LayeredDictionary)this.properties).parentProvider = new CopyableWrapper(other.properties);
   }

   /** Makes other the parent these properties inherit from, as {@link #copyPropertiesFrom}. */
   public final void setDefaults(ShapeProperties2 other) {
      copyPropertiesFrom(other);
   }

   public void inheritFrom(ShapeProperties2 other) {
       copyPropertiesFrom(other);
   }

   public final void setLocked(boolean locked) {
      this.setProperty(7, locked);
   }

   public final Font2 getFill() {
      return (Font2)this.getProperty(24);
   }

   public final Font2 getStroke() {
      return (Font2)this.getProperty(22);
   }

   /** The font size (sz, slot 17), as {@link #getEffects}. */
   public final Percentage getFontInfo() {
      return getEffects();
   }

   public final Percentage getEffects() {
      return (Percentage)this.getProperty(17);
   }

   /**
    * Slot 16 is the one that setAlignment and setStrike write.
    */
   public final int getOpacity() {
      return (Integer)this.getProperty(16);
   }

   @Override
   public final int getCount() {
      return ((LayeredDictionary)this.properties).size();
   }

   public final double getScale() {
      return (Double)this.getProperty(2);
   }

   public final boolean isEmpty() {
      return ((LayeredDictionary)this.properties).size() == 0;
   }

   public final ShapeProperties2 copy() {
      // super.clone is shallow, so the bag, the geometry and each mutable slot value are replaced
      // below with copies.
      ShapeProperties2 result;
      try {
         result = (ShapeProperties2)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      result.properties = ((LayeredDictionary)this.properties).duplicate();
      if (this.geometry != null) {
         result.geometry = this.geometry.copy();
      }

      // Only locally set values are copied. The Percentage slots 8, 15 and 17, FillStyleBase 19
      // and 29, ShapeStyle2 20 and 31, FillTransform 21, Font2 22 to 25 and ShapeRecord3 26 and 27
      // are each overwritten in the clone's bag with a copy.
      Object value = (Percentage)this.getRawProperty(8);
      if (value != null) {
         result.setProperty(8, ((Percentage)value).copy());
      }

      if ((value = (Percentage)this.getRawProperty(15)) != null) {
         result.setProperty(15, ((Percentage)value).copy());
      }

      if ((value = (Percentage)this.getRawProperty(17)) != null) {
         result.setProperty(17, ((Percentage)value).copy());
      }

      if ((value = (FillStyleBase)this.getRawProperty(19)) != null) {
         result.setProperty(19, ((FillStyleBase)value).copy());
      }

      if ((value = (ShapeStyle2)this.getRawProperty(20)) != null) {
         result.setProperty(20, ((ShapeStyle2)value).copy());
      }

      if ((value = (FillTransform)this.getRawProperty(21)) != null) {
         result.setProperty(21, ((FillTransform)value).copy());
      }

      if ((value = (Font2)this.getRawProperty(22)) != null) {
         result.setProperty(22, ((Font2)value).copy());
      }

      Font2 font;
      if ((font = (Font2)this.getRawProperty(23)) != null) {
         result.setProperty(23, font.copy());
      }

      if ((font = (Font2)this.getRawProperty(24)) != null) {
         result.setProperty(24, font.copy());
      }

      if ((font = (Font2)this.getRawProperty(25)) != null) {
         result.setProperty(25, font.copy());
      }

      Object other;
      if ((other = (ShapeRecord3)this.getRawProperty(26)) != null) {
         result.setProperty(26, ((ShapeRecord3)other).deepCopy());
      }

      if ((other = (ShapeRecord3)this.getRawProperty(27)) != null) {
         result.setProperty(27, ((ShapeRecord3)other).deepCopy());
      }

      if ((other = (FillStyleBase)this.getRawProperty(29)) != null) {
         result.setProperty(29, ((FillStyleBase)other).copy());
      }

      if ((other = (ShapeStyle2)this.getRawProperty(31)) != null) {
         result.setProperty(31, ((ShapeStyle2)other).copy());
      }

      // The item dictionary goes into slot 34 as a copy, only when items exist.
      if (this.hasItems()) {
         result.setProperty(34, this.copyItems());
      }

      return result;
   }

   @Override
   public final boolean isReady() {
      return true;
   }

   static {
      // Runs at class initialisation, before any constructor reads it.
      defaults = new CopyableWrapper(DefaultPropertyValues.DEFAULT_VALUES);
   }

   /**
    * Parent provider whose bag comes from the paragraph level's text container in a node tree.
    */
   public static final class PropertiesCopy implements TreeNode, Cloneable {
      public Flag2 copy;

      public PropertiesCopy(Element element, NodeTree tree) {
         // The paragraph's X value indexes tree.nodes, so it must be a valid index; the bag is
         // referenced, not copied.
         int level = element.getParagraphProperties().getX();
         this.copy = tree.nodes[level].getTextContainer().properties;
      }

      @Override
      public final TreeNode getParent() {
         try {
            PropertiesCopy result;
            Flag2 bag;
            if ((bag = (result = (PropertiesCopy)super.clone()).copy) != null) {
               result.copy = ((LayeredDictionary)bag).duplicate();
            }

            return result;
         } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
         }
      }

      @Override
      public final Flag2 getPropertyBag() {
         return this.copy;
      }
   }
}
