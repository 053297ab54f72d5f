/*
 * Reports the render state's current clip bounds as this record's result by wrapping the value
 * from copy() in a ClipState, and leaves the state unchanged.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import render.emf.registry.PlayerFactory;

public class CurrentShapeHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      return new ClipState(state.clipBounds.copy());
   }
}
