/*
 * A layout node that, when it is built, wraps the given DiagramPoint in an AxisSetParser kept in
 * renderer.
 */
package app.chart2;

import odf.elements.DiagramPoint;

public class Link extends LayoutNode2 {
   public AxisSetParser renderer;

   public Link(DiagramPoint point) {
      this.renderer = new AxisSetParser(point);
   }
}
