/*
 * Holds layout options together with a list of PropertyApplier items, and can make a copy whose
 * item list is rebuilt from copies of each item.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class LayoutSettings implements Cloneable {

   public double weight;
   public ArrayList<PropertyApplier> items;
   public boolean visible;
   public double spacing;
   public int order;
   public boolean locked;
   public boolean enabled;
   public boolean dirty;


   /**
    * weight and spacing start at -1.0 and visible starts at true, while order is left at its
    * default of 0.
    */
   public LayoutSettings() {
      this.weight = -1.0;
      this.items = new ArrayList<>();
      this.visible = true;
      this.spacing = -1.0;
      this.locked = false;
      this.enabled = false;
      this.dirty = false;
   }

   public final void addItem(PropertyApplier item) {
      ByteUtil.addToList(this.items, item);
   }

   public final LayoutSettings copy() {
      Object clone;
      try {
         clone = this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      // clone() copies fields shallowly, so both objects would share one items list; a new list
      // filled with each item's copy() keeps them apart, and a null list stays null in the copy.
      LayoutSettings copy = (LayoutSettings)clone;
      if (copy.items != null) {
         copy.items = new ArrayList<>();

         for (PropertyApplier item : this.items) {
            ByteUtil.addToList(copy.items, item.copy());
         }
      }

      return copy;
   }
}
