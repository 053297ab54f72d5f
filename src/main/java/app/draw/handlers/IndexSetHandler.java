/*
 * Passes the value of a ShortRecordW to restoreState on the render state and returns an empty
 * ClipState; what that value selects is up to restoreState.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortRecordW;
import render.emf.registry.PlayerFactory;

public class IndexSetHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      state.restoreState(((ShortRecordW)record).value);
      return new ClipState();
   }
}
