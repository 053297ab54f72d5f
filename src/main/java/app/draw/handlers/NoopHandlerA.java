/*
 * Ignores the record, graphics and render state alike and reports no bounds, returning a new empty
 * ClipState on every call.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import render.emf.registry.PlayerFactory;

public class NoopHandlerA extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      return new ClipState();
   }
}
