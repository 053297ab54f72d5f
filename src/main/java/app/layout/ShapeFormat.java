/*
 * Shape formatting kept as numbered property slots in a LayeredDictionary, plus optional
 * sub-objects for outline, text, fill, border, effects and font. Each new instance's dictionary
 * gets the shared defaults as its parent provider. Typed setters and getters map to fixed slots,
 * sub-objects are created on demand, and deepCopy returns a clone with copied sub-objects.
 */
package app.layout;

public final class ShapeFormat extends ItemHolder implements Cloneable {
   public Flag2 properties;
   public EffectProperties font;
   public PageMargins outline;
   public Prototype textFormat;
   public Scalar border;
   public ElementList5 fill;
   public DrawState effects;
   /**
    * Shared by every instance as the initial parent provider of its dictionary.
    */
   public static TreeNode defaultProperties = new CopyableWrapper(DefaultValues2.defaults);

   public ShapeFormat() {
      LayeredDictionary dict = new LayeredDictionary();
      this.properties = dict;
      dict.parentProvider = defaultProperties;
   }

   public final void setLineWeight(int lineWeight) {
      int weight = lineWeight;
      // Non-positive weights are stored as 1, so both 0 and -3 become 1.
      if(lineWeight <= 0) {
         weight = 1;
      }

      this.setProperty(3, weight);
   }

   public final void setTransparency(int value) {
      this.setProperty(14, value);
   }

   public final void setWidth(int value) {
      this.setProperty(12, value);
   }

   public final void setHeight(int value) {
      this.setProperty(13, value);
   }

   public final void setIndex(int index) {
      this.setProperty(0, index);
   }

   public final void setProperty(int key, Object value) {
      ((LayeredDictionary)this.properties).put(key, value);
   }

   /**
    * Reads only this dictionary's own values map, whereas getProperty goes through lookup.
    */
   public final Object getPropertyEntry(int key) {
      return ((LayeredDictionary)this.properties).values.get(key);
   }

   public final Object getProperty(int key) {
      return ((LayeredDictionary)this.properties).lookup(key);
   }

   public final int getIndex() {
      // Slot 0 must resolve to an Integer; the same holds for the int and boolean getters below.
      return ((Integer)this.getProperty(0)).intValue();
   }

   public final void assignProperties(ShapeFormat source) {
      // Links rather than copies: this instance keeps its own entries, and a wrapper of source's
      // dictionary replaces the previous parent provider, which is the defaults unless changed.
      Flag2 pd = this.properties;
      CopyableWrapper wrapper = new CopyableWrapper(source.properties);
      ((LayeredDictionary)pd).parentProvider = wrapper;
   }

   public final void setShadow(boolean value) {
      this.setProperty(7, Boolean.valueOf(value));
   }

   public final void setBold(boolean isBold) {
      this.setProperty(2, Boolean.valueOf(isBold));
   }

   /** anchorCtr (slot 1), as {@link #setVisible}. */
   public final void setAnchorCtr(boolean value) {
      // Writes slot 1, so this and setVisible overwrite each other.
      this.setVisible(value);
   }

   public final void setVisible(boolean visible) {
      this.setProperty(1, Boolean.valueOf(visible));
   }

   /** fromWordArt (slot 6), as RtfDrawingWriter writes it. */
   public final void setFromWordArt(boolean value) {
      this.setProperty(6, Boolean.valueOf(value));
   }

   /** horzOverflow (slot 11): 0 overflow, 1 clip. */
   public final void setMode(int value) {
      this.setProperty(11, Integer.valueOf(value));
   }

   public final int getWidthValue() {
      return ((Integer)this.getProperty(12)).intValue();
   }

   public final int getHeightValue() {
      return ((Integer)this.getProperty(13)).intValue();
   }

   public final boolean isShadow() {
      return ((Boolean)this.getProperty(7)).booleanValue();
   }

   public final PageMargins getOrCreateOutline() {
      if(this.outline == null) {
         this.outline = new PageMargins();
      }

      return this.outline;
   }

   public final Prototype getOrCreateText() {
      if(this.textFormat == null) {
         this.textFormat = new ExtendedRun();
      }

      return this.textFormat;
   }

   public final ElementList5 getOrCreateFill() {
      if(this.fill == null) {
         this.fill = new ElementList5();
      }

      return this.fill;
   }

   public final boolean isEmpty() {
      // Empty only when the dictionary has no own entries, its parent is null and all seven
      // sub-objects are null.
      boolean result = ((LayeredDictionary)this.properties).size() == 0 && ((LayeredDictionary)this.properties).parent == null;
      return !result || this.textFormat != null || this.border != null || this.outline != null || this.fill != null || this.effects != null || this.font != null? false: true;
   }

   public final ShapeFormat deepCopy() {
      try {
         // clone cannot fail here because the class implements Cloneable. The clone shares every
         // field until the lines below replace the non-null sub-objects and the dictionary.
         ShapeFormat io = (ShapeFormat)this.clone();
         if(this.border != null) {
            io.border = this.border.copy();
         }

         if(this.fill != null) {
            io.fill = this.fill.copy();
         }

         if(this.textFormat != null) {
            io.textFormat = this.textFormat.copy();
         }

         if(this.effects != null) {
            io.effects = this.effects.copy();
         }

         if(this.font != null) {
            io.font = this.font.copy();
         }

         if(this.outline != null) {
            io.outline = this.outline.copy();
         }

         io.properties = ((LayeredDictionary)this.properties).duplicate();
         // Items are assigned from getItems only when hasItems is true.
         if(this.hasItems()) {
            io.items = this.getItems();
         }

         return io;
      } catch (CloneNotSupportedException ex) {
         throw new IllegalStateException(ex);
      }
   }

   public final int getTransparency() {
      return ((Integer)this.getProperty(14)).intValue();
   }

   public final CircularTime getPlotFormat() {
      return (CircularTime)this.getProperty(8);
   }

   public final CircularTime getRotation() {
      // Rotation and plot format read the same slot, 8.
      return this.getPlotFormat();
   }

   public final Object get(int key) {
      return this.getProperty(key);
   }

   public final void set(int key, Object value) {
      this.setProperty(key, value);
   }
}
