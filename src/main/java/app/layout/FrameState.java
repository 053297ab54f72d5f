/*
 * Holds a property set plus a list of child property holders, and extends copy and attach so each
 * operation also reaches every child, in list order.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public class FrameState extends PropertyHolder {
   public ArrayList<PropertyHolder> children = new ArrayList<>();
   public DefaultProperties3 owner;
   public boolean dirty;

   public FrameState(DefaultProperties3 owner) {
      ShapeProperties2 properties = new ShapeProperties2();
      this.properties = properties;
      this.owner = owner;
   }

   public FrameState(DefaultProperties3 owner, ShapeProperties2 properties) {
      this.properties = properties;
      this.owner = owner;
   }

   @Override
   public final PropertyHolder copy() {
      FrameState clone = (FrameState)super.copy();
      if (this.children != null) {
         // The clone gets a new list, sized to match, holding each child's own copy in the same
         // order, rather than sharing this instance's list; a null list is left as super.copy
         // produced it.
         clone.children = new ArrayList<>(this.children.size());

         for (PropertyHolder childNode : this.children) {
            PropertyHolder child = childNode.copy();
            ByteUtil.addTo(clone.children, child);
         }
      }

      return clone;
   }

   @Override
   public final void attach(Element block) {
      // The holder attaches itself to the block first, then its children.
      super.attach(block);

      for (PropertyHolder child : this.children) {
         child.attach(block);
      }

   }
}
