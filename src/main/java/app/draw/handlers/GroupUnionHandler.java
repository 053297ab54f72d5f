/*
 * Finds the smallest rectangle holding each point of a ShortArrayRecordV by treating every point
 * as a zero-size rectangle and folding it into a running union; a count of zero reports no bounds.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortArrayRecordV;
import render.emf.registry.PlayerFactory;

public class GroupUnionHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      ShortArrayRecordV groupRecord = (ShortArrayRecordV)record;
      if (groupRecord.count > 0) {
         IntRectangle union = new IntRectangle(groupRecord.points[0].toSize(), new Size());

         for(int i = 0; i < groupRecord.points.length; ++i) {
            // Each pass replaces the running rectangle with its union with one point, so points
            // (2,5) and (7,1) end at x 2..7, y 1..5.
            IntRectangle.union(union.copy(), new IntRectangle(groupRecord.points[i].toSize(), new Size())).copyTo(union);
         }

         return new ClipState(union.copy());
      } else {
         return new ClipState();
      }
   }
}
