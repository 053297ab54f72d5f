/*
 * Adds the font held by a ResourceRefG record to the render state through addObject and returns an
 * empty ClipState.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefG;
import render.emf.registry.PlayerFactory;

public class ValuePushHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      state.addObject(((ResourceRefG)record).font);
      return new ClipState();
   }
}
