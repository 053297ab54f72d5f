/*
 * Moves the render state's viewport rectangle by the offset carried in a ShortPairRecordI and
 * reports no bounds.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortPairRecordI;
import render.emf.registry.PlayerFactory;

public class OffsetApplyHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      ShortPairRecordI offsetRecord = (ShortPairRecordI)record;
      IntRectangle viewport = state.viewportRect.copy();
      // The second field is the horizontal shift and the first the vertical, so second 10 and
      // first -4 move a viewport at (0,0) to (10,-4).
      viewport.offsetBy(new Size(offsetRecord.second, offsetRecord.first));
      viewport.copy().copyTo(state.viewportRect);
      return new ClipState();
   }
}
