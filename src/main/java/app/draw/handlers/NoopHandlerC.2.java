package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import render.emf.registry.PlayerFactory;

/**
 * Takes the record and changes neither graphics nor state.
 */
public class NoopHandlerC extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      return new ClipState();
   }
}
