/*
 * Holds per-row layout settings whose defaults are read once from ParagraphProps at class load,
 * and feeds them to HashBuilder through computeHash so that equal settings hash alike. equals
 * compares the same set of fields that computeHash adds, and getSettings creates the property set
 * on demand.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class ShapeSettings extends HashBuilder {
   public static PropertySet2 defaultSettings = new PropertySet2(null);
   public static int defaultWidth = (Integer)ParagraphProps.valueAt2(4010);
   /**
    * The stored default is scaled by 50, so a stored 3 gives a default height of 150.
    */
   public static int defaultSize = (Integer)ParagraphProps.valueAt2(4340) * 50;
   public static boolean defaultFlag = (Boolean)ParagraphProps.valueAt2(4360);
   public static boolean defaultEnabled = (Boolean)ParagraphProps.valueAt2(4040);
   public static int initialIndex = 0;
   public boolean enabled;
   /**
    * Every instance starts out pointing at the one shared defaultSettings object, so changes made
    * through getSettings on an untouched instance are seen by every other instance still sharing
    * it.
    */
   public PropertySet2 settings = defaultSettings;
   public int alignment = 0;
   public int spacing = 0;
   public int offset = 0;
   public int width = defaultWidth;
   public int height = defaultSize;
   public boolean visibleFlag = defaultFlag;
   public boolean lockedFlag = defaultEnabled;
   public int order = 0;
   public int index = initialIndex;
   /** The row height rule (trHeight hRule, as the 4120 ToggleProperty kind): 0 at least, 1 exact, 2 auto (the default). */
   public int heightRule = 2;

   public ShapeSettings(PropertyMaps owner) {
      super(owner);
   }

   /** Whether the row must not break across pages (cantSplit: visibleFlag keeps 4360, stored negated). */
   public final boolean isFixed() {
      return !this.visibleFlag;
   }

   @Override
   public final void computeHash() {
      this.addInt(this.index);
      this.addInt(this.order);
      this.addBoolean(this.lockedFlag);
      // Visibility enters the hash only through isAutoHidden, so when lockedFlag is true a
      // difference in visibleFlag changes neither the hash nor equals.
      this.addBoolean(this.isAutoHidden());
      this.addInt(this.height);
      this.addInt(this.heightRule);
      this.addInt(this.width);
      this.addInt(this.offset);
      this.addInt(this.alignment);
      this.addInt(this.spacing);
      this.addBoolean(this.enabled);
      this.addObject(this.getSettings());
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!this.isHashEqual(other)) {
         return false;
      } else if (super.hashCode() != other.hashCode()) {
         return false;
      } else {
         ShapeSettings that = (ShapeSettings)other;
         return this.index == that.index
            && this.order == that.order
            && this.lockedFlag == that.lockedFlag
            && this.isAutoHidden() == that.isAutoHidden()
            && this.height == that.height
            && this.heightRule == that.heightRule
            && this.width == that.width
            && this.offset == that.offset
            && this.alignment == that.alignment
            && this.spacing == that.spacing
            && ChartXmlWriter.equalsOrBothNull(this.getSettings(), that.getSettings())
            && this.enabled == that.enabled;
      }
   }

   public final boolean isAutoHidden() {
      return this.visibleFlag && !this.lockedFlag;
   }

   @Override
   public final int hashCode() {
      return super.hashCode();
   }

   /** Whether the row carries a height of its own. */
   public final boolean isHeightSet() {
      return this.height != 0;
   }

   /**
    * Called from computeHash and equals, so a null settings field is filled with a new owner-bound
    * set as a side effect of hashing or comparing.
    */
   public final PropertySet2 getSettings() {
      if (this.settings == null) {
         this.settings = new PropertySet2(this.owner);
      }

      return this.settings;
   }
}
