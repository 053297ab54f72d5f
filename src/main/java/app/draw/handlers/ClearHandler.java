/*
 * Calls saveState on the shared render state for every record it receives and reports no bounds by
 * returning an empty ClipState.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import render.emf.registry.PlayerFactory;

public class ClearHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      state.saveState();
      return new ClipState();
   }
}
