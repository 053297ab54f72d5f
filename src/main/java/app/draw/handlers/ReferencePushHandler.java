/*
 * Adds the brush held by a ResourceRefN record to the render state through addObject, then returns
 * an empty ClipState because the record yields no bounds.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefN;
import render.emf.registry.PlayerFactory;

public class ReferencePushHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      state.addObject(((ResourceRefN)record).brush);
      return new ClipState();
   }
}
