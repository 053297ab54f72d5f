/*
 * Adds the bitmap carried by a ResourceRef record to the render state through addObject and
 * reports no bounds for the record.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRef;
import render.emf.registry.PlayerFactory;

public class HandlePushHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      state.addObject(((ResourceRef)record).bitmap);
      return new ClipState();
   }
}
