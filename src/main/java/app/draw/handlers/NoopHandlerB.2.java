package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import render.emf.registry.PlayerFactory;

/**
 * Accepts the record and leaves graphics and state as they are.
 */
public class NoopHandlerB extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      return new ClipState();
   }
}
