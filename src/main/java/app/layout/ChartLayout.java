/*
 * Holds four polylines, each wrapped in its own PathBuilder and placed in slot 0, the default
 * slot, slot 2 and slot 3. Each time a slot is selected, it appends a two-point edge to two of
 * them. For each direction from 2 to 5, one polyline gets the edge forward and the other gets it
 * reversed. Across all four directions, every polyline gets the edge once in each order.
 */
package app.layout;

import app.codec2.Polyline;
import app.codec2.CompositeElement;
import app.codec2.PathBuilder;

public final class ChartLayout extends ShapeSlots {
   public Polyline rootNode = new Polyline();
   public Polyline leftNode;
   public Polyline rightNode;
   public Polyline bottomNode;

   public ChartLayout() {
      CompositeElement node = new PathBuilder();
      node.addChild(this.rootNode);
      this.getSlot(0).addChild(node);
      this.leftNode = new Polyline();
      node = new PathBuilder();
      node.addChild(this.leftNode);
      this.getDefaultSlot().addChild(node);
      this.rightNode = new Polyline();
      node = new PathBuilder();
      node.addChild(this.rightNode);
      this.getSlot(2).addChild(node);
      this.bottomNode = new Polyline();
      node = new PathBuilder();
      node.addChild(this.bottomNode);
      this.getSlot(3).addChild(node);
   }

   @Override
   public final void onSlotSelect(int direction, Polyline oldNode) {
      switch (direction) {
         case 2:
            this.rightNode.points.add(oldNode.points.get(0));
            this.rightNode.points.add(oldNode.points.get(1));
            this.bottomNode.points.add(oldNode.points.get(0));
            this.bottomNode.points.add(oldNode.points.get(1));
            break;
         case 3:
            this.rightNode.points.add(oldNode.points.get(1));
            this.rightNode.points.add(oldNode.points.get(0));
            this.leftNode.points.add(oldNode.points.get(0));
            this.leftNode.points.add(oldNode.points.get(1));
            break;
         case 4:
            this.leftNode.points.add(oldNode.points.get(1));
            this.leftNode.points.add(oldNode.points.get(0));
            this.rootNode.points.add(oldNode.points.get(0));
            this.rootNode.points.add(oldNode.points.get(1));
            break;
         case 5:
            this.rootNode.points.add(oldNode.points.get(1));
            this.rootNode.points.add(oldNode.points.get(0));
            this.bottomNode.points.add(oldNode.points.get(1));
            this.bottomNode.points.add(oldNode.points.get(0));
      }

   }
}
