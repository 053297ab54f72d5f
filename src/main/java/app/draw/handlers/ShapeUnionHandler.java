/*
 * Finds the smallest rectangle covering each point of an IntArrayRecord by folding every point, as
 * a zero-size rectangle, into a running union; an empty array reports no bounds.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntArrayRecord;
import render.emf.registry.PlayerFactory;

public class ShapeUnionHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      IntArrayRecord shapesRecord = (IntArrayRecord)record;
      if (shapesRecord.points.length > 0) {
         IntRectangle union = new IntRectangle(shapesRecord.points[0].toSize(), new Size());

         for(int i = 0; i < shapesRecord.points.length; ++i) {
            // The union starts from the first point and the loop includes it again, so a single
            // point (4,6) yields a zero-size rectangle at (4,6).
            IntRectangle.union(union.copy(), new IntRectangle(shapesRecord.points[i].toSize(), new Size())).copyTo(union);
         }

         return new ClipState(union.copy());
      } else {
         return new ClipState();
      }
   }
}
